/*
 * Shows a product grid that pages through a host-supplied LoadCall. A bottom scroll with more data
 * raises pageIndex and asks the host for that page. The host answers with addDatas, or with
 * loadErrorData to step the page back. clearData empties the grid and restarts at page 1.
 */
package com.mall.dk.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.mall.dk.R;
import com.mall.dk.callback.LoadCall;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.ProductBean;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.home.adapter.ProductGridAdapter;

import java.util.ArrayList;

/**
 * 高级
 */

public class HighPriceFragment extends BaseFragment implements ViewCall {

    @BindView(R.id.rv_home_high) ElleRia rv;
    private LoadCall loadCall;

    private ArrayList<ProductBean> products = new ArrayList<>();
    private ProductGridAdapter productGridAdapter;
    private int currentTab;
    private boolean isHasMore;
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_highprice;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        resetChildFragmentOnDetach = true;
        // Hidden because the host, not this fragment, performs the loading.
        loadingView.setVisibility(View.GONE);
        productGridAdapter = new ProductGridAdapter(products, this);
        rv.setAdapter(productGridAdapter);
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onScrolledToBottom() {
                if (isHasMore) {
                    // The page number is raised before asking, for example from 3 to 4, so
                    // loadErrorData must restore it if the request fails.
                    pageIndex++;
                    if (loadCall != null) loadCall.loadMore(pageIndex);
                } else rv.setLoadingComplete();
            }
        });
    }

    @Override
    public void handleMessageUpdateUI(View v, Object... params) {
        // params[0] indexes products at the tapped row.
        ProductBean bean = products.get((int) params[0]);
        startActivitySlide(new Intent(getActivity(), DealDetailActivity.class)
                .putExtra("period", bean.getPeriod())
                .putExtra("productId", bean.getProductId())
                , false);

    }

    public void loadErrorData() {
        // Rolls pageIndex back so the next bottom scroll asks for the failed page again.
        pageIndex--;
        rv.setLoadingComplete();
    }

    public int getSize() {
        return products.size();

    }

    public void setLoadCall(LoadCall loadCall) {
        this.loadCall = loadCall;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public void clearData() {
        products.clear();
        isHasMore = false;
        pageIndex = 1;
        productGridAdapter.notifyDataSetChanged();
    }

    public void addDatas(ArrayList<ProductBean> data, boolean isHasMore) {
        // Rows delivered before initView builds the adapter are ignored, and isHasMore is left
        // unchanged.
        if (productGridAdapter != null) {
            this.isHasMore = isHasMore;
            products.addAll(data);
            // The inserted range starts at the old size; for example, 20 rows plus 10 reports
            // positions 20 to 29.
            productGridAdapter.notifyItemRangeInserted(products.size() - data.size(), data.size());
            if (rv.isLoadingMore()) rv.setLoadingComplete();
        }
    }
}
