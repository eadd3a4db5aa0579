/*
 * Shows a grid of ProductBean items that a host fills page by page. The host registers a LoadCall,
 * and scrolling to the bottom asks it for the next page while more pages are flagged. The host
 * answers with addDatas on success or loadErrorData on failure. Products live in one list shared
 * with ProductGridAdapter, which reports taps back through handleMessageUpdateUI to open the deal
 * detail screen. clearData resets the list, the page counter and the more-flag for a fresh first
 * page.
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
 * 交易
 */
public class SoldFragment extends BaseFragment implements ViewCall {
    private ProductGridAdapter productGridAdapter;

    @BindView(R.id.rv_home_sold)
    ElleRia rv;
    /**
     * Same list instance the adapter was given, so it is only changed in place and never
     * reassigned.
     */
    private ArrayList<ProductBean> products = new ArrayList<>();
    /**
     * Page number last requested; starts at 1 and only advances on a bottom scroll while more data
     * is flagged.
     */
    private int pageIndex = 1;
    /**
     * False until addDatas reports more pages, so a bottom scroll before that just ends the
     * loading state instead of asking for page 2.
     */
    private boolean isHasMore;
    private int currentTab;
    private LoadCall loadCall;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_sold;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        resetChildFragmentOnDetach = true;

        loadingView.setVisibility(View.GONE);

        productGridAdapter = new ProductGridAdapter(products,this);
        rv.setAdapter(productGridAdapter);

        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                //到顶部
            }

            @Override
            public void onScrolledToBottom() {
                //到底部
                if (isHasMore) {
                    // The counter moves before the request is made; if the request fails,
                    // loadErrorData steps it back, e.g. 2 goes to 3 on the scroll and back to 2 on
                    // the error.
                    pageIndex++;
                    if (loadCall != null)
                        loadCall.loadMore(pageIndex);
                } else {
                    rv.setLoadingComplete();
                }
            }
        });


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
        isHasMore=false;
        pageIndex = 1;
        productGridAdapter.notifyDataSetChanged();
    }


    /**
     * Appends a page and notifies only the new range: with 20 items shown and 10 added, size
     * becomes 30 and the insert starts at 30 - 10 = 20 with count 10. Before initView has created
     * the adapter, nothing happens and the items are not stored.
     */
    public void addDatas(ArrayList<ProductBean> datas, boolean isHasMore) {
        if (productGridAdapter != null) {
            this.isHasMore = isHasMore;
            products.addAll(datas);
            productGridAdapter.notifyItemRangeInserted(products.size() - datas.size(), datas.size());

            if (rv.isLoadingMore())
                rv.setLoadingComplete();

        }
    }


    @Override
    public void handleMessageUpdateUI(View v, Object... objs) {
        // objs[0] carries the tapped item's position as a boxed int, used directly as an index
        // into products.
        final ProductBean product = products.get((int)objs[0]);
        startActivitySlide(new Intent(getActivity(), DealDetailActivity.class)
                .putExtra("period", product.getPeriod())
                .putExtra("productId", product.getProductId()), false);

    }

    public void loadErrorData() {
        // Undoes the increment made by the bottom-scroll handler, so the next bottom scroll asks
        // for the same page again.
        pageIndex--;
        rv.setLoadingComplete();

    }
}
