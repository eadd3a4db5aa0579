/*
 * Shows a category list and a paged product list, filtered by one of five sort tabs and an
 * optional category. Categories come from the JSON cached in App.category; products come from
 * requests that loadProductApi builds on one shared StarProductApi, and the method name
 * "api/product" plus the filter code picks the branch in onNext. Tab taps go through
 * onViewClicked; category taps and setCatIndex select a category and then re-run onViewClicked on
 * the current tab. Scroll callbacks reload page 1 at the top or fetch the next page at the bottom,
 * and all these paths share pageIndex, clickTab and the category selection.
 */
package com.mall.dk.ui.StarHome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.elleria.layout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.StarProductApi;
import com.mall.dk.mvp.bean.CategoryBean;
import com.mall.dk.mvp.bean.StarProductBean;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.StarHome.StarProductDetailActivity;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.adapter.CategoryAdapter;
import com.mall.dk.ui.home.adapter.StarProductAdapter;
import com.mall.dk.utils.Device;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 星商商品页面
 */

public class StarAllProductsFragment extends BaseFragment implements ViewCall {
    @BindView(R.id.lin_tab_product)
    LinearLayout lin;

    @BindView(R.id.rv_category_content)
    ElleRia rvContent;
    @BindView(R.id.refresh_category_content)
    SwipeToLoadLayout SwipeToLoadLayout1;
    @BindView(R.id.rv_product_category)
    RecyclerView rvCategory;
    @BindView(R.id.view_all_product_status_bar)
    View statusbar;
    @BindView(R.id.view_all_indicator)
    View indicator;

    @BindView(R.id.tv_all_title)
    TextView tvTitle;
    @BindView(R.id.btn_product_all)
    Button btnAll;
    @BindView(R.id.btn_product_sales)
    Button btnSales;
    @BindView(R.id.btn_product_latest)
    Button btnLatest;
    @BindView(R.id.btn_product_lowest)
    Button btnLowest;
    @BindView(R.id.btn_product_highest)
    Button btnHighest;


    /**
     * Index of the selected child of lin, 0 to 4, which also places the indicator; clickTab holds
     * the filter code actually sent.
     */
    private int currentTab;
    /**
     * Category position as it stood after the last category selection finished; compared with
     * currentCategoryPosition to tell a repeat tap from a new one.
     */
    private int oldCategoryPosition = -1;

    private int dp30, tabWidth, leftMargin;
    private CategoryAdapter categoryAdapter;
    private StarProductAdapter productAdapter;
    private ArrayList<CategoryBean> categories = new ArrayList<>();
    private ArrayList<StarProductBean> products = new ArrayList<>();
    /**
     * One-based page counter: reset to 1 by a reload from the top or a tab change, raised by
     * load-more, stepped back when a load-more fails.
     */
    private int pageIndex = 1;
    private StarProductApi StarProductApi1;
    /**
     * -1 means no category has been selected yet.
     */
    private int currentCategoryPosition = -1;
    private String currentCategoryId;
    //点击的tab
    private int clickTab;
    /**
     * Load-more raises pageIndex and requests only while this is true.
     */
    private boolean isHaveMore;
    private boolean isClickTab5;
    private int tabIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_star_home_all_product;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The status bar spacer is sized to the real status bar height so the content starts below
        // it.
        statusbar.getLayoutParams().height = Device.getStatusBasrHeight(getActivity());

        loadingView.setVisibility(View.GONE);
        // Without arguments tabIndex stays 0, which selects the first tab.
        if (getArguments() != null)
            tabIndex = getArguments().getInt("tabIndex");

        new GuestureUtil().initListener(tvTitle).tap(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                // Double-tapping the title jumps the list to the top unless a refresh is running;
                // the scroll is posted to run after work already queued on the view.
                if (rvContent != null && !rvContent.isRefreshing()) {
                    rvContent.post(new Runnable() {
                        @Override
                        public void run() {
                            rvContent.removeCallbacks(this);
                            rvContent.scrollToPosition(0);
                        }
                    });
                }
            }
        });


        initAdapter();
        dp30 = getDimen(R.dimen.dp30);
        // Each tab gets a fifth of the width, and leftMargin starts the indicator half of dp30
        // left of the first tab's centre: width 1080 with dp30 of 90 gives tabWidth 216 and
        // leftMargin 108 - 45 = 63.
        tabWidth = Constant.deviceWidth / 5;
        leftMargin = Constant.deviceWidth / 10 - dp30 / 2;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        lp.leftMargin = leftMargin;
        StarProductApi1 = new StarProductApi();


        StarProductApi1.setCategoryId("");

        // currentTab is still 0 here, so selection moves from child 0 to the tab passed in the
        // arguments.
        lin.getChildAt(currentTab).setSelected(false);
        currentTab = tabIndex;
        lin.getChildAt(currentTab).setSelected(true);

        //点击按钮
        RxUtils.setClicks(viw -> onViewClicked((View) viw), btnAll, btnHighest, btnLatest, btnLowest, btnSales);
        // Must run after initAdapter and the StarProductApi1 setup, since it notifies the category
        // adapter and posts with that object.
        categoryInit();
    }

    private void initAdapter() {
        LinearLayoutManager managerCategory = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvCategory.setLayoutManager(managerCategory);
        categoryAdapter = new CategoryAdapter(categories, this);
        rvCategory.setAdapter(categoryAdapter);


        productAdapter = new StarProductAdapter(products, this);
        rvContent.setAdapter(productAdapter);
        //RecyclerView滑动监听器(自动加载、刷新)
        rvContent.addOnScrollListener(new ElleRiaOnScrollListener(rvContent.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                // Reaching the top resets to page 1 and reloads with the current filter and
                // category.
                pageIndex = 1;
                loadProductApi(pageIndex, clickTab, pageIndex + "", "api/product" + clickTab, StarProductApi1);
            }

            @Override
            public void onScrolledToBottom() {
                // At the bottom the next page is requested only while more are known to exist;
                // otherwise the loading footer is closed at once.
                if (isHaveMore) {
                    pageIndex++;
                    loadProductApi(pageIndex, clickTab, pageIndex + "", "api/product" + clickTab, StarProductApi1);
                } else { //没有更多
                    rvContent.setLoadingComplete();
                }
            }
        });
    }


    /**
     * Writes page, filter, page number as text and method name into the shared request object,
     * then posts it; the method name, such as api/product7, comes back in onNext. Nothing is sent
     * while fragmentCall is null.
     */
    private void loadProductApi(int pageIndex, int clickTab, String urlExtra, String mothed, StarProductApi StarProductApi) {
        StarProductApi.setPageIndex(pageIndex);
        StarProductApi.setFilter(clickTab);
        StarProductApi.setUrlExtra(urlExtra);
        StarProductApi.setMothed(mothed);
        if (fragmentCall != null)
            fragmentCall.postFromFragment(StarProductApi, false, this);
    }

    /**
     * 加载商品分类数据
     */
    public void categoryInit() {
        try {
            String result = App.category;
            JSONObject object = new JSONObject(result);
            // Each entry of the data array must carry categoryId, imgurl and content, or parsing
            // stops at that entry.
            JSONArray array = object.getJSONArray("data");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                CategoryBean category = new CategoryBean();
                JSONObject jObjcet = array.getJSONObject(i);
                category.categoryId = jObjcet.getString("categoryId");
                category.imgurl = jObjcet.getString("imgurl");
                category.content = jObjcet.getString("content");
                categories.add(category);
            }
            categoryAdapter.notifyDataSetChanged();
            rvContent.setRefreshing();
            loadProductApi(pageIndex, clickTab, pageIndex + "", "api/product" + clickTab, StarProductApi1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(String result, String method) {
        switch (method) {
            // One case for each filter code onViewClicked can set: 0, 1, 2, 3, 4 and 7.
            case "api/product7":
            case "api/product4":
            case "api/product3":
            case "api/product2":
            case "api/product1":
            case "api/product0":
                try {
                    // During a refresh the old items are cleared first, so page 1 replaces the
                    // list instead of extending it.
                    if (rvContent.isRefreshing()) { //刷新之前，先请理数据
                        products.clear();
                        productAdapter.notifyDataSetChanged();
                        rvContent.setEndRefreshing();
                    }
                    JSONObject object = new JSONObject(result);
                    // The value is discarded, but getInt still throws when recordCount is missing
                    // or not a number, which sends the reply to the error path.
                    object.getInt("recordCount");
                    String productsJson = object.getString("products");
                    if (!StringUtil.isEmpty(productsJson)) {
                        Gson gson = new Gson();
                        ArrayList<StarProductBean> starProducts = gson.fromJson(productsJson,
                                new TypeToken<ArrayList<StarProductBean>>() {
                                }.getType());
                        // New items are appended and only their range is announced: with 20 items
                        // shown and 10 new ones, positions 20 to 29 are reported as inserted.
                        if (starProducts.size() != 0) {
                            products.addAll(starProducts);
                            productAdapter.notifyItemRangeInserted(products.size() - starProducts.size(), starProducts.size());
                        }
                    }
                    if (rvContent.isLoadingMore()) {    //加载完毕
                        rvContent.setLoadingComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed load-more steps pageIndex back, so the next bottom scroll asks for
                    // the same page again.
                    if (rvContent.isLoadingMore()) {
                        pageIndex--;
                        rvContent.setLoadingError();
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String err) {
        super.onError(err);
        // Same rollback for a reported error during load-more: a failed page 3 leaves pageIndex at
        // 2.
        if (rvContent.isLoadingMore()) {
            pageIndex--;
            rvContent.setLoadingError();
        }
    }

    /**
     * Applies a tab tap: moves the red text and selection to the tapped button, maps it to a
     * filter code, moves the indicator and resets paging. After a category choice it is also
     * called with the current tab's own button.
     */
    private void onViewClicked(View viw) {
        // Tab 4's selected state holds the price sort direction, so it is kept when leaving that
        // tab.
        if (currentTab != 4) {
            lin.getChildAt(currentTab).setSelected(false);
        }
        ((Button) viw).setTextColor(getResources().getColor(R.color.c_red_1));
        // The old tab's text turns black unless the same tab was tapped again.
        if (viw != lin.getChildAt(currentTab)) {
            ((Button) lin.getChildAt(currentTab)).setTextColor(getResources().getColor(R.color.txt_black));
        }
        switch (viw.getId()) {
            case R.id.btn_product_all:

                currentTab = 0;
                clickTab = 0;

                // The category is cleared only if it was already active before this call: on a
                // re-click after a new category, oldCategoryPosition still holds the previous
                // position, so the new one is kept, while tapping the same category again on the
                // All tab clears it.
                if (currentCategoryPosition != -1 && oldCategoryPosition == currentCategoryPosition) {
                    currentCategoryId = "";
                    categories.get(currentCategoryPosition).setSelected(false);
                    categoryAdapter.notifyItemChanged(currentCategoryPosition);
                }
                break;
            case R.id.btn_product_sales:
                //销售柱
                currentTab = 1;
                clickTab = 1;
                break;
            case R.id.btn_product_latest:
                //新品
                currentTab = 2;
                clickTab = 2;
                break;
            case R.id.btn_product_lowest:
                // 最低价
                currentTab = 3;
                // The lowest-price tab sends filter code 7, not 3.
                clickTab = 7;
                break;
            // Tapping the price tab while it is current flips direction: unselected becomes
            // selected with code 4, selected becomes unselected with code 3. Arriving from another
            // tab keeps the stored direction, 4 if selected and otherwise 3.
            case R.id.btn_product_highest:
                // 最高价
                if (currentTab == 4) {
                    if (!viw.isSelected()) {
                        clickTab = 4;
                        isClickTab5 = true;
                        viw.setSelected(true);
                    } else {
                        clickTab = 3;
                        isClickTab5 = true;
                        viw.setSelected(false);
                    }
                } else {
                    clickTab = viw.isSelected() ? 4 : 3;
                }
                currentTab = 4;
                break;
        }
        // Indicator offset for the tab: with tabWidth 216 and leftMargin 63, tab 3 gives 63 + 648
        // = 711.
        int currentLeftMargin = leftMargin + tabWidth * currentTab;
        // Other tabs are marked selected here and the price arrow goes back to the plain icon; on
        // tab 4 the red arrow shows, and its selected state was already decided above.
        if (currentTab != 4) {
            viw.setSelected(true);
            btnHighest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.s_select_arrows, 0);
        } else {
            btnHighest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.s_select_red_arrows, 0);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        lp.leftMargin = currentLeftMargin;

        // Category, page and refresh state are reset here; no product request is posted from this
        // method itself.
        StarProductApi1.setCategoryId(currentCategoryId);
        pageIndex = 1;
        rvContent.setRefreshing();


    }


    @Override
    public void handleMessageUpdateUI(View rootView, Object... args) {
        // The argument count tells the events apart: none means an item view was clicked, one
        // means a category index was chosen.
        int length = args.length;
        switch (length) {
            case 0:
                switch (rootView.getId()) {
                    case R.id.item_tv_product_join:
                        //跳转到商品详情
                        int position = (int) rootView.getTag();
                        // The clicked view's tag must hold an Integer position into products.
                        StarProductBean productBean = products.get(position);
                        Intent intent = new Intent(getActivity(), StarProductDetailActivity.class);
                        intent.putExtra("productId", productBean.getProductId());
                        startActivitySlide(intent, false);
                        break;
                }
                break;
            case 1:
                int index = (int) args[0];
                // Only a different, previously selected category is unselected; tapping the same
                // one again leaves it selected.
                if (currentCategoryPosition != -1 && index != currentCategoryPosition) {
                    categories.get(currentCategoryPosition).setSelected(false);
                    categoryAdapter.notifyItemChanged(currentCategoryPosition);
                }
                //选中当前分类，并记录位置
                currentCategoryPosition = index;
                categories.get(currentCategoryPosition).setSelected(true);
                categoryAdapter.notifyItemChanged(currentCategoryPosition);
                currentCategoryId = categories.get(currentCategoryPosition).getCategoryId();

                //重新点击当前tab，执行选择分类后的操作
                onViewClicked(lin.getChildAt(currentTab));
                // Recorded only after onViewClicked, so that call still sees the previous position
                // and can tell a new category from a repeated one.
                oldCategoryPosition = currentCategoryPosition;

                break;
        }

    }

    /**
     * Selects a tab by its child index in lin, 0 to 4, just as a tap on it would.
     */
    public void setTabIndex(int index) {
        onViewClicked(lin.getChildAt(index));
    }

    /**
     * Selects the category whose id equals cat, as a category tap would; cat must be non-null,
     * only the first match is used, and an id not in the list changes nothing.
     */
    public void setCatIndex(String cat) {
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            if (cat.equals(categories.get(i).categoryId)) {
                if (currentCategoryPosition != -1 && i != currentCategoryPosition) {
                    categories.get(currentCategoryPosition).setSelected(false);
                    categoryAdapter.notifyItemChanged(currentCategoryPosition);
                }
                //选中当前分类，并记录位置
                currentCategoryPosition = i;
                categories.get(currentCategoryPosition).setSelected(true);
                categoryAdapter.notifyItemChanged(currentCategoryPosition);
                currentCategoryId = categories.get(currentCategoryPosition).getCategoryId();

                //重新点击当前tab，执行选择分类后的操作
                onViewClicked(lin.getChildAt(currentTab));
                oldCategoryPosition = currentCategoryPosition;
                break;
            }

        }

    }
}
