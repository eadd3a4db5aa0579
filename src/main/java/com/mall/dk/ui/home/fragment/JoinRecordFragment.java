/*
 * Shows a paged list of purchase records for one product period and opens a detail screen when a
 * row is tapped. setBundle builds the CaculateApi request from the bundle and sends it through the
 * host's fragmentCall. Replies come back in onNext, which fills dealDetails, the same list the
 * adapter renders. Reaching the bottom of the list raises pageIndex and sends the same request
 * again for the next page. onError and parse failures step pageIndex back so the failed page can
 * be requested again. setBundle has to run before refresh is called or the list is scrolled to the
 * bottom, because caculateApi is created only there.
 */
package com.mall.dk.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.CaculateApi;
import com.mall.dk.mvp.bean.DealDetail;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.JoinUserQueryActivity;
import com.mall.dk.ui.home.WinprizeInfoAct;
import com.mall.dk.ui.home.adapter.JoinRecordAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements ViewCall so the adapter can report row clicks back through handleMessageUpdateUI.
 */
public class JoinRecordFragment extends BaseFragment implements ViewCall {

    /**
     * 商品id
     */
    private int productId;
    /**
     * Read in setBundle and passed on, together with url, to JoinUserQueryActivity.
     */
    private String title;
    /**
     * 商品期数
     */
    private int perod;

    @BindView(R.id.rv_join_record)
    ElleRia rv;
    /**
     * Created in initAdapter over dealDetails, so list changes only show after a notify call.
     */
    private JoinRecordAdapter joinRecordAdapter;

    /**
     * 是否有更多
     */
    private boolean isHasMore;
    private String url;
    /**
     * One-based. Page 1 replaces the list, and later pages are appended.
     */
    private int pageIndex = 1;
    /**
     * This same instance is handed to the adapter. Replacing it instead of mutating it would
     * detach the adapter.
     */
    ArrayList<DealDetail> dealDetails = new ArrayList<>();
    /**
     * One request object, reused for every page. Only its page index changes between posts.
     */
    private CaculateApi caculateApi;


    @Override
    protected int getLayoutId() {
        return R.layout.act_join_records;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The base class's loading view is hidden, so no spinner shows while the first page loads.
        loadingView.setVisibility(View.GONE);
        setupList();
    }

    private void initAdapter() {
        joinRecordAdapter = new JoinRecordAdapter(dealDetails, this);
        rv.setAdapter(joinRecordAdapter);
    }

    /**
     * @Description: 加载更多
     */
    protected void setupList() {
        // The adapter must be attached before the scroll listener is added, because the listener
        // reads rv.getLayoutManager().
        initAdapter();
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onScrolledToBottom() {
                /* 当滑到底部时的回调 */
                if (isHasMore) {
                    // The page number is raised before posting. Failure paths lower it again, so 2
                    // becomes 1 and the next bottom scroll asks for page 2 again.
                    pageIndex++;
                    caculateApi.setPageIndex(pageIndex);

                    if (fragmentCall != null) {
                        fragmentCall.postFromFragment(caculateApi, false, JoinRecordFragment.this);
                    }
                } else {
                    // No more pages, so the footer stops loading.
                    rv.setLoadingComplete();/* 表示加载完毕 */
                }
            }
        });
    }

    /*
    网络请求成功回调
     */
    @Override
    public void onNext(String response, String method) {
        // Only the record-list method is handled. Replies for any other method are ignored.
        switch (method) {
            case "app/one_item_buy_List":
                /**
                 * 商品列表返回
                 */
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int recordCount = jsonObject.getInt("recordCount");
                    String one_DealLists = jsonObject.getString("one_DealLists");
                    isHasMore = jsonObject.getInt("DataEnded") == 0 ? true : false;

                    ArrayList<DealDetail> joinlists = new Gson().fromJson(one_DealLists, new TypeToken<ArrayList<DealDetail>>() {}.getType());
                    // An empty page changes nothing in the list. The empty state appears only when
                    // the server reports zero records in total.
                    if (joinlists.size() != 0) {
                        if (pageIndex == 1) {
                            dealDetails.clear();
                        }
                        dealDetails.addAll(joinlists);
                        // Page 1 redraws the whole list; later pages insert only the appended range.
                        // For example, 20 shown plus 10 new gives positions 20 to 29.
                        if (pageIndex == 1) {
                            joinRecordAdapter.notifyDataSetChanged();
                        } else {
                            joinRecordAdapter.notifyItemRangeInserted(dealDetails.size() - joinlists.size(), joinlists.size());
                        }
                    } else {
                        if (recordCount == 0) {
                            showNoData(-1, 0);
                        }
                    }
                    // Closes the load-more footer after a successful reply, whether or not rows
                    // arrived.
                    if (rv.isLoadingMore()) {
                        rv.setLoadingComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (rv.isLoadingMore()) {
                        pageIndex -= 1;
                        rv.setLoadingError();
                    }
                }
                break;
        }
    }


    /**
     * The base class handles the message first. The page rollback applies only while loading more.
     */
    @Override
    public void onError(String msg) {
        super.onError(msg);

        if (rv.isLoadingMore()) {
            pageIndex -= 1;
            rv.setLoadingError();
        }
    }

    /**
     * 控件点击事件回调
     *
     * @param view
     * @param params
     */
    @Override
    public void handleMessageUpdateUI(View view, Object... params) {
        // The adapter passes the row position in params[0]. For example, 3 reads
        // dealDetails.get(3) and forwards its buy range, product and period.
        if (view instanceof TextView) {//追踪
            DealDetail dealDetail = dealDetails.get((int) params[0]);
            startActivitySlide(new Intent(getActivity(), JoinUserQueryActivity.class)
                    .putExtra("url", url)
                    .putExtra("title", title)
                    .putExtra("start", dealDetail.getBuy_index_begin())
                    .putExtra("end", dealDetail.getBuy_index_end())
                    .putExtra("productId", dealDetail.getProductId())
                    .putExtra("period", dealDetail.getPeriod())
                    , false);
        } else {//头像
            // Any view that is not a TextView counts as the avatar and opens the user's info with
            // that row's user fields.
            DealDetail dealDetail = dealDetails.get((int) params[0]);
            startActivitySlide(new Intent(getActivity(), WinprizeInfoAct.class)
                            .putExtra("userid", dealDetail.getUserId())
                            .putExtra("phone", dealDetail.getUsername())
                            .putExtra("nick", dealDetail.getUserNickName())
                            .putExtra("avatar", dealDetail.getUserAvatar())
                    , false);
        }
    }

    /*
       获取详情需要的参数
        */
    public void setBundle(Bundle bundle) {
        perod = bundle.getInt("perod", 0);
        productId = bundle.getInt("productId", 0);
        url = bundle.getString("url");
        title = bundle.getString("title");
        caculateApi = new CaculateApi();
        caculateApi.setPeriod(perod);
        caculateApi.setProductId(productId);
        caculateApi.setNetLoad(0);
        if (fragmentCall != null) {
            fragmentCall.postFromFragment(caculateApi, false, JoinRecordFragment.this);
        }
    }

    /**
     * Reposts the current request as is, including whatever page index it last held.
     */
    public void refresh() {
        if (fragmentCall != null) {
            fragmentCall.postFromFragment(caculateApi, false, JoinRecordFragment.this);
        }
    }
}
