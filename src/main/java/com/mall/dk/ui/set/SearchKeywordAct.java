/*
 * Runs keyword product search. Hot words parsed from App.systemInfo become tappable tags; typing
 * in the edit text or tapping a tag posts SearchApi for page 1, and scrolling to the bottom of the
 * ElleRia list posts the next page when the last response reported more data. onNext replaces or
 * appends results in the products list that ProductAdapter displays, and onError steps pageIndex
 * back after a failed page load. The right button clears the query and returns from the results to
 * the tags. Tapping a result, reported through handleMessageUpdateUI, opens DealDetailActivity for
 * that product.
 */
package com.mall.dk.ui.set;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.SearchApi;
import com.mall.dk.mvp.bean.ProductBean;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.home.adapter.ProductAdapter;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.utils.KeyboardWatcher;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.widget.TagLayout;
import com.norrevo.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchKeywordAct extends BaseActivity implements ViewCall
{
    @BindView(R.id.brn_search_back)
    Button btnBack;
    @BindView(R.id.et_search_keyword)
    EditText et;
    @BindView(R.id.tag_search)
    TagLayout tag;
    @BindView(R.id.rv_search)
    ElleRia rv;
    @BindView(R.id.btn_search_right_btn)
    Button btnRight;   //数据、搜索结果列表是否显示按钮
    @BindView(R.id.frame_search_container)
    FrameLayout container;

    /**
     * Tracks whether the soft keyboard is up so the clear button can hide it; destroyed in
     * onDestroy.
     */
    private KeyboardWatcher keyboadListener;
    private boolean isKeyboardShown;

    /**
     * Page counter starting at 1 for every new query, raised by each load-more and lowered again
     * when a load-more fails.
     */
    private int pageIndex;
    /**
     * Set from DataEnded == 0 in each response; gates whether reaching the bottom requests another
     * page.
     */
    private boolean isHasMore;

    private ProductAdapter searchAdapterr;
    private SearchApi searchApi;
    /**
     * Backing list shared with ProductAdapter; each change to it is followed by a notify call on
     * the adapter.
     */
    private ArrayList<ProductBean> products = new ArrayList<>();
    /**
     * Keyword of the last tag search, used to cancel that pending request before a new tag search
     * starts.
     */
    private String lastKeyword="";



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        noParentLayout = true;
        initTopBar(R.layout.act_search, R.color.c_red_1, R.string.txt_empty);
    }

    @Override
    protected void initView()
    {
        // Back and right buttons share onViewClicked, which tells them apart by view id.
        RxUtils.setClicks(v -> onViewClicked((View) v), btnBack, btnRight);
        rv.setVisibility(View.GONE);
        setTapListener(new GuestureUtil.SimpleTapListener()
        {
            @Override
            public void doubleCall()
            {
                // A double tap scrolls the results to the top, skipped while the list is
                // refreshing.
                if (rv != null && !rv.isRefreshing())
                {
                    rv.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            rv.removeCallbacks(this);
                            rv.scrollToPosition(0);
                        }
                    });
                }
            }
        });
        // Builds one centred TextView tag per entry of the "searchword" array; any parse failure
        // is swallowed, leaving the tag area without the remaining words.
        try
        {
            JSONObject jb = new JSONObject(App.systemInfo);
            JSONArray jbs = new JSONArray(jb.getString("searchword"));
            int p = getDimen(R.dimen.dp5);
            for (int i = 0, size = jbs.length(); i < size; i++)
            {
                JSONObject s = jbs.getJSONObject(i);
                TextView v = new TextView(this);
                v.setText(s.getString("word"));
                v.setBackgroundColor(getResources().getColor(R.color.txt_gray_4));
                v.setTextColor(Color.BLACK);
                v.setPadding(0, p, 0, p);
                v.setGravity(Gravity.CENTER);
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                // Id 0 sends clicks from every hot-word tag to case 0 in onViewClicked, and the
                // view's tag holds the word used as the keyword.
                v.setId(0);
                v.setTag(v.getText());
                RxUtils.setClick(v, view ->{
                    onViewClicked((View) view);
                });
                tag.addView(v);
            }
        }
        catch (Exception e)
        {

        }
        searchAdapterr=new ProductAdapter(products,this);
        rv.setAdapter(searchAdapterr);

        // Points the BaseActivity loading view at the results container, where showNoData later
        // draws its empty state.
        loadDataView=container;
        searchApi = new SearchApi();
        // First-page requests use net-load mode 1 and load-more switches to 0; every new query
        // sets it back to 1.
        searchApi.setNetLoad(1);
        searchApi.setCache(false);
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager())
        {
            @Override
            public void onScrolledToTop()
            {

            }

            @Override
            public void onScrolledToBottom()
            {
                if (!isHasMore)
                {
                    rv.setLoadingComplete();
                }
                else
                {
                    // Example: after page 1 with DataEnded 0, reaching the bottom sets pageIndex
                    // to 2 and sends "2" as the URL extra; if that fails, onError moves it back to
                    // 1.
                    pageIndex++;
                    searchApi.setPageIndex(pageIndex);
                    searchApi.setNetLoad(0);
                    searchApi.setUrlExtra(pageIndex + "");
                    startPost(searchApi);
                }
            }
        });

        keyboadListener = new KeyboardWatcher(this);
        keyboadListener.setListener(new KeyboardWatcher.OnKeyboardToggleListener()
        {
            @Override
            public void onKeyboardShown(int keyboardHeight)
            {
                isKeyboardShown = true;

            }

            @Override
            public void onKeyboardClosed()
            {
                isKeyboardShown = false;
            }
        });

        initEdit();

    }

    private void initEdit()
    {
        // beforeTextChanged cancels the request tagged with the old text and afterTextChanged
        // posts a page-1 search tagged with the new text, so each edit replaces the previous
        // request. Empty text clears the results but keeps the list visible.
        et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                cancelPost( charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                String key = editable.toString();
                if (!StringUtil.isEmpty(key))
                {
                    pageIndex = 1;
                    searchApi.setNetLoad(1);
                    searchApi.setUrlExtra(pageIndex + "");
                    searchApi.setKeyword(key);
                    searchApi.setTag(key);
                    startPost(searchApi);
                } else {
                    rv.setVisibility(View.VISIBLE);
                    products.clear();
                    searchAdapterr.notifyDataSetChanged();
                }
            }
        });
        // Tapping the edit box swaps the tag area for the results list and shows the clear button.
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnRight.setVisibility(View.VISIBLE);
                tag.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onNext(String data, String url)
    {
        switch (url)
        {
            case "app/one_SearchKeyword":
                try
                {
                    JSONObject jb = new JSONObject(data);
                    int count = jb.getInt("recordCount");
                    isHasMore = jb.getInt("DataEnded") == 0;
                    String p = jb.getString("products");
                    // A load-more response is appended to the current results; a fresh search
                    // first empties the list.
                    if (rv.isLoadingMore())
                    {
                        rv.setLoadingComplete();
                    }
                    else
                    {
                        products.clear();
                        searchAdapterr.notifyDataSetChanged();
                    }
                    // Notifies only the inserted range: with 10 items already shown and 10 new
                    // ones, positions 10 to 19; the break skips the no-data check below.
                    if (!StringUtil.isEmpty(p))
                    {
                        ArrayList<ProductBean> data_total = new Gson().fromJson(p, new TypeToken<ArrayList<ProductBean>>()
                        {
                        }.getType());
                        products.addAll(data_total);
                        searchAdapterr.notifyItemRangeInserted(products.size() - data_total.size(), data_total.size());
                        break;
                    }
                    // Reached only when the products string is empty; recordCount 0 then shows the
                    // no-data state.
                    if (count == 0)
                    {
                        products.clear();
                        searchAdapterr.notifyDataSetChanged();
                        showNoData(-1, 0);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(ApiException e, int code)
    {
        super.onError(e,code);
        // Only a failed load-more (page above 1 while loading more) rolls the page back, so the
        // same page is requested on the next scroll.
        if (pageIndex > 1 && rv.isLoadingMore())
        {
            pageIndex--;
            rv.setLoadingError();
        }
    }

    private int getDimen(int id) {
        return this.getResources().getDimensionPixelOffset(id);
    }

    private void onViewClicked(final View view)
    {
        switch (view.getId())
        {
            case R.id.brn_search_back:
                finishWithAnim();
                break;
            case R.id.btn_search_right_btn:
                et.setText("");
                view.setVisibility(View.GONE);
                tag.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                // toggleSoftInput flips the keyboard state, so it is called only while the
                // keyboard is shown; otherwise it would open it.
                if (isKeyboardShown)
                {
                    ( (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
               break;
            case 0:
                String tag = (String) view.getTag();
                pageIndex = 1;
                searchApi.setNetLoad(1);
                searchApi.setUrlExtra(pageIndex + "");
                // Cancels the previous tag search before the new keyword and tag replace it on
                // searchApi.
                cancelPost(lastKeyword);
                searchApi.setKeyword(tag);
                searchApi.setTag(tag);
                lastKeyword=tag;
                rv.setVisibility(View.VISIBLE);
                startPost(searchApi);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessageUpdateUI(View view, Object... args)
    {
        // The clicked item's tag must be its Integer position in products; that product's period
        // and productId are passed to DealDetailActivity.
        ProductBean product = products.get((int) view.getTag());
        startPage(new Intent(this, DealDetailActivity.class)
                .putExtra("period", product.getPeriod()).putExtra("productId", product.getProductId()),false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The watcher is created in initView, so it may be absent if the activity ends before that
        // runs.
        if(keyboadListener!=null){
            keyboadListener.destroy();
        }
    }
}
