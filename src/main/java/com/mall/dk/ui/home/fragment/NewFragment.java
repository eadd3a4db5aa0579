/*
 * Shows a grid of products and pages through them with an outside loader. The owner sets a
 * LoadCall and feeds results in through addDatas, passing whether more pages exist. Scrolling to
 * the bottom bumps pageIndex and asks the LoadCall for that page, loadErrorData rolls the bump
 * back, and clearData resets to page 1. Tapping an item opens the deal detail screen for that
 * product.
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

public class NewFragment extends BaseFragment implements ViewCall {


    @BindView(R.id.rv_home_new)
    ElleRia rv;

    private ArrayList<ProductBean> products = new ArrayList<>();
    private ProductGridAdapter productGridAdapter;
    private int currentTab;
    private int pageIndex = 1;
    private boolean isHasMore;
    private LoadCall loadCall;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_new;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        this.resetChildFragmentOnDetach = true;
        loadingView.setVisibility(View.GONE);
        // products is handed to the adapter and later changed in place, with a notify call after
        // each change.
        productGridAdapter = new ProductGridAdapter(products, this);
        rv.setAdapter(productGridAdapter);

        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                //滑动到顶部
            }

            @Override
            public void onScrolledToBottom() {
                //滑动到底部
                if (isHasMore) {
                    // Increased before the request, e.g. from 1 to 2 for the second page;
                    // loadErrorData undoes this if that page fails.
                    pageIndex++;
                    if (loadCall != null) {
                        loadCall.loadMore(pageIndex);
                    }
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

    /**
     * Resets paging to page 1 with no further pages expected; it needs initView to have run, since
     * the adapter is used without a null check.
     */
    public void clearData() {
        products.clear();
        isHasMore = false;
        pageIndex = 1;
        productGridAdapter.notifyDataSetChanged();
    }


    public void addDatas(ArrayList<ProductBean> list, boolean isMore) {
        // Before initView has built the adapter the call is ignored and the list is dropped.
        if (productGridAdapter != null) {
            this.isHasMore = isMore;
            products.addAll(list);
            // With 10 items already and 5 new ones, products grows to 15 and rows 10 to 14 are
            // reported as inserted.
            productGridAdapter.notifyItemRangeInserted(products.size() - list.size(), list.size());
            if (rv.isLoadingMore()) {
                rv.setLoadingComplete();
            }
        }
    }


    @Override
    public void handleMessageUpdateUI(View v, Object... obj) {
        // obj[0] must be the int position of the tapped item in products; another type or an
        // out-of-range index throws.
        int position = (int) obj[0];
        ProductBean s = products.get(position);
        Intent it = new Intent(getActivity(), DealDetailActivity.class);
        it.putExtra("period", s.getPeriod());
        it.putExtra("productId", s.getProductId());
        startActivitySlide(it, false);
    }

    public void loadErrorData() {
        // Undoes the increase made in onScrolledToBottom, so the next scroll to the bottom asks
        // for the same page again.
        pageIndex--;
        rv.setLoadingComplete();
    }
}
