/*
 * Shows keyword search results in one DKAcousticControlItem page running in search mode. Init must
 * run first: it stores the activity used to post requests and creates the page. Search posts the
 * keyword, and onNext parses an "api/acousticsSearch" reply and replaces the page's buttons with
 * the new results.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.mall.dk.mvp.api.acousticsSearchApi;
import com.mall.dk.mvp.bean.Acoustics;
import com.mall.dk.ui.base.BaseActivity;

public class DKAcousticSearch extends LinearLayout {

    public BaseActivity ViewCall1;
    DKAcousticControlItem resultItem;


    public DKAcousticSearch(Context context) {
        this(context, null);
    }

    public DKAcousticSearch(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKAcousticSearch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DKAcousticSearch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

    }

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public   void Init(BaseActivity ViewCall1)
    {
        this.ViewCall1 = ViewCall1;
        resultItem = new DKAcousticControlItem(getContext());
        resultItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Sends taps on this page's buttons to the search activity's play method instead of the
        // home activity's.
        resultItem.isSearch = true;

        addView(resultItem);
    }

    public void Search(String key)
    {
        //发送请求
        try {
            acousticsSearchApi api=new acousticsSearchApi();
            api.key = key;
            // Errors while building or posting the request are printed and dropped, leaving the
            // earlier results on screen.
            ViewCall1.startPost(api);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onNext(String result, String method) {

        switch (method) {
            case "api/acousticsSearch":

                try {
                    Gson gson = new Gson();
                    Acoustics Acoustics1 = gson.fromJson(result, Acoustics.class);

                    // Clear must come first because SetData only adds buttons. A parse failure is
                    // thrown before Clear runs, so old results stay; a reply that parses to null
                    // leaves the page empty.
                    resultItem.Clear();
                    resultItem.SetData(Acoustics1);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
        }
    }
}
