/*
 * Shows a category list beside a paged, sortable product list and keeps both in step with five
 * sort tabs. initView posts the category request, and its reply fills the category list and starts
 * a refresh. The list's scroll listener turns refreshes and bottom scrolls into product requests
 * built from clickTab and pageIndex. onNext parses product replies into the shared products list.
 * Button clicks, category taps and both public setters all pass through onViewClicked, which sets
 * tab and sort state, moves the indicator and reloads from page 1 with currentCategoryId.
 */
package com.mall.dk.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.ProductApi;
import com.mall.dk.mvp.api.oneCategoryApi;
import com.mall.dk.mvp.bean.CategoryBean;
import com.mall.dk.mvp.bean.ProductBean;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.home.adapter.CategoryAdapter;
import com.mall.dk.ui.home.adapter.ProductAdapter;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllProductsFragment extends BaseFragment implements ViewCall {

    @BindView(R.id.btn_product_all)
    Button btnAll;
    @BindView(R.id.btn_product_sales)
    Button btnSales;
    @BindView(R.id.btn_product_latest)
    Button btnLatest;
    @BindView(R.id.btn_product_highest)
    Button btnHighest;
    @BindView(R.id.btn_product_lowest)
    Button btnLowest;
    @BindView(R.id.rv_product_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_category_content)
    ElleRia rvContent;
    @BindView(R.id.view_all_indicator)
    View indicator;
    @BindView(R.id.lin_tab_product)
    LinearLayout lin;
    private ArrayList<CategoryBean> categories = new ArrayList<>();
    private ArrayList<ProductBean> products = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private ProductAdapter productAdapter;
    private oneCategoryApi onecategoryApi;
    private ProductApi productApi;
    private String currentCategoryId;
    /**
     * Tab chosen on the home screen, read from the arguments in initView. It stays 0 when no
     * arguments are given.
     */
    private int tabIndex;
    /**
     * Index of the selected child of lin, used both for selection state and for the indicator
     * position. Index 3 is the lowest button and 4 the highest button.
     */
    private int currentTab;
    /**
     * Page to request. It is reset to 1 on refresh and on each tab click, raised on bottom scroll,
     * and lowered again if that load fails.
     */
    private int pageIndex = 1;
    /**
     * Stays -1 until a category is highlighted.
     */
    private int currentCategoryPosition = -1;
    private int dp30;
    private int leftMargin;
    private int tabWidth;
    /**
     * Sort code put on the request and appended to the method name: 0 all, 1 sales, 2 latest, 3 or
     * 4 for the two states of the highest button, and 7 lowest.
     */
    private int clickTab;
    /**
     * Category position recorded after each category pick. The all branch of onViewClicked
     * compares it with currentCategoryPosition to decide whether to clear the category.
     */
    private int oldCategoryPosition = -1;
    private boolean isClickTab5;
    /**
     * True while the last product reply had DataEnded equal to 0. Bottom scrolls load another page
     * only while it holds.
     */
    private boolean isHaveMore;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_all_product;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        loadingView.setVisibility(View.GONE);
        if (getArguments() != null) {//用于记录选择商品时，在首页点击那个tab
            tabIndex = getArguments().getInt("tabIndex");
        }
        initAdapter();

        // Five tabs share the screen width, and the indicator is offset so that a dp30 span is
        // centred under the first tab. For example, deviceWidth 1080 and dp30 90 give tabWidth 216
        // and leftMargin 108 - 45 = 63.
        dp30 = getDimen(R.dimen.dp30);
        tabWidth = Constant.deviceWidth / 5;
        leftMargin = (Constant.deviceWidth / 10) - (dp30 / 2);
        ((FrameLayout.LayoutParams)indicator.getLayoutParams()).leftMargin = leftMargin;//初始在第1tab

        onecategoryApi = new oneCategoryApi();
        if (fragmentCall != null) {
            fragmentCall.postFromFragment(onecategoryApi, false, AllProductsFragment.this);
        }

        productApi = new ProductApi();
        productApi.setCategoryId("");//首次加载全部

        // currentTab is still 0 here, so the first child is deselected before the tab passed in is
        // selected.
        lin.getChildAt(currentTab).setSelected(false);
        currentTab = tabIndex;
        lin.getChildAt(currentTab).setSelected(true);

        // All five buttons route their clicks to onViewClicked.
        RxUtils.setClicks(o -> onViewClicked((View) o), btnAll, btnHighest, btnLatest, btnLowest, btnSales);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvCategory.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryAdapter(categories, AllProductsFragment.this);
        rvCategory.setAdapter(categoryAdapter);

        productAdapter = new ProductAdapter(products, AllProductsFragment.this);
        rvContent.setAdapter(productAdapter);
        rvContent.addOnScrollListener(new ElleRiaOnScrollListener(rvContent.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                // A refresh restarts at page 1 with the current sort code.
                pageIndex = 1;
                AllProductsFragment.this.loadProductApi(pageIndex, clickTab, pageIndex + "", "app/one_product" + clickTab, productApi);
            }

            @Override
            public void onScrolledToBottom() {
                if (isHaveMore){
                    pageIndex++;
                    loadProductApi(pageIndex, clickTab, pageIndex + "", "app/one_product" + clickTab, productApi);
                }else {
                    // With no more data, the load-more state is ended without sending a request.
                    rvContent.setLoadingComplete();
                }
            }
        });
    }

    /**
     * Writes page, sort and method onto the shared ProductApi and posts it. The method is built
     * from clickTab, and its values 0 to 4 and 7 are exactly the product cases onNext handles.
     */
    private void loadProductApi(int page, int tab, String url, String method, ProductApi productApi) {
        productApi.setPageIndex(page);
        productApi.setFilter(tab);
        productApi.setUrlExtra(url);
        productApi.setMothed(method);
        if (fragmentCall != null) {
            fragmentCall.postFromFragment(productApi, false, AllProductsFragment.this);
        }
    }

    @Override
    public void onNext(String response, String address) {
        switch (address) {
            case "api/onecategory":
                try {
                    // The category field holds JSON text rather than an object, so it is parsed a
                    // second time to reach the data array. Items are appended, so a repeated reply
                    // would add duplicates.
                    JSONObject categoryObj = new JSONObject(response);
                    String category = categoryObj.getString("category");
                    JSONObject dataObj = new JSONObject(category);
                    JSONArray data = dataObj.getJSONArray("data");
                    for (int i = 0, len = data.length(); i < len; i++) {
                        CategoryBean categoryBean = new CategoryBean();
                        JSONObject obj = data.getJSONObject(i);
                        categoryBean.categoryId = obj.getString("categoryId");
                        categoryBean.imgurl = obj.getString("imgurl");
                        categoryBean.content = obj.getString("content");
                        categories.add(categoryBean);
                    }
                    categoryAdapter.notifyDataSetChanged();
                    // The refresh loads page 1 through onScrolledToTop.
                    rvContent.setRefreshing();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "app/one_product0":
            case "app/one_product1":
            case "app/one_product2":
            case "app/one_product3":
            case "app/one_product4":
            case "app/one_product7":
                try {
                    // A refresh reply replaces the list: old items are cleared and the refresh is
                    // stopped before the new items are added.
                    if(rvContent.isRefreshing()){
                        products.clear();//清除list,重新加载数据
                        productAdapter.notifyDataSetChanged();
                        rvContent.setEndRefreshing();
                    }
                    JSONObject productObj = new JSONObject(response);
                    productObj.getInt("recordCount");
                    // DataEnded 0 means more pages exist.
                    isHaveMore = productObj.getInt("DataEnded") == 0 ? true : false;
                    String productStr = productObj.getString("products");
                    if (!StringUtil.isEmpty(productStr)) {
                        Gson gson = new Gson();

                        ArrayList<ProductBean> productList = gson.fromJson(productStr, new TypeToken<ArrayList<ProductBean>>() {
                        }.getType());
                        if (productList.size() != 0) {
                            products.addAll(productList);
                            // New items are announced as a range after the old ones. With 20 items
                            // and 10 arriving, the list grows to 30 and the range starts at 20
                            // with a count of 10.
                            productAdapter.notifyItemRangeInserted(products.size() - productList.size(), productList.size());
                        }
                    }
                    // The load-more state ends here even when the page was empty.
                    if(rvContent.isLoadingMore()){
                        rvContent.setLoadingComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(String address) {
        super.onError(address);
        if(rvContent.isLoadingMore()){//加载失败，强势回到页加载前状态
            // Undoing the increment lets the next bottom scroll request the same page again.
            pageIndex--;
            rvContent.setLoadingError();
        }
    }

    private void onViewClicked(View v) {
        // The highest button keeps its selected flag as its sort state, so leaving tab 4 does not
        // deselect it.
        if (currentTab != 4) {
            lin.getChildAt(currentTab).setSelected(false);
        }
        ((Button)v).setTextColor(getResources().getColor(R.color.c_red_1));
        // The previous tab's text turns black unless the same button was tapped again.
        if(v != lin.getChildAt(currentTab)){
            ((Button)lin.getChildAt(currentTab)).setTextColor(getResources().getColor(R.color.txt_black));
        }
        switch (v.getId()) {
            case R.id.btn_product_all:
                currentTab = 0;
                clickTab = 0;
                if (currentCategoryPosition != -1 && oldCategoryPosition == currentCategoryPosition) {//如果分类栏不等于-1，说明有一个分类已被设高亮，将其设为不高亮
                    // handleMessageUpdateUI and setCatIndex update oldCategoryPosition only after
                    // calling this method. So a newly picked category survives here, while picking
                    // the same category again while on this tab clears it.
                    currentCategoryId = "";
                    categories.get(currentCategoryPosition).setSelected(false);
                    categoryAdapter.notifyItemChanged(currentCategoryPosition);
                }
                break;
            case R.id.btn_product_sales:
                currentTab = 1;
                clickTab = 1;
                break;
            case R.id.btn_product_latest:
                currentTab = 2;
                clickTab = 2;
                break;
            case R.id.btn_product_highest:
                // Tapping the highest button while on it flips its selected flag and switches the
                // sort between 4 and 3. Arriving from another tab reuses the state left in that
                // flag.
                if (currentTab == 4) {
                    if (!v.isSelected()) {//上升
                        clickTab = 4;
                        isClickTab5 = true;
                        v.setSelected(true);
                    } else {
                        clickTab = 3;//下降
                        isClickTab5 = true;
                        v.setSelected(false);
                    }
                } else {
                    clickTab = v.isSelected() ? 4 : 3;
                }
                currentTab = 4;
                break;
            case R.id.btn_product_lowest:
                currentTab = 3;
                // The lowest button is child 3 of lin but sends sort code 7.
                clickTab = 7;
                break;
        }
        // The indicator moves one tabWidth per tab. With the numbers above, tab 4 gives 63 + 4 *
        // 216 = 927.
        int newLeftMargin = leftMargin+ tabWidth * currentTab;
        // Only tab 4 shows the red arrow. Other tabs take the plain arrow and set their own
        // selected flag.
        if (currentTab != 4) {
            v.setSelected(true);
            btnHighest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.s_select_arrows, 0);
        } else {
            btnHighest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.s_select_red_arrows, 0);
        }
        ((FrameLayout.LayoutParams)indicator.getLayoutParams()).leftMargin = newLeftMargin;

        // Each click applies the current category and resets paging before the refresh reloads the
        // list.
        productApi.setCategoryId(currentCategoryId);
        pageIndex = 1;
        rvContent.setRefreshing();//由false改变为true，应该直接触发onScrolledToTop事件

    }

    @Override
    public void handleMessageUpdateUI(View v, Object... args) {
        switch (args.length) {
            // With no arguments the call is a product tap. The view's tag holds the product's list
            // position, which is used to open its detail screen with period and product id.
            case 0:
                switch (v.getId()) {
                    case R.id.item_tv_product_join:
                        int pos = (int) v.getTag();
                        ProductBean productBean = products.get(pos);
                        Intent intent = new Intent(getActivity(), DealDetailActivity.class);
                        intent.putExtra("period", productBean.getPeriod()).putExtra("productId", productBean.getProductId());
                        startActivitySlide(intent, false);
                        break;
                }
                break;
            case 1:
                // One argument is the position of a tapped category. Any previous highlight is
                // moved to it, and its id becomes the filter.
                int category_position = (int) args[0];
                if (currentCategoryPosition != -1 && category_position != currentCategoryPosition) {//如果分类栏不等于-1，说明有一个分类已被设高亮，将其设为不高亮
                    categories.get(currentCategoryPosition).setSelected(false);
                    categoryAdapter.notifyItemChanged(currentCategoryPosition);
                }
                currentCategoryPosition = category_position;
                categories.get(currentCategoryPosition).setSelected(true);
                categoryAdapter.notifyItemChanged(currentCategoryPosition);
                currentCategoryId = categories.get(currentCategoryPosition).getCategoryId();
                onViewClicked(lin.getChildAt(currentTab));//调用点击tab的方法，重新加载数据
                // This is set only after onViewClicked, so the all branch there sees a new pick as
                // different and keeps it.
                oldCategoryPosition = currentCategoryPosition;
                break;
        }
    }

    public void setTabIndex(int tabIndex) {//主界面选择tab，更改indicator指示
        // Acts as a tap on lin's child at tabIndex, so tabIndex must be a valid child index.
        onViewClicked(lin.getChildAt(tabIndex));
    }

    public void setCatIndex(String cat) {//主界面分类item选择特定分类product item，更改下面categories的选择分类高亮
        // Searches the loaded categories by id. If none match, or the list is still empty, nothing
        // changes. cat must not be null.
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            if (cat.equals(categories.get(i).getCategoryId())) {
                if (currentCategoryPosition != -1 && i != currentCategoryPosition) {//如果分类栏不等于-1，说明有一个分类已被设高亮，将其设为不高亮
                    categories.get(currentCategoryPosition).setSelected(false);
                    categoryAdapter.notifyItemChanged(currentCategoryPosition);
                }
                currentCategoryPosition = i;
                categories.get(currentCategoryPosition).setSelected(true);
                categoryAdapter.notifyItemChanged(currentCategoryPosition);
                currentCategoryId = categories.get(currentCategoryPosition).getCategoryId();
                onViewClicked(lin.getChildAt(currentTab));//调用点击tab的方法，重新加载数据
                oldCategoryPosition = currentCategoryPosition;
                break;
            }
        }
    }
}
