/*
 * Holds one DKAcousticControlItem page per index and shows only the page whose Index matches
 * SetIndex. Init creates a hidden page, posts an acoustics request through the BaseFragment behind
 * ViewCall1, and queues the page. onNext takes each "api/acoustics" reply, parses it with Gson and
 * hands it to the oldest queued page, so replies are matched to pages purely by arrival order.
 * ViewCall1, MainSrollView and DataState are read by Init and must be set before it runs.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.AcousticsApi;
import com.mall.dk.mvp.bean.Acoustics;
import com.mall.dk.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DKAcousticControl extends RelativeLayout {


    /**
     * Every page created by Init, in creation order; SetIndex walks this list.
     */
    List<DKAcousticControlItem> items=new ArrayList<>();
    /**
     * FIFO of pages whose request was posted but whose reply has not yet been consumed by onNext.
     */
    List<DKAcousticControlItem> pendingItems=new ArrayList<>();
    /**
     * Most recent page, used as the reply target when the queue is empty.
     */
    DKAcousticControlItem lastItem;

    public interface OnListBuyttonClickListener{
        void onClick(View view, int position);
    }

    /**
     * Chooses the request form in Init: 1 sends vcatID as the second AcousticsApi argument, and
     * any other value sends the page's catID as the first.
     */
    public int DataState=0;

    public ViewCall ViewCall1;
    public ScrollView MainSrollView =null;
    public OnListBuyttonClickListener mOnListBuyttonClickListener = null;

    public DKAcousticControl(Context context) {
        this(context, null);
    }

    public DKAcousticControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKAcousticControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DKAcousticControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

    }

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



    /**
     * Pages that do not match are set to GONE, so they take no layout space. Every page sharing
     * the given Index becomes visible, and an Index with no match leaves all pages hidden.
     */
    public void SetIndex( int Index)
    {
        int len=items.size();
        for(int i=0;i<len;i++) {

            DKAcousticControlItem item=items.get(i);
            if(item.Index == Index) {
                item.setVisibility(VISIBLE);
            }
            else {
                item.setVisibility(GONE);
            }
        }

    }

    public DKAcousticControlItem Init( int Index, String catID, String vcatID)
    {
        DKAcousticControlItem item =new DKAcousticControlItem(getContext());
        item.Index=Index;
        item.MainSrollView=MainSrollView;
        item.CatID=catID;
        // The page stays hidden until SetIndex selects its Index.
        item.setVisibility(GONE);
        item.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        items.add(item);
        lastItem=item;

        //发送请求
        try {

            // If ViewCall1 is null or not a BaseFragment, this throws and is caught below before
            // the page is queued, so no reply will be routed to it.
            if(DataState ==1) {
                AcousticsApi  AcousticsApi1=new AcousticsApi("",vcatID);
                ((BaseFragment) ViewCall1).fragmentCall.postFromFragment(AcousticsApi1,false,((BaseFragment) ViewCall1));
            }
            else
            {
                AcousticsApi  AcousticsApi1=new AcousticsApi(item.CatID,"");
                ((BaseFragment) ViewCall1).fragmentCall.postFromFragment(AcousticsApi1,false,((BaseFragment) ViewCall1));
            }
            // The page is queued only after its post succeeds, keeping the queue in step with
            // requests actually sent.
            pendingItems.add(item);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The page joins the layout even when its request failed, remaining as an empty hidden
        // page.
        addView(item);

        return item;
    }

    public void onNext(String result, String method) {

        switch (method) {
            case "api/acoustics":

                try {
                    // The page is removed from the queue before parsing, so a reply that fails to
                    // parse still uses up that page's slot. For example, after Init for pages A
                    // and B, the first reply fills A, the second fills B, and a third refills B
                    // through lastItem.
                    DKAcousticControlItem target = pendingItems.isEmpty() ? lastItem : pendingItems.remove(0);
                    Gson gson = new Gson();
                    Acoustics Acoustics1 = gson.fromJson(result, Acoustics.class);

                    // Data goes to the oldest item still waiting for its response, in the order
                    // the requests were sent.
                    target.SetData(Acoustics1);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
        }
    }

}
