/*
 * Builds the shopping home tab from three self-loading widgets: the banner pager with its
 * indicator, the title button row and the action page. initView passes the fragment to each
 * widget's Init, and onNext forwards every response to the pager and the action page without
 * filtering by key. The search and more buttons open their screens with plain startActivity.
 */
package com.mall.dk.ui.StarHome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.callback.LoadCall;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.set.SearchKeywordAct;
import com.mall.dk.ui.set.SystemMessageAct;
import com.mall.dk.widget.recyclerviewsnap.ActionPageView;
import com.mall.dk.widget.recyclerviewsnap.PageIndicatorView;
import com.mall.dk.widget.recyclerviewsnap.StarHomeRecyclerViewPager;
import com.mall.dk.widget.recyclerviewsnap.TitleVButton;

public class StarMainFragment extends BaseFragment implements LoadCall, ViewCall {

    @BindView(R.id.iv_star_home_search)
    Button ivSearch;
    @BindView(R.id.iv_star_home_more)
    Button ivMore;

    @BindView(R.id.star_pager_home_banner)
    StarHomeRecyclerViewPager StarHomeRecyclerViewPager1;

    @BindView(R.id.star_indicator_home_banner)
    PageIndicatorView indicator;

    @BindView(R.id.TitleVButton1)
    TitleVButton TitleVButton1;

    @BindView(R.id.ActionPageView1)
    ActionPageView ActionPageView1;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_star_home_shopping;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        loadingView.setVisibility(View.GONE);
        // The pager gets the indicator so the two stay in step as pages change.
        StarHomeRecyclerViewPager1.Init(this,indicator);

        TitleVButton1.Init(this);

        ActionPageView1.Init(this);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchKeywordAct.class));
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SystemMessageAct.class));
            }
        });
    }

    @Override
    public void handleMessageUpdateUI(View view, Object... values) {
    }

    /**
     * Both widgets receive every response whatever its key. TitleVButton gets none here, so it
     * relies on its own Init.
     */
    @Override
    public void onNext(String data, String key) {
        StarHomeRecyclerViewPager1.onNext(data, key);
        ActionPageView1.onNext(data, key);
    }

    /**
     * Left empty, so paging requests from the widgets have no effect here.
     */
    @Override
    public void loadMore(int offset) {
    }

    @Override
    public void onError(String data) {
        super.onError(data);
    }

}
