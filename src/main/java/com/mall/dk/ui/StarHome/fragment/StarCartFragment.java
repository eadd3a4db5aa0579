/*
 * Shows the shopping cart as rows built in code and keeps a local list of each product's id, unit
 * price, quantity and selection flag. initView posts a cart list request. When a reply named
 * "api/CartList" reaches onNext, AddProduct turns each product into a row and records it through
 * setProduct. The checkbox, minus and plus buttons, quantity edits and delete each change that
 * list and post a select, update or delete request. Most of these then call onQtyChage, which
 * recomputes the selected amount and count from the local list. The confirm button opens the order
 * confirmation screen for a result.
 */
package com.mall.dk.ui.StarHome.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.callback.LoadCall;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.CartDeleteApi;
import com.mall.dk.mvp.api.CartListApi;
import com.mall.dk.mvp.api.CartSelectApi;
import com.mall.dk.mvp.api.CartUpdateApi;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.StarHome.StarOrderConfirmActivity;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.SmoothCheckBox;
import com.mall.dk.widget.recyclerviewsnap.AddButton;
import com.mall.dk.widget.recyclerviewsnap.JustifyTextView;
import com.mall.dk.widget.recyclerviewsnap.SubButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarCartFragment extends BaseFragment implements LoadCall, ViewCall {
    /**
     * Holds the latest instance set in initView. It is replaced when another instance runs
     * initView and cleared when this instance is destroyed.
     */
    public static StarCartFragment G_StarCartFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.act_star_cart;
    }

    @BindView(R.id.tv_star_cart_productList)
    LinearLayout tv_star_cart_productList1;
    @BindView(R.id.tv_cart_sum)
    TextView tv_cart_sum1;
    @BindView(R.id.tv_cart_confirm)
    TextView tv_cart_confirm1;
    /**
     * One tracked cart line. Selected is 1 for checked and 0 otherwise. Qty is a double so it
     * multiplies directly into the price total.
     */
    public class productdata {
        public int productId;
        public double Price;
        public double Qty;
        public int Selected;
    }
    /**
     * Filled in the order AddProduct sees products. Quantity, selection and delete lookups go by
     * productId and act on the first match only.
     */
    public List<productdata> productdataentries = new ArrayList<>();


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        G_StarCartFragment=this;
        loadingView.setVisibility(View.GONE);
        CartListApi api1 = new CartListApi();
        // onNext builds the rows once a reply arrives under the name "api/CartList".
        fragmentCall.postFromFragment(api1, false, this);
        pageIndex = 1;
        // The confirmation screen is started with Constant.request_StarCartFragment so its result
        // can be matched to this fragment.
        RxUtils.setClick(tv_cart_confirm1, o ->
                startActivityForResultSlide(new Intent(getContext(), StarOrderConfirmActivity.class), Constant.request_StarCartFragment));
    }

    @Override
    public void onDestroy() {
        // The comparison with this stops an older instance from clearing the static reference once
        // a newer instance has taken it over in initView.
        if (G_StarCartFragment == this) G_StarCartFragment = null;
        super.onDestroy();
    }

    /**
     * Posts a new cart list request and empties both the row container and the tracked list, so
     * the next cart reply rebuilds the rows rather than appending to the current ones.
     */
    public void reFresh() {
        CartListApi api1 = new CartListApi();
        fragmentCall.postFromFragment(api1, false, this);
        tv_star_cart_productList1.removeAllViews();
        productdataentries.clear();


    }
    @Override
    public void loadMore(int pageIndex) {
    }
    int pageIndex = 1;
    @Override
    public void handleMessageUpdateUI(View view, Object... objects) {

    }
    @Override
    public void onError(String e) {
        super.onError(e);
    }

    @Override
    public void onNext(String result, String api) {
        // Only the cart list reply is handled here; replies to update, select and delete requests
        // pass through without effect.
        switch (api) {
            case "api/CartList":
                try {
                    JSONObject jsonobject11 = new JSONObject(result);
                    JSONArray jsonArray1 = jsonobject11.getJSONArray("products");
                    // AddProduct catches its own errors, so a bad product adds no row, but its
                    // separator is still appended.
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        AddProduct(jsonArray1.getJSONObject(i),tv_star_cart_productList1);
                        AddBar(tv_star_cart_productList1,1);
                    }
                    // A 60 dp white block ends the list, and the total is computed once after all
                    // rows are added.
                    AddBar2(tv_star_cart_productList1,60);
                    onQtyChage();
                } catch (Exception ex) {
                    // A reply without a "products" array ends up here, leaving the list empty and
                    // the total text unchanged.
                    ex.printStackTrace();
                }
                break;

        }
    }

    /**
     * Both bar helpers append a full-width plain View whose height is given in dp. AddBar is light
     * grey and separates rows; AddBar2 is white and pads the end.
     */
    public void AddBar(ViewGroup productList, int height){
        View v = new View(getContext());
        v.setBackgroundColor(0xffDDDDDD);
        productList.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, dp2px(height));
    }
    public void AddBar2(ViewGroup productList, int height){
        View v = new View(getContext());
        v.setBackgroundColor(0xffffffff);
        productList.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, dp2px(height));
    }
    public void AddProduct(JSONObject o, LinearLayout productList)
    {
        try {
            int deviceWidth= Constant.deviceWidth;
            String imgurl= o.getString("imgurl");
            String title= o.getString("title");
            String price= o.getString("price");
            int isChecked= o.getInt("isChecked");
            int productId= o.getInt("productId");
            int Qty= o.getInt("Qty");
            double priceFloat= o.getDouble("priceFloat");
            // All keys are read before this call. A missing or mistyped field therefore throws
            // before the entry is recorded, and the product is neither tracked nor shown.
            setProduct(productId, title, imgurl, price, priceFloat, Qty,isChecked);
            // margin is one dp rounded to whole pixels, and many sizes below are multiples of it.
            // These can differ from converting the full dp value: at density 2.75, 24*margin is 72
            // px while dp2px(24) is 66 px.
            int margin=dp2px(1);
            LinearLayout productWrapper= new LinearLayout(getContext());
            // Each row is Constant.deviceWidth wide and 100 dp tall.
            LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(deviceWidth, dp2px(100));
            lp.leftMargin=margin;lp.topMargin=margin;lp.rightMargin=margin;lp.bottomMargin=margin;
            productWrapper.setLayoutParams(lp);
            productWrapper.setOrientation(LinearLayout.HORIZONTAL);
            productWrapper.setBackgroundColor(0xffffffff);

            FrameLayout checkBoxWrapper= new FrameLayout(getContext());
            FrameLayout.LayoutParams lp1= new FrameLayout.LayoutParams(25*margin,100*margin);
            SmoothCheckBox checkbox= new SmoothCheckBox(getContext());
            FrameLayout.LayoutParams lp11= new FrameLayout.LayoutParams(24*margin, 24*margin);
            lp11.leftMargin=0;lp11.topMargin=38*margin;
            checkbox.setLayoutParams(lp11);
            // The initial check is set before the listener is attached, so restoring the server's
            // state does not post a select request back.
            if (isChecked==1)
                checkbox.setChecked(true);
            checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    setSelected(productId, isChecked);
                }
            });
            checkBoxWrapper.addView(checkbox);
            ImageView imgDelete= new ImageView(getContext());
            GlideApp.with(imgDelete)
                    .load(R.mipmap.icon_delete)
                    .into(imgDelete);
            FrameLayout.LayoutParams plg= new FrameLayout.LayoutParams(dp2px(22), dp2px(22));
            plg.leftMargin=2;plg.topMargin=75*margin;
            imgDelete.setLayoutParams(plg);
            checkBoxWrapper.addView(imgDelete);
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's view and id, so the delete acts on exactly
                    // this row.
                    DeleteProduct(productWrapper, productId);
                }
            });
            productWrapper.addView(checkBoxWrapper);


            ImageView imgWrapper = null;
            // With an empty image URL no picture is added, and the title column follows the
            // checkbox column directly.
            if (!TextUtils.isEmpty(imgurl)) {
                imgWrapper = new ImageView(getContext());
                GlideApp.with(imgWrapper)
                        .load(UIUtils.formatImageUrl(imgurl))
                        .into(imgWrapper);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(dp2px(100), dp2px(100));
                imgWrapper.setLayoutParams(lp2);
                productWrapper.addView(imgWrapper);
            }

            LinearLayout titlepart = new LinearLayout(getContext());
            LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(100));
            titlepart.setLayoutParams(lp21);
            titlepart.setOrientation(LinearLayout.VERTICAL);
            productWrapper.addView(titlepart);
            RelativeLayout titleWrapper = new RelativeLayout(getContext());
            FrameLayout.LayoutParams lp22 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dp2px(50));
            titleWrapper.setLayoutParams(lp22);
            JustifyTextView titleText = new JustifyTextView(getContext(), null);

            titleText.setText(title);
            titleText.setTextSize(12);
            // The title is limited to half the device width minus three margins and centred
            // vertically in its 50 dp upper half of the row.
            RelativeLayout.LayoutParams lp23 = new RelativeLayout.LayoutParams(deviceWidth / 2 - 3 * margin, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp23.addRule(RelativeLayout.CENTER_VERTICAL);
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            titleText.setPadding(dp2px(4), 0, dp2px(4), 0);
            titleWrapper.addView(titleText, lp23);

            titlepart.addView(titleWrapper);


            FrameLayout priceWrapper = new FrameLayout(getContext());
            priceWrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50)));


            TextView priceText = new TextView(getContext());
            priceText.setText(price);
            priceText.setTextColor(0xffff0000);
            priceText.setTextSize(15);
            FrameLayout.LayoutParams lc = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(20));
            priceText.setPadding(0, 0, 0, 0);
            lc.topMargin = dp2px(13); lc.leftMargin = dp2px(10);
            priceText.setLayoutParams(lc);
            priceWrapper.addView(priceText);
            // left offset of the quantity controls (minus button, editor, plus button)
            int lf=(deviceWidth-dp2px(100)-dp2px(124))/2 + dp2px(30);

            // Using lf from above: with deviceWidth 1080 px at density 3, (1080 - 300 - 372) / 2 +
            // 90 = 294. That puts the minus button at 294 px, the editor at 384 px and the plus
            // button at 534 px.
            EditText qtyEditor = new EditText(getContext());
            FrameLayout.LayoutParams leb = new FrameLayout.LayoutParams(dp2px(50),dp2px(30));
            leb.topMargin=dp2px(8);leb.leftMargin=lf+dp2px(30);
            qtyEditor.setText(String.valueOf(Qty));
            qtyEditor.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            qtyEditor.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            qtyEditor.setBackgroundResource(R.drawable.shape_edit_stroke);
            qtyEditor.setSingleLine();
            qtyEditor.setTextColor(Color.BLACK);
            // Only digits can be typed, so the parse below fails only for an empty field or a
            // number too large for int; both give 0.
            qtyEditor.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            qtyEditor.setPadding(dp2px(1), dp2px(1), dp2px(1), dp2px(1));
            qtyEditor.setLayoutParams(leb);

            // Every text change, whether typed or set by the minus and plus buttons, stores the
            // parsed quantity, posts an update request and refreshes the total.
            qtyEditor.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    String number=qtyEditor.getText().toString();
                    int q=0;try {
                        q=Integer.parseInt(number);
                    }catch (Exception ex) {}
                    setProductQty(productId, q);
                    onQtyChage();
                }
            });

            SubButton subButton=new SubButton(getContext());
            FrameLayout.LayoutParams lds = new FrameLayout.LayoutParams(dp2px(30),dp2px(30));
            lds.topMargin=dp2px(8);
            subButton.setBackground(getResources().getDrawable(R.drawable.s_common_click));
            lds.leftMargin=lf;
            subButton.setLayoutParams(lds);

            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number=qtyEditor.getText().toString();
                    int q=0;try {
                        q=Integer.parseInt(number);
                    }catch (Exception ex) {}
                    // The minus button never goes below 1; an unreadable value becomes 0 and then
                    // 1. Setting the text also runs the editor's watcher, so the update request
                    // and total refresh happen there as well as in the two calls below.
                    q--;
                    if (q<1) q=1;
                    qtyEditor.setText(String.valueOf(q));
                    setProductQty(productId, q);
                    onQtyChage();
                }
            });

            AddButton addButton=new AddButton(getContext());
            FrameLayout.LayoutParams ldd = new FrameLayout.LayoutParams(dp2px(30), dp2px(30));
            ldd.topMargin=dp2px(8);
            ldd.leftMargin=lf+dp2px(30)+dp2px(50);
            addButton.setLayoutParams(ldd);
            addButton.setBackground(getResources().getDrawable(R.drawable.s_common_click));
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number=qtyEditor.getText().toString();
                    int q=0;try {
                        q=Integer.parseInt(number);
                    }catch (Exception ex) {}
                    // There is no upper limit here; an empty field counts as 0 and becomes 1.
                    q++;
                    qtyEditor.setText(String.valueOf(q));
                    setProductQty(productId, q);
                    onQtyChage();
                }
            });
            priceWrapper.addView(subButton);
            priceWrapper.addView(qtyEditor);
            priceWrapper.addView(addButton);
            titlepart.addView(priceWrapper);
            productWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            productList.addView(productWrapper);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Only the id, numeric price, quantity and selection flag are kept; the title, image URL and
     * price text are not stored.
     */
    public void setProduct(int productId, String title, String imgUrl, String price, double Price, int Qty,int Selected)
    {
        productdata pd= new productdata();
        pd.productId=productId;pd.Price=Price;pd.Qty=Qty;pd.Selected=Selected;
        productdataentries.add(pd);
    }
    /**
     * Updates the first entry with this id and posts its quantity truncated to int. An id not in
     * the list posts nothing, and a 0 from an empty editor is sent as is.
     */
    public void setProductQty(int productId, double Qty)
    {
        for( productdata pd: productdataentries) {
            if (pd.productId==productId) {pd.Qty=Qty;
                CartUpdateApi api4 = new CartUpdateApi(productId,(int)Qty);
                fragmentCall.postFromFragment(api4, false, this);
                return;
            }
        }

    }
    /**
     * Item count written by GetTotlePrice; it matches the shown amount only when read right after
     * that call.
     */
    int totalQty=0;
    /**
     * Sums price times quantity over selected entries and, as a side effect, rewrites totalQty for
     * onQtyChage to read. Example: selected entries at 12.5 x 2 and 3.0 x 1 give 28.0 and a count
     * of 3; unselected entries add nothing.
     */
    public double GetTotlePrice()
    {
        totalQty=0;double totalPrice = 0.0;
        for( productdata pd: productdataentries) {
            if (pd.Selected==1) {
                totalPrice += pd.Price * pd.Qty;
                totalQty += (int)pd.Qty;
            }
        }
        return totalPrice;
    }
    /**
     * The braces after continue form a plain block. Only the first entry with the id changes: one
     * select request is posted with 1 or 0, the total is refreshed, and the loop returns.
     */
    private void setSelected(int productId, boolean isSelected)
    {
        for( productdata pd: productdataentries) {
            if (pd.productId!=productId)
                continue;{
            if (isSelected) pd.Selected=1;else pd.Selected=0;
            CartSelectApi api3 = new CartSelectApi(productId,pd.Selected);
            fragmentCall.postFromFragment(api3, false, this);
            onQtyChage();return;}
        }
    }
    private void DeleteProduct(LinearLayout productWrapper,int productId)
    {
        // The row and its tracked entry are removed before the delete request is posted, so the
        // row disappears without waiting for the server.
        tv_star_cart_productList1.removeView(productWrapper);
        for( productdata pd: productdataentries) {
            if (pd.productId==productId){
                // Breaking right after the remove keeps the for-each loop from continuing over the
                // list it has just changed.
                productdataentries.remove(pd);break;
            }
        }
        CartDeleteApi api2 = new CartDeleteApi(productId);
        fragmentCall.postFromFragment(api2, false, this);

    }
    public void onQtyChage()
    {
        double totalPrice = GetTotlePrice();
        // Shows the amount with two decimals and the item count as an integer.
        tv_cart_sum1.setText( String.format("金额合计：%.2f, 件数：%d",
                totalPrice, totalQty));

    }
    /**
     * Uses the system display density and rounds to the nearest pixel: at density 2.0, 24 dp gives
     * 24 * 2 + 0.5 = 48.5, truncated to 48 px.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
