/*
 * Builds the order confirmation screen for one product or for the items selected in the star cart.
 * initView fires four requests (default address, payment options, balance, product details). Each
 * reply in onNext stores its data and sets its own flag, and GetDataed renders the payment rows,
 * product rows and total only once all four flags are 1, so replies may arrive in any order. The
 * confirm button submits the order and passes the reply to Pay. Pay either shows a balance-paid
 * notice, runs an Alipay PayTask on a worker thread whose result comes back through mHandler, or
 * opens a web page.
 */
package com.mall.dk.ui.StarHome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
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
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.glide.integration.okhttp3.GlideApp;
import com.google.gson.Gson;
import com.mall.dk.R;
import com.mall.dk.alipay.PayResult;
import com.mall.dk.alipay.util.OrderInfoUtil2_0;
import com.mall.dk.mvp.api.AddressDefaultApi;
import com.mall.dk.mvp.api.apibalanceApi;
import com.mall.dk.mvp.api.paymentSetupApi;
import com.mall.dk.mvp.api.product2Api;
import com.mall.dk.mvp.api.starOrderSubmitapi;
import com.mall.dk.mvp.bean.APPBizContent;
import com.mall.dk.mvp.bean.ShipBean;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.TipPop;
import com.mall.dk.ui.StarHome.fragment.StarCartFragment;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.set.SelectShipAddressActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.SmoothCheckBox;
import com.mall.dk.widget.recyclerviewsnap.AddButton;
import com.mall.dk.widget.recyclerviewsnap.JustifyTextView;
import com.mall.dk.widget.recyclerviewsnap.SubButton;
import com.norrevo.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The layout is attached in onCreate through initTopBar, and initView assumes the bound views
 * already exist.
 */
public class StarOrderConfirmActivity extends BaseActivity {
    @BindView(R.id.EditRmks)
    TextView EditRmks1;
    /**
     * Holds the name of the payment row checked when the order was submitted. Pay reads it when
     * the submit reply arrives, so it must not change between the click and that reply.
     */
    String payWay;
    @BindView(R.id.tv_order_productList)    LinearLayout tv_order_productList1;
    @BindView(R.id.tv_order_paymentList)    LinearLayout tv_order_paymentList1;
    @BindView(R.id.tv_order_confirm)     TextView tv_order_confirm1;
    @BindView(R.id.tv_order_sum)         TextView tv_order_sum1;
    @BindView(R.id.tv_order_consignee)
    TextView tvConsignee; //收货人
    @BindView(R.id.tv_order_consignee_m)
    TextView tvconsineem; //收货人
    @BindView(R.id.tv_order_phone)
    TextView tvPhone; //手机号
    @BindView(R.id.tv_order_address)
    TextView tvAddress; //地址
    @BindView(R.id.tv_order_empty_address)
    TextView tvEmpty; //未选择地址
    @BindView(R.id.rl_order)
    RelativeLayout rl;//修改地址
    /**
     * Each of these four flags is set to 1 by its reply in onNext. GetDataed renders nothing until
     * all four are 1. If a reply throws while being parsed, its flag stays 0 and the lists are
     * never built.
     */
    private int GetAddressDefaultUrled=0;
    private int GetpaymentSetupUrled=0;
    private int GetapigetBalanceUrled=0;
    private int Getstarproduct2Urled=0;

    private String consigneeName;
    private String phoneStr;
    private String consigneeName_address_all;
    private String address_all;
    private String payServiceimg;
    private String Payments;
    /**
     * Kept as the raw string from the balance reply and shown unchanged next to the balance
     * payment row.
     */
    private String balance;
    TextView balanceView=null;
    /**
     * Price is the per-unit value from the product reply's priceFloat and stays 0 until AddProduct
     * sets it. Qty is held as a double but is cast to int when the submit string is built.
     */
    public class productdata{
        public int productId;
        public double Qty;
        public double Price;
    }
    //商品列表
    List<productdata> productList=new ArrayList<>();
    /**
     * Holds the checkboxes in the same order as the payment rows. GetPayway and the
     * exclusive-check listener both walk this list.
     */
    List<SmoothCheckBox> payWayBoxes=new ArrayList<>();
    private JSONObject PruductData;
    /**
     * Set on the first confirm click so that later clicks do nothing. It is cleared on the error
     * paths, in onError, in the handler after Alipay returns, and in the branches of Pay that do
     * not finish the screen.
     */
    private boolean isPaying = false;
    /**
     * Starts at 0. It is filled from the default address reply or from the address picker, and it
     * is the address sent with the order.
     */
    private int addressId;
    /**
     * Re-entrance guard. While one checkbox's listener unchecks the others, their own listeners
     * see true and return at once instead of cascading.
     */
    public boolean SmoothCheckBox_changing=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_star_order_confirm, R.color.c_red_1, R.string.txt_empty,
                new int[]{});
        loadDataView.setVisibility(View.GONE);
        setTitleText(R.string.txt_order_confirm);

        }
    /**
     * Updates every entry with this id, not just the first, and does nothing if the id is not in
     * productList.
     */
    public void setProductPrice(int id,double v){
        for(productdata entry : productList){
            if (entry.productId==id) entry.Price=v;
        }
    }
    public void setProductQty(int id,double v){
        for(productdata entry : productList){
            if (entry.productId==id) entry.Qty=v;
        }
    }
    /**
     * Sums Price times Qty over all entries. For example, 9.9 × 2 plus 5 × 1 gives 24.8, which
     * onQtyChage then shows as 24.80. Entries whose price has not been set yet add 0.
     */
    public double GetTotlePrice(){
        double r=0;
        for(productdata entry : productList){
            r+=entry.Price*entry.Qty;
        }
        return r;
    }
    public void onQtyChage(){
        tv_order_sum1.setText("金额合计：" + String.format("%.2f", GetTotlePrice()));
    }
    /**
     * Copies each entry marked Selected == 1 from the cart fragment's shared static instance into
     * productList, with its quantity but without a price. It returns their ids joined by commas,
     * so selected ids 3 and 7 give "3,7". The entries are appended, so a second call would add
     * duplicates.
     */
    public String GetDataFromG_StarCartFragment(){
        String r="";
        // Depends on G_StarCartFragment being non-null here. Unlike Pay and the handler, this loop
        // does not check it.
        for(StarCartFragment.productdata entry : StarCartFragment.G_StarCartFragment.productdataentries){
            if (entry.Selected==1)
            {
                productdata tmp=new productdata();
                tmp.productId=entry.productId;
                tmp.Qty=entry.Qty;
                r=TextUtils.isEmpty(r)?String.valueOf(entry.productId):r+","+String.valueOf(entry.productId);
                productList.add(tmp);
            }
        }
        return r;
    }
    private int productId;
    @Override
    protected void initView() {

        // A positive productId extra means a single item bought directly, with quantity 1.
        // Otherwise the list comes from the cart selection.
        productId=getIntent().getIntExtra("productId",0);
        String pids="";
        if (productId>0){
            productdata tmp=new productdata();
            tmp.productId=productId;tmp.Qty=1;
            productList.add(tmp);
            pids=String.valueOf(productId);
        }
        else pids=GetDataFromG_StarCartFragment();
        // The four replies are handled in onNext under their request types, and none of them can
        // be rendered alone.
        startPost(new AddressDefaultApi());
        startPost(new paymentSetupApi());
        startPost(new apibalanceApi());
        startPost(new product2Api(pids));

        tv_order_confirm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard is checked and set before anything else, so a second click while the
                // submit is in flight is ignored.
                if (isPaying) return;
                isPaying = true;
                // If the payment list has not been built yet, this is "", and Pay then takes its
                // final branch and reads "action" from the submit reply.
                payWay=GetPayway();

                String pdata=Getpaydata();
                // Sends the address id, the chosen payment name, the "id,qty;id,qty" string and
                // the remark text. The reply arrives in onNext as api/OrderSubmit.
                starOrderSubmitapi order = new starOrderSubmitapi(addressId,payWay,pdata,EditRmks1.getText().toString());
                startPost(order);
            }
        });

        // Passes the current addressId so the picker can mark it. The choice comes back in
        // onActivityResult under the same request code.
        RxUtils.setClick(rl, o -> startPageForResult(new Intent(StarOrderConfirmActivity.this, SelectShipAddressActivity.class).putExtra("addressId", addressId), Constant.request_select_shipaddress));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constant.request_select_shipaddress) {
            switch (resultCode) {
                // Only RESULT_OK is handled. Any other result leaves the current address and
                // addressId unchanged.
                case RESULT_OK:
                    tvconsineem.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    // Replacing addressId here changes which address the next submit uses.
                    ShipBean bean = data.getParcelableExtra("shipbean");
                    addressId = bean.getAddressId();
                    tvConsignee.setText(bean.getConsignee());
                    tvPhone.setText(bean.getPhoneNum());
                    tvAddress.setText(bean.getAddress_all());

                    break;
            }
        }
    }

    //拼接商品ID与数量，格式为 id,qty;id,qty
    private String Getpaydata( ) {
        String pdata="";
        int n=0;
        for( productdata entry : productList)
        {
            // Each quantity is truncated to int. For example, product 5 with quantity 2 and
            // product 9 with quantity 1 give "5,2;9,1". An empty list gives "".
            pdata= n==0?String.format("%d,%d",entry.productId,(int)entry.Qty):pdata+";"+String.format("%d,%d",entry.productId,(int)entry.Qty);
            n++;
        }
        return pdata;
    }
    /**
     * Returns the tag of the first checked box, which is the payment name set in GetDataed, or ""
     * if no box is checked.
     */
    private String GetPayway( ) {
        for(  SmoothCheckBox entry : payWayBoxes)
        {if (entry.isChecked()) return (String)entry.getTag();}
        return "";
    }
    /**
     * Uses the system display density and rounds by adding 0.5 before truncating. At density 2.75,
     * 1 dp gives 3.25, which becomes 3 px.
     */
    public static int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    private void GetDataed( ) {
        // Runs on every reply but does its work only once all four flags are 1. Any JSON error
        // inside is caught and printed, which can leave the lists partly built.
        if (GetAddressDefaultUrled==1&&GetpaymentSetupUrled==1&&GetapigetBalanceUrled==1&&Getstarproduct2Urled==1){
            try {
                int  px1=dp2px(1);
                // The payments reply is a bare JSON array. Wrapping it under a key lets JSONObject
                // parse it and hand back the array.
                Payments = "{\"Payments\":" + Payments + "}";//前面加上key
                //得到arrayJson
                JSONArray opt = new JSONObject(Payments).getJSONArray("Payments");

                int deviceWidth = Constant.deviceWidth;
                for (int i=0; i<opt.length(); i++) {
                    FrameLayout.LayoutParams lp;
                    Object o = opt.get(i);
                    JSONObject jsonData = (JSONObject) o;
                    final String name = jsonData.getString("name");
                    final String img_url = jsonData.getString("img");
                    // Requires an "action" field in every payment entry. Its value is discarded,
                    // but a missing key throws and stops the rendering.
                    jsonData.getString("action");
                    FrameLayout layout=new FrameLayout(this);
                    layout.setBackgroundColor(Color.WHITE);
                    // Each payment row is 50 dp tall with 1 dp margins. The icon, name text and
                    // checkbox are placed by fixed margins inside it.
                    lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,  px1*50);
                    lp.leftMargin = px1;
                    lp.topMargin = px1;
                    lp.rightMargin = px1;
                    lp.bottomMargin = px1;

                    layout.setLayoutParams(lp);
                    // Without an image URL the row has no icon, but the name still starts at 60
                    // dp, so names stay aligned.
                    if (TextUtils.isEmpty(img_url)) {

                    }
                    else{
                        ImageView imageView = new ImageView(this);
                        GlideApp.with(imageView)
                                .load(UIUtils.formatImageUrl(img_url))
                                .into(imageView);
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(dp2px(25), dp2px(25));
                        lp2.leftMargin = px1*22;
                        lp2.topMargin = px1*13;
                        imageView.setLayoutParams(lp2);
                        layout.addView(imageView);
                    }
                    TextView tv=new TextView(this);
                    // The name takes three fifths of the screen width. On a 1080 px wide screen at
                    // density 3, that is 648 px, starting at 180 px.
                    FrameLayout.LayoutParams lptv = new FrameLayout.LayoutParams( deviceWidth*3/5, px1*50);
                    tv.setText(name);
                    tv.setTextSize(14);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    lptv.leftMargin = px1*60;
                    tv.setLayoutParams(lptv);
                    tv.setTextColor( Color.BLACK);
                    tv.setSingleLine();
                    layout.addView(tv);
                    SmoothCheckBox checkBox = new SmoothCheckBox(this);
                    lp = new FrameLayout.LayoutParams( px1*26,px1*26);
                    // The checkbox sits at four fifths of the width plus 3 dp. On a 1080 px screen
                    // at density 3, that is 864 + 9 = 873 px from the left.
                    lp.leftMargin = deviceWidth*4/5+px1*3;
                    lp.topMargin =px1*12;
                    // The tag is the visible payment name, and Pay compares it against fixed names
                    // to choose the payment path.
                    checkBox.setTag(name);

                    checkBox.setLayoutParams(lp);
                    payWayBoxes.add(checkBox);
                    // The first payment option starts selected, so GetPayway returns a name unless
                    // the list is empty.
                    if (i==0) checkBox. setChecked(true);
                    // Makes the boxes behave like radio buttons. Checking one unchecks the others.
                    // Unchecking the selected one re-checks it, because the captured box is always
                    // set back to checked.
                    checkBox.setOnCheckedChangeListener(new SmoothCheckBox. OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(SmoothCheckBox box, boolean isChecked) {
                            if (!SmoothCheckBox_changing){
                                SmoothCheckBox_changing=true;
                                // The guard flag is raised before these setChecked calls, so the
                                // other boxes' listeners, and this box's own listener, return at
                                // once.
                                for(  SmoothCheckBox entry : payWayBoxes)
                                {
                                    if (entry!=box) entry.setChecked(false);
                                }checkBox. setChecked(true);
                                SmoothCheckBox_changing=false;
                            }
                        }
                    });

                    layout.addView(checkBox);
                    // Only the row whose name is exactly this balance label gets the extra red
                    // balance text.
                    if (name.equals("余额支付")){
                        balanceView=new TextView(this);
                        lptv = new FrameLayout.LayoutParams( deviceWidth/5+px1*50,px1*50);
                        balanceView.setText("余额："+balance);
                        balanceView.setTextSize(14);
                        balanceView.setGravity(Gravity.CENTER_VERTICAL);
                        // On a 1080 px screen at density 3, the balance text starts at 540 - 135 =
                        // 405 px and is 216 + 150 = 366 px wide, placing it between the name and
                        // the checkbox.
                        lptv.leftMargin = deviceWidth/2-px1*45;
                        balanceView.setLayoutParams(lptv);
                        balanceView.setTextColor( Color.RED);
                        balanceView.setSingleLine();
                        layout.addView(balanceView);
                    }
                    tv_order_paymentList1.addView(layout);
                    // A 1 dp grey divider follows every payment row, including the last.
                    AddBar(tv_order_paymentList1,1);
                }
                // Product rows are built only after the payment rows, and AddProduct fills in each
                // entry's price, so the total can only be shown after this loop.
                opt = PruductData.getJSONArray("products");
                for (int i=0; i<opt.length(); i++) {
                    Object o = opt.get(i);
                    JSONObject jsonData = (JSONObject) o;
                    AddProduct(jsonData,tv_order_productList1);
                }
               // First display of the total, now that AddProduct has set every price it found.
               onQtyChage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The second argument is a height in dp, not pixels. It is converted with dp2px before the
     * divider is added.
     */
    public void AddBar(ViewGroup layout,int px10){
        View bar=new View(this);
        bar.setBackgroundColor(0xffdddddd);
        layout.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT,dp2px(px10));
    }
    /**
     * Builds one product row: an optional 100 dp image, then a column with the title above a price
     * and quantity strip. It also records the unit price in productList. Any missing JSON field
     * throws, is printed, and leaves this row out.
     */
    public void  AddProduct(JSONObject jsonData,final LinearLayout layout){
        try{
            int deviceWidth = Constant.deviceWidth;//获得屏幕宽度
            ViewGroup.MarginLayoutParams llp;
            LinearLayout.LayoutParams lp_image;
            RelativeLayout.LayoutParams rlp;
            String img_url = jsonData.getString("imgurl");
            String title = jsonData.getString("title");
            String price = jsonData.getString("price");
            // A product id that is not in productList still gets a row, but its price and quantity
            // never count toward the total.
            final int pid =  jsonData.getInt("productId");
            double productPrice=jsonData.getDouble("priceFloat");
            // price is the display string. priceFloat is the number used by GetTotlePrice.
            setProductPrice(pid,productPrice);
            int px1=dp2px(1);
            //整个条目布局
            LinearLayout item = new LinearLayout(this);
            // The row spans the whole device width and is 100 dp tall, matching the image size.
            llp = new LinearLayout.LayoutParams(deviceWidth,  dp2px(100));
            llp.leftMargin = px1;
            llp.topMargin = px1;
            llp.rightMargin = px1;
            llp.bottomMargin = px1;
            item.setLayoutParams(llp);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setBackgroundColor(Color.WHITE);
            // Without an image URL, the description column starts at the left edge.
            if (TextUtils.isEmpty(img_url)) {

            }
            else {
                //图片图片控件
                ImageView imageView = new ImageView(this);
                GlideApp.with(imageView)
                        .load(UIUtils.formatImageUrl(img_url))
                        .into(imageView);
                lp_image = new LinearLayout.LayoutParams(dp2px(100), dp2px(100));
                imageView.setLayoutParams(lp_image);
                item.addView(imageView);
            }
            LinearLayout productDescription = new LinearLayout(this);
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(100));
            productDescription.setLayoutParams(llp);
            productDescription.setOrientation(LinearLayout.VERTICAL);
            item.addView(productDescription);
            //标题Relativelayout，内容为    标题
            RelativeLayout title1 = new RelativeLayout(this);
            llp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
            title1.setLayoutParams(llp);
            JustifyTextView tv1 = new JustifyTextView(this, null);
            tv1.setText(title);
            tv1.setTextSize(12);
            // The title is given half the screen width, less 3 dp, and is centred vertically in
            // its 50 dp strip.
            rlp = new RelativeLayout.LayoutParams(deviceWidth / 2-px1*3, LinearLayout.LayoutParams.WRAP_CONTENT );
            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
            tv1.setGravity(Gravity.CENTER_VERTICAL);//上下居中显示
            tv1.setPadding(dp2px(4), 0, dp2px(4), 0);
            title1.addView(tv1);
            productDescription.addView(title1);
            //价格与数量
            FrameLayout priceAndqua = new FrameLayout(this);

            llp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
            priceAndqua.setLayoutParams(llp);

            TextView price1 = new TextView(this);
            price1.setText(price);
            price1.setTextColor(Color.RED);
            price1.setTextSize(15);
            llp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(20));
            price1.setPadding(0, 0, 0, 0);
            llp.topMargin=dp2px(13);
            llp.leftMargin=dp2px(10);
            price1.setLayoutParams(llp);
            priceAndqua.addView(price1);
            // Horizontal start of the minus, quantity and plus controls. On a 1080 px screen at
            // density 3, (1080 - 300 - 372) / 2 + 120 = 324 px. The 30 dp minus, 50 dp field and
            // 30 dp plus sit one after another from there.
            int postX=(deviceWidth-dp2px(100)-dp2px(124))/2+dp2px(40);
            //数量显示
            final EditText qua = new EditText(this);
            llp = new FrameLayout.LayoutParams(dp2px(50),  dp2px(30));
            llp.topMargin=dp2px(8);
            llp.leftMargin=postX+dp2px(30);
            // Starts from the quantity already in productList, or 1 if this product id is absent.
            int q=1;
            for(productdata entry : productList){
                if (entry.productId==pid) q=(int)entry.Qty;
            }
            qua.setText(String.valueOf(q));
            qua.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            qua.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            qua.setBackgroundResource(R.drawable.shape_edit_stroke);
            qua.setSingleLine();
            qua.setTextColor(Color.BLACK);
            // Only digit keys are accepted, so no minus sign or decimal point can be typed.
            qua.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            qua.setPadding(dp2px(1), dp2px(1), dp2px(1), dp2px(1));
            qua.setLayoutParams(llp);
            // Also fires when the minus and plus buttons call setText, so the quantity is stored
            // twice on those paths with the same value.
            qua.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    String v1=qua.getText().toString();
                    int v=0;
                    try {
                        v=Integer.parseInt(v1);
                    }catch (Exception ex){
                        // An empty field or a number beyond int range fails to parse. The stored
                        // quantity and total are then left at their last valid value. A typed 0 is
                        // accepted and makes the line total 0.
                        return;
                    }
                    setProductQty(pid,v);
                    onQtyChage();
                }
            });
            //减少数量按钮
            final SubButton sub = new SubButton(this);
            llp = new FrameLayout.LayoutParams(dp2px(30),  dp2px(30));
            llp.topMargin=dp2px(8);
            sub.setBackground(getResources().getDrawable(R.drawable.s_common_click));
            llp.leftMargin=postX;
            sub.setLayoutParams(llp);
            sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v0) {
                    String v1=qua.getText().toString();
                    int v=0;
                    try {
                        // If the field is empty or unparsable, v stays 0, becomes -1 below, and is
                        // then raised to 1.
                        v=Integer.parseInt(v1);
                    }catch (Exception ex){

                    }
                    v--;
                    // The minus button never goes below 1, though typing 0 into the field is still
                    // possible.
                    if (v<1) v=1;
                    qua.setText(String.valueOf(v));
                    setProductQty(pid,v);
                    onQtyChage();
                }
            });
            //增加数量按钮
            final AddButton add = new AddButton(this);
            llp = new FrameLayout.LayoutParams(dp2px(30),  dp2px(30));
            llp.topMargin=dp2px(8);
            llp.leftMargin=postX+dp2px(30)+dp2px(50);
            add.setLayoutParams(llp);
            add.setBackground(getResources().getDrawable(R.drawable.s_common_click));
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v0) {
                    String v1=qua.getText().toString();
                    int v=0;
                    try {
                        v=Integer.parseInt(v1);
                    }catch (Exception ex){

                    }
                    // There is no upper bound. From an empty field, v goes from 0 to 1.
                    v++;
                    qua.setText(String.valueOf(v));
                    setProductQty(pid,v);
                    onQtyChage();
                }
            });
            priceAndqua.addView(sub);
            priceAndqua.addView(qua);
            priceAndqua.addView(add);
            productDescription.addView(priceAndqua);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            layout.addView(item);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches each reply by its request type. The four loading replies each set their flag and
     * call GetDataed, and the submit reply goes to Pay.
     */
    @Override
    public void onNext(String data, String requestType) {
        switch (requestType) {

            case "api/AddressDefault":
                try {
                    // With no default address, the empty hint is shown and addressId stays at its
                    // current value. The flag is still set so the rest of the page can render.
                    if (TextUtils.isEmpty(data) || data.equals("null")) {
                        tvconsineem.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        GetAddressDefaultUrled=1;
                        GetDataed();
                    } else {
                        JSONObject jsonObject = new JSONObject(data);
                        consigneeName = jsonObject.getString("consignee");
                        address_all = jsonObject.getString("address_all");
                        // A missing field throws before the flag is set, so the page would not
                        // render. Each field is read before any view is updated.
                        addressId= jsonObject.getInt("addressId");
                        phoneStr = jsonObject.getString("phoneNum");
                        consigneeName_address_all = consigneeName + " " + phoneStr;

                        tvConsignee.setText(consigneeName);
                        tvPhone.setText(phoneStr);
                        tvAddress.setText(address_all);
                        GetAddressDefaultUrled=1;
                        GetDataed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "api/paymentSetup":
                try {
                    JSONObject jsonObject_data = new JSONObject(data);//jsonobject对象转化

                    //取出数据
                    payServiceimg=jsonObject_data.getString("payServiceimg");
                    // Kept as raw text and parsed later in GetDataed, after all four replies are
                    // in.
                    Payments = jsonObject_data.getString("data");
                    GetpaymentSetupUrled=1;
                    GetDataed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "api/Balance":
                try {
                    JSONObject jsonObject_data = new JSONObject(data);//jsonobject对象转化

                    balance = jsonObject_data.getString("balance");
                    GetapigetBalanceUrled=1;
                        GetDataed();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Stored whole. GetDataed later reads its "products" array.
            case "api/product2":
                try {
                    PruductData = new JSONObject(data);//jsonobject对象转化
                    Getstarproduct2Urled=1;
                        GetDataed();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // A submit reply that is not a JSON object clears isPaying so the button can be used
            // again. Exceptions inside Pay's branches are handled there.
            case "api/OrderSubmit":
                try{
                    JSONObject orderSubmitInfo = new JSONObject(data);
                    Pay(payWay,orderSubmitInfo);
                }catch (Exception ex){
                    isPaying = false;
                    ex.printStackTrace();
                }
                break;


        }
    }
    /**
     * Chooses the path by the exact payment name taken from the checked box's tag. The submit
     * reply supplies the Alipay fields for the second branch and the page URL for the final
     * branch.
     */
    public void Pay(String payWay_,JSONObject orderSubmitInfo){
        if (payWay_.equals("余额支付")) {
            // The balance branch treats a successful submit as already paid. It refreshes the
            // cart, shows a notice, and closes the screen when the notice is confirmed.
            if (null!=StarCartFragment.G_StarCartFragment )StarCartFragment.G_StarCartFragment.reFresh();
            final TipPop tipPop = new TipPop(this);

            tipPop.hideCancel();
            tipPop.setTipMsg(R.string.txt_tip);
            tipPop.showMessage("支付成功！");
            tipPop.showPopupWindow(tv_order_confirm1);
            // isPaying is not cleared on this path, because the screen finishes after the notice
            // is confirmed.
            tipPop.setConfirmListener(new Consumer<Object>() {
                @Override
                public void accept(Object unused) throws Exception {
                    tipPop.dismiss();
                    finish();

                }
            });

        } else if (payWay_.equals("支付宝")) {
            try {
                // getString and getDouble throw on a missing key, which lands in the catch below,
                // clears isPaying and shows a failure toast.
                String orderid=  orderSubmitInfo.getString("OrderID");
                String APPID= orderSubmitInfo.getString("APPID");
                payAmount= orderSubmitInfo.getDouble("Amount");
                String RSAID= orderSubmitInfo.getString("RSAID");
                // Both the app id and the signing key from the reply must be non-empty before any
                // Alipay order string is built.
                if (StringUtil.isEmpty(RSAID)||StringUtil.isEmpty(APPID)){
                    isPaying = false;
                    UIUtils.showToast(R.string.tip_order_appid_not_exist);
                    return;
                }
                // payAmount is set before the worker thread starts, so the handler can return the
                // same amount in its result intent.
                final String info=String.valueOf(payAmount);
                APPBizContent bizcontent = new APPBizContent();
                bizcontent.setBody(getString(R.string.txt_charging_money));
                bizcontent.setSubject(getString(R.string.txt_charging_money));
                bizcontent.setOut_trade_no(orderid);//订单ID
                bizcontent.setTimeout_express("30m");//该笔订单允许的最晚付款时间
                // Reformats the amount with two decimals. For example, an amount of 12.5 becomes
                // "12.50".
                bizcontent.setTotal_amount(String.format("%.2f", Double.parseDouble(info)));//订单总金额，保留两位小数

                Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID, new Gson()
                        .toJson(bizcontent), StringUtil.convertTimeStumpToDate(new Date()), true);
                String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

                // The order string is the encoded parameters followed by "&" and the signature
                // built from the same map with the key from the reply.
                String sign = OrderInfoUtil2_0.getSign(params, RSAID, true);
                final String orderInfo = orderParam + "&" + sign;
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(StarOrderConfirmActivity.this);
                        // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                        // thread rather than on the UI thread.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The result goes back through mHandler so that toasts, setResult and
                        // finishing happen on the thread that owns the handler.
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
            catch (Exception ex){
                isPaying = false;
                ex.printStackTrace();
                Toast.makeText(StarOrderConfirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        } else if (payWay_.equals("微信支付")) {
            // For this payment name, nothing is paid here. Only the guard is cleared so the button
            // works again.
            isPaying = false;
        } else {
            try {
                String APIpath=orderSubmitInfo.getString("action");
                // Any other name, including "", opens the submit reply's "action" URL in a web
                // page titled with that name.
                startPage(new Intent(this, WebviewAct.class).putExtra("title1", payWay_).putExtra("url", APIpath), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isPaying = false;
        }

    }
    /**
     * Marks messages posted from the Alipay worker thread. It is the only case mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built with no Looper argument during construction, so it runs on the thread that created the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(StarOrderConfirmActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The paid amount goes back to the caller as a string, taken from the same
                        // payAmount used to build the order.
                        setResult(RESULT_OK, new Intent().putExtra("amount", String.valueOf(payAmount)));//当前页面关闭，刷新上一个页面
                        finishWithAnim();

                        // The cart is refreshed after finishing starts, and only if the shared
                        // cart fragment still exists.
                        if (null!=StarCartFragment.G_StarCartFragment )StarCartFragment.G_StarCartFragment.reFresh();
                    } else {
                        Toast.makeText(StarOrderConfirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    // Cleared on both success and failure, so a failed Alipay payment lets the
                    // user try again.
                    isPaying = false;
                    break;
                }
                default:
                    break;

            }
        }
    };
    @Override
    public void onError(ApiException e, int tag) {
        super.onError(e, tag);
        // Clears the guard after any failed request, so the confirm button works again.
        isPaying = false;
    }
    /**
     * Written by Pay and read later by mHandler on the UI thread.
     */
    double payAmount;
}
