/*
 * Shows a page for a name passed in the launching intent. initView posts an ActionPageApi request
 * built from the "Name" extra, and onNext hands each result to ActionPageView2 to display.
 */
package com.mall.dk.ui.StarHome;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.mvp.api.ActionPageApi;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.widget.recyclerviewsnap.ActionPageView;

public class ActionPageActivity extends BaseActivity {
    @BindView(R.id.ActionPageView2)
    ActionPageView ActionPageView2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTopBar sets the layout, a red color and an empty string resource; the title is then
        // replaced with the app name.
        initTopBar(R.layout.act_star_actionpage, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.app_name);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        // If the intent has no "Name" extra this is null, and it is passed to ActionPageApi
        // unchanged.
        String Name = getIntent().getStringExtra("Name");

        startPost(new ActionPageApi(Name));
    }

    @Override
    public void onNext(String action, String result) {
        ActionPageView2.onNext(action, result);
    }
}
