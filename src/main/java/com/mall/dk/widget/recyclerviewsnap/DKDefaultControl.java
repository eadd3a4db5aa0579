/*
 * Stacks full-size DKDefaultControlItem panels in a RelativeLayout and shows only the one whose
 * Index matches SetIndex. Init creates each panel under this control's Key and fills it from
 * GetData. For panel 0 of key "defalut" with nothing stored, Init instead requests default data
 * through the fragment held in ViewCall1, and onNext fills the panel when the reply arrives. Every
 * panel is also registered in the static allItems. The static Addbutton uses that list to route a
 * new entry to an attached panel by key and index, and falls back to
 * DKDefaultControlItem.AddandSaveData when no panel matches.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.defaultAcousticsApi;
import com.mall.dk.mvp.bean.Acoustics;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DKDefaultControl extends RelativeLayout {

    /**
     * Static, so it is shared by every instance. The lookup in Addbutton depends on it, and
     * an instance's entries are held only while it is attached to a window.
     */
    static List<DKDefaultControlItem> allItems = new ArrayList<DKDefaultControlItem>();
    /**
     * Panels owned by this control, in creation order. SetIndex and the attach and detach hooks
     * work on this list.
     */
    List<DKDefaultControlItem> items = new ArrayList<DKDefaultControlItem>();
    public interface OnListBuyttonClickListener {
        /**
         * 点击
         */
        void onClick(View view, int pos);
    }

    /**
     * Makes the view clickable before storing the listener. Passing null clears the listener but
     * leaves the view clickable.
     */
    public void setOnListBuyttonClickListener(@Nullable OnListBuyttonClickListener onListBuyttonClickListener) {
        if (!isClickable()){
            this.setClickable(true);
        }
        mOnListBuyttonClickListener = onListBuyttonClickListener;
    }

    public OnListBuyttonClickListener mOnListBuyttonClickListener = null;

    /**
     * Convert dp to pixel
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public DKDefaultControl(Context context) {
        this(context, null);
    }

    public DKDefaultControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKDefaultControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DKDefaultControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Init has already added each panel to allItems, and a view can be attached more than
        // once, so removing first keeps the shared list free of duplicates.
        allItems.removeAll(items);
        allItems.addAll(items);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops this control's panels so that Addbutton no longer finds them after the view leaves
        // the window.
        allItems.removeAll(items);
        super.onDetachedFromWindow();
    }

    /**
     * Shows every panel whose Index equals the argument and hides the rest with GONE. If no panel
     * matches, all panels are hidden.
     */
    public void SetIndex(int Index) {
        DKDefaultControlItem item = null;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            item = items.get(i);
            if (item.Index == Index) {
                item.setVisibility(VISIBLE);
            } else {
                item.setVisibility(GONE);

            }
        }

    }

    /**
     * Maps a position code to a key and an item index: 4 gives MySong with item 1, and 8 gives
     * MyHome with item 2. The key and path entry then goes to the first matching panel in
     * allItems, and that panel's result is returned. If no panel matches, the entry is stored
     * through AddandSaveData instead.
     */
    public static boolean Addbutton(String key, String path, int Index) {
        String Key = "defalut";
        // item index inside the selected key; codes not listed below map to 0
        int itemIndex = 0;
        if (Index == 1)
            Key = "defalut";
        boolean result = false;
        if (Index == 2) {
            Key = "defalut";
            itemIndex = 1;
        }
        if (Index == 3) {
            Key = "MySong";
            itemIndex = 0;
        }
        if (Index == 4) {
            Key = "MySong";
            itemIndex = 1;
        }
        if (Index == 5) {
            Key = "MySong";
            itemIndex = 2;
        }
        if (Index == 6) {
            Key = "MyHome";
            itemIndex = 0;
        }
        if (Index == 7) {
            Key = "MyHome";
            itemIndex = 1;
        }
        if (Index == 8) {
            Key = "MyHome";
            itemIndex = 2;
        }

        DKDefaultControlItem item = null;
        int count = allItems.size();
        for (int i = 0; i < count; i++) {
            item = allItems.get(i);
            if (item.Key.equals(Key) && item.Index == itemIndex) {
                result = item.Add(key, path);
                return result;
            }
        }
        result = DKDefaultControlItem.AddandSaveData(Key, itemIndex, key, path);
        return result;
    }

    /**
     * Creates a hidden panel for the given index and mode under this control's Key, adds it to
     * both lists and as a child view, and returns it. The caller shows it later through SetIndex.
     */
    public DKDefaultControlItem Init(int Index, int Mode) {
        DKDefaultControlItem Item = new DKDefaultControlItem(getContext());
        Item.Mode = Mode;
        Item.Index = Index;
        Item.Key = Key;
        allItems.add(Item);
        Item.setVisibility(GONE);
        Item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        items.add(Item);
        Acoustics data= Item.GetData();
        if (data == null && Key == "defalut" && Index == 0) {
            // Kept so that onNext can fill this panel when the response arrives. Only one pending
            // panel is held, so a later call that reaches here replaces it.
            this.pendingItem = Item;
            try {
                // ViewCall1 is cast to BaseFragment. If it is anything else, the cast throws, the
                // exception is only printed, and the panel gets no data.
                defaultAcousticsApi api = new defaultAcousticsApi();

                ((BaseFragment) ViewCall1).fragmentCall.postFromFragment(api, false, (BaseFragment) ViewCall1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(data == null){
            // A panel with nothing stored gets an empty Acoustics, so SetData receives a list. The
            // pending panel instead receives null until onNext runs.
            data = new Acoustics();
            data.setAcousticsItem(new ArrayList<>());
        }
        addView(Item);
        Item.SetData(data);

        return Item;
    }
    public String Key = "defalut";
    public ViewCall ViewCall1;

    DKDefaultControlItem pendingItem;

    /**
     * Processes only the api/defaultAcoustics2 reply. It parses the JSON into Acoustics, hands the
     * result to pendingItem and caches the raw text in preferences. Other API names are ignored,
     * and parse errors are only printed.
     */
    public void onNext(String data, String apiname) {
        switch (apiname) {
            case "api/defaultAcoustics2":
                try {
                    Gson g = new Gson();
                    final Acoustics DeviceList = g.fromJson(data, Acoustics.class);
                    pendingItem.SetData(DeviceList);
                    // The cache key is the control's Key followed by the panel index, for example
                    // defalut0 for the default panel.
                    String cachekey = Key+pendingItem.Index;
                    PreferenceUtils.setPrefString(getContext(), cachekey, data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

}
