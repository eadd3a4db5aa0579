/*
 * Shows one product's detail page. The product id from the launching intent drives a detail
 * request, and the JSON reply fills a banner pager and a vertical list built in code inside
 * Star_productView1: title, price, model-selector row, action page and detail images. Replies
 * arrive in onNext, which branches on the API name. The detail reply builds the page, the model
 * reply opens a pop-up for choosing another model, and the cart reply shows a tip that closes
 * itself. The cart and buy buttons both go to login first when App.user is null, and SetproductId
 * reloads the page for another id.
 */
package com.mall.dk.ui.StarHome;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.CartAddApi;
import com.mall.dk.mvp.api.StarProductDetailApi;
import com.mall.dk.mvp.api.StarproductModelApi;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.SelectOtherProductPop;
import com.mall.dk.pop.TipPop;
import com.mall.dk.ui.StarHome.fragment.StarCartFragment;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.recyclerviewsnap.ActionPageView;
import com.mall.dk.widget.recyclerviewsnap.JustifyTextView;
import com.mall.dk.widget.recyclerviewsnap.PageIndicatorView;
import com.mall.dk.widget.recyclerviewsnap.StarProductRecyclerViewPager;

import io.reactivex.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarProductDetailActivity extends BaseActivity  implements ViewCall {
    @BindView(R.id.star_pager_detial_banner)
    StarProductRecyclerViewPager StarProductRecyclerViewPager1;

    @BindView(R.id.star_indicator_home_banner)
    PageIndicatorView indicator;

    @BindView(R.id.Star_productView)
    LinearLayout Star_productView1;

    @BindView(R.id.Btn_car)
    Button Btn_car1;

    @BindView(R.id.btn_buy)
    Button btn_buy1;

    /**
     * Id of the product on show. It is read from the intent in onCreate, replaced by SetproductId,
     * and passed on to the cart, order, model and action-page requests.
     */
    public int productId;
    StarProductDetailApi detailApi;

    StarproductModelApi modelApi;
    /**
     * Holds the most recently parsed detail reply.
     */
    JSONObject detailJson;

    /**
     * One message pop-up reused for each add-to-cart confirmation. It is built in onCreate with no
     * cancel button and a confirm action that only dismisses it.
     */
    TipPop tipPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_star_deal_detail, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_product_detail);
        // Without a productId extra the id falls back to 1.
        productId = getIntent().getIntExtra("productId", 1);
        detailApi = new StarProductDetailApi(productId);
        // The reply comes back through onNext under "api/productdetail", which builds the page.
        startPost(detailApi);

        tipPop = new TipPop(this);
        tipPop.hideCancel();
        tipPop.setTipMsg(R.string.txt_tip);
        tipPop.setConfirmListener(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                tipPop.dismiss();
            }
        });
    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    @Override
    protected void initView() {
        // Each button gets half the device width in pixels, so together they fill the row. With a
        // width of 1080 each is 540, and with an odd width such as 1081 integer division leaves
        // one pixel unused.
        int DeviceWidth = Constant.deviceWidth;
        ViewGroup.LayoutParams parames = Btn_car1.getLayoutParams();
        parames.width = DeviceWidth / 2;
        Btn_car1.setLayoutParams(parames);

        parames = btn_buy1.getLayoutParams();
        parames.width = DeviceWidth / 2;
        btn_buy1.setLayoutParams(parames);

        Btn_car1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user is required. Otherwise LoginActivity is started with the login
                // request code and nothing is added.
                if (App.user != null) {
                    CartAddApi addApi = new CartAddApi(productId);
                    startPost(addApi);
                } else {
                    startPageForResult(new Intent(StarProductDetailActivity.this,
                            LoginActivity.class), Constant.request_deal_login);
                }
            }
        });

        btn_buy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.user != null) {
                    startPageForResult(new Intent(StarProductDetailActivity.this,
                            StarOrderConfirmActivity.class).putExtra("productId", productId), Constant.request_StarOrderConfirm);
                } else {
                    startPageForResult(new Intent(StarProductDetailActivity.this,
                            LoginActivity.class), Constant.request_deal_login);
                }
            }
        });

        // The pager is tied to the indicator here, before any data arrives; onNext later hands it
        // the detail JSON through SetData.
        StarProductRecyclerViewPager1.Init(this, indicator);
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
    public void onNext(String result, String apiName) {
        // apiName tells which request this reply answers; names not listed here are ignored.
        switch (apiName) {
            case "api/productmodel":
                // A new pop-up is made for each model reply, given the current product id and
                // anchored to the content list.
                SelectOtherProductPop selectOtherPop = new SelectOtherProductPop(this);
                selectOtherPop.productId = productId;
                selectOtherPop.init(result);
                selectOtherPop.showPopupWindow(Star_productView1);
                break;

            case "api/productdetail":
                try {
                    // Sections are appended in display order with 3 dp gray bars between them and
                    // a 60 dp bar last. Each Add method catches its own JSON errors, so a missing
                    // key drops only that section, while a reply that is not valid JSON skips the
                    // whole page.
                    detailJson = new JSONObject(result);
                    StarProductRecyclerViewPager1.SetData(detailJson);
                    AddTitle(detailJson);
                    AddPrice(detailJson);

                    AddBar(3);

                    AddModel(detailJson);
                    AddBar(3);

                    AddActionPage(detailJson);
                    AddBar(3);

                    AddprodutDetail(detailJson);
                    AddBar(60);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case "api/CartAdd":
                tipPop.showMessage("商品已增加到购物车！");
                //更新车图标提示数量
                if (StarCartFragment.G_StarCartFragment != null) {
                    StarCartFragment.G_StarCartFragment.reFresh();
                }
                // The tip closes on its own after 5000 ms, or earlier through its confirm button.
                tipPop.showPopupWindow(Btn_car1);
                Btn_car1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipPop.dismiss();
                    }
                },5000);

                break;
        }
    }
    /**
     * Converts dp to pixels with the system display density and rounds half up. At density 2.0, 14
     * dp gives 14*2+0.5 = 28.5, truncated to 28; at density 1.5, 1 dp gives 2.
     */
    public static int dp2px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Appends a full-width gray separator h dp tall to the content list.
     */
    public void AddBar(int h){
        View v = new View(this);
        v.setBackgroundColor(getResources().getColor(R.color.c_gray_3));
        Star_productView1.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, dp2px(h));
    }

    /**
     * Builds the action section from the detail's "action" object and appends it at wrap-content
     * height. The product id is set only after CreateActionPage has run.
     */
    public void AddActionPage(JSONObject act){
        try {
            ActionPageView act1 = new ActionPageView(this);
            act1.CreateActionPage(act.getJSONObject("action"));
            act1.productId = productId;
            Star_productView1.addView(act1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }catch (Exception e){
             e.printStackTrace();
        }
    }

    /**
     * Appends the "title" string as 13 sp justified text. Its side margins are 10 times the
     * rounded one-dp value and its top margin is twice that, so at density 3 that is 30 px on each
     * side and 6 px on top.
     */
    public void AddTitle(JSONObject json){
        try {
            String title =  json.getString("title");
            JustifyTextView authorItem = new JustifyTextView(this,null);
            authorItem.setText(title);
            authorItem.setTextSize(13);

            // 将dp转化为px,用于控制页面元素代码的间距
            int margin_2 = dp2px(1);
            int margin_3 = margin_2 * 10;

            LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // 分别对应layout_marginLeft, layout_marginTop, layout_marginRight, layout_marginBottom
            marginLayoutParams.leftMargin = margin_3;
            marginLayoutParams.topMargin = 2*margin_2;
            marginLayoutParams.rightMargin = margin_3;
            marginLayoutParams.bottomMargin = 0;
            // 为普通文本的TextView应用以上设置
            authorItem.setLayoutParams(marginLayoutParams);
            Star_productView1.addView(authorItem);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends the "price" string unchanged in red 15 sp text, with the same 10-unit side margins
     * as the title and 5 units above and below.
     */
    public void AddPrice(JSONObject json){
        try {
            String price =  json.getString("price");
            JustifyTextView PriceItem = new JustifyTextView(this,null);
            PriceItem.setText(price);
            PriceItem.setTextSize(15);
            PriceItem.setTextColor(Color.RED);

            // 将dp转化为px,用于控制页面元素代码的间距
            int margin_2 = dp2px(1);
            int margin_3 = margin_2 * 10;

            LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // 分别对应layout_marginLeft, layout_marginTop, layout_marginRight, layout_marginBottom
            marginLayoutParams.leftMargin = margin_3;
            marginLayoutParams.topMargin = 5*margin_2;
            marginLayoutParams.rightMargin = margin_3;
            marginLayoutParams.bottomMargin = 5*margin_2;
            // 为价格的TextView应用以上设置
            PriceItem.setLayoutParams(marginLayoutParams);
            Star_productView1.addView(PriceItem);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Appends a clickable row showing the "ModelCount" integer, with a red marker bar on the left
     * and a gray arrow on the right. A tap requests the model list, and its reply opens the
     * selection pop-up in onNext.
     */
    public void AddModel(JSONObject json){
         try {
             int DeviceWidth = Constant.deviceWidth;

             // All sizes are multiples of s, the rounded pixel size of one dp. At density 1.5, s
             // is 2 and the row is 72 px tall; at density 3 it is 108 px.
             int s = dp2px(1);
             int ModelCount = json.getInt("ModelCount");
             int PageHigth = 36*s;

             FrameLayout Re_Model = new FrameLayout(this);
             Re_Model.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,PageHigth));

             View v = new View(this);
             // The marker bar is 3 units wide and 10 units shorter than the row. Pushed 5 units
             // down, it leaves 5 units above and below.
             LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(3*s, PageHigth-s*10);
             param.leftMargin = s*15;
             param.topMargin =  s*5;
             v.setLayoutParams(param);
             v.setBackgroundColor(Color.RED);


             TextView Model = new TextView(this);
             Model.setText(String.format("选择同款产品 (共有%d种同款) ",ModelCount));
             Model.setTextSize(15);
             Model.setSingleLine();
             Model.setTextColor(0xffe1772c);

             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PageHigth);
             // The text starts 42 units in, clear of the marker bar's 15-unit offset and 3-unit
             // width.
             params.leftMargin = s*42;
             params.topMargin = 0;
             params.rightMargin = s*10;
             params.bottomMargin = 0;

             Model.setGravity(Gravity.CENTER_VERTICAL);

             Model.setLayoutParams(params);

             ImageView right = new ImageView(this);
             right.setImageResource(R.mipmap.icon_gray_right_arrow);
             FrameLayout.LayoutParams arrowParam = new FrameLayout.LayoutParams(dp2px(14), dp2px(14));
             // The arrow is placed by an absolute left margin 30 dp short of the screen width and
             // centred vertically. At density 3 that is (108 - 42) / 2 = 33 px from the top.
             arrowParam.leftMargin = DeviceWidth - dp2px(30);
             arrowParam.topMargin =  (PageHigth - dp2px(14))/2 ;
             right.setLayoutParams(arrowParam);

             Re_Model.setBackground(this.getResources().getDrawable(R.drawable.s_common_click));
             Re_Model.addView(v);
             Re_Model.addView(Model);
             Re_Model.addView(right);
             Re_Model.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // Each tap builds a new request for the current product id.
                     modelApi = new StarproductModelApi(productId);
                     startPost(modelApi);
                 }
             });
             Star_productView1.addView(Re_Model);

        }catch (Exception e){
             e.printStackTrace();
         }
    }

    /**
     * Appends a centred header, then one full-width image per URL in the "detailpic" array, loaded
     * through Glide after UIUtils.formatImageUrl. An empty array leaves just the header, and a
     * missing array adds nothing.
     */
    public void AddprodutDetail(JSONObject json){
         try {
              JSONArray detailarr = json.getJSONArray("detailpic");

              TextView DetailTitle  = new TextView(this);
              DetailTitle.setText("---- 商品详情 ----");
              DetailTitle.setTextSize(12);
              DetailTitle.setSingleLine();
              DetailTitle.setTextColor(0xffaaaaaa);

              LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(25));
              DetailTitle.setGravity(Gravity.CENTER);
              DetailTitle.setLayoutParams(params);

              Star_productView1.addView(DetailTitle);

         for (int i=0;i<detailarr.length();i++){
             String src =  detailarr.getString(i);
             ImageView img = new ImageView(this);

             GlideApp.with(img).load(UIUtils.formatImageUrl(src)).into(img);
             Star_productView1.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
         }
         }catch (Exception e){
             e.printStackTrace();
         }
    }

    /**
     * Switches the page to another product. The content list is emptied before the new detail
     * request, so the reply's sections replace the old ones instead of stacking below them; the
     * same reply refills the banner pager.
     */
    public void SetproductId(int prodd){
        productId = prodd;
        detailApi = new StarProductDetailApi(productId);
        Star_productView1.removeAllViews();
        startPost(detailApi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleMessageUpdateUI(View view, Object... obj) {
    }

}
