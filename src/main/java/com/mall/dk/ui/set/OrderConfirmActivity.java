/*
 * Shows a confirmation screen for ordering one period of a product. initView reads the product id,
 * period, title, image URL, date and total from the launching Intent, draws them, then posts
 * ShipAddressApi to fetch the user's shipping addresses. onNext stores an address id in addressId:
 * normally the entry flagged as default, or the previously chosen one after an edit. Tapping the
 * address row opens SelectShipAddressActivity, whose result returns through onActivityResult.
 * Tapping confirm posts OrderSubmitApi only when addressId is positive; otherwise the add-address
 * tip pops up. isEdit and addressId are shared state between the picker result handler and the
 * address-list response.
 */
package com.mall.dk.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.R;
import com.mall.dk.mvp.api.OrderSubmitApi;
import com.mall.dk.mvp.api.ShipAddressApi;
import com.mall.dk.mvp.bean.ShipBean;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.TipPop;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderConfirmActivity extends BaseActivity
{
    @BindView(R.id.tv_order_consignee)
    TextView tvConsignee;
    @BindView(R.id.tv_order_consignee_m)
    TextView tvconsineem;
    @BindView(R.id.tv_order_phone)
    TextView tvPhone;
    @BindView(R.id.tv_order_address)
    TextView tvAddress;
    @BindView(R.id.iv_order_image)
    OverlayImageView iv;
    @BindView(R.id.tv_order_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_date)
    TextView tvDate;
    @BindView(R.id.tv_order_price_period)
    TextView tvPricePeriod;
    @BindView(R.id.tv_order_confirm)
    TextView tvConfirm;
    @BindView(R.id.rl_order)
    RelativeLayout rl;
    @BindView(R.id.tv_order_empty_address)
    TextView tvEmpty;

    /**
     * Taken from the Intent extras and defaulting to 0 when absent; sent unchanged with the order
     * together with period.
     */
    private int productId;
    private int period;
    /**
     * Id of the address on screen; 0 means none is set, which blocks submission in setConfirm and
     * brings up the tip instead.
     */
    private int addressId;

    /**
     * Created on the first call to initTiptop and reused afterwards, so its messages and listeners
     * are set only once.
     */
    private TipPop tip;
    private ShipAddressApi shipAddressApi;
    private OrderSubmitApi orderSubmitApi;
    /**
     * Set only when the picker returns result code 0; the next address-list response then looks
     * for the current addressId instead of the default, and clears the flag again.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_order_confirm, R.color.c_red_1, R.string.txt_empty);
        loadDataView.setVisibility(View.GONE);
        setTitleText(R.string.txt_order_confirm);
    }

    @Override
    protected void initView()
    {
        productId = getIntent().getIntExtra("productId", 0);
        period = getIntent().getIntExtra("period", 0);
        String title=getIntent().getStringExtra("title");
        String imageUrl = getIntent().getStringExtra("url");
        String date = getIntent().getStringExtra("date");
        int total=getIntent().getIntExtra("total",0);
        // A load call that throws is only logged, so the text fields below are still filled in.
        try {
            GlideApp.with(iv)
                    .load(UIUtils.formatImageUrl(imageUrl))
                    .placeholder(R.color.c_gray_2)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvTitle.setText(title);
        tvDate.setText(getString(R.string.txt_deal_date) + ": " + date);
        // Joins the formatted periods label, two spaces, the total-need label, ": ", total and the
        // people-count suffix; with period 3 and total 100, those two numbers are what get
        // inserted.
        StringBuilder sb=new StringBuilder();
        sb.append(String.format(getString(R.string.txt_periods),period)).append("  ").append(getString(R.string.txt_total_need)).append(": ")
                .append(total).append(getString(R.string.txt_people_count));
        tvPricePeriod.setText(sb.toString());

        clearCall();
        shipAddressApi = new ShipAddressApi();
        // The response arrives in onNext under the ShippingAddressList url and picks the address
        // to show.
        startPost(shipAddressApi);
        RxUtils.setClick(rl, view ->
        {
            // Passes the current addressId to the picker; its result comes back to
            // onActivityResult under Constant.request_select_shipaddress.
            startPageForResult(new Intent(this, SelectShipAddressActivity.class).putExtra("addressId", addressId), Constant.request_select_shipaddress);
        });
        RxUtils.setClick(tvConfirm, view ->{
            setConfirm();
        });
    }
    /**
     * With no address chosen (addressId 0 or less) the tip is shown instead of submitting;
     * otherwise the order is posted and answered in onNext under app/one_orderSubmit.
     */
    private void setConfirm()
    {
        if (addressId <= 0)
        {
            initTiptop();
        }
        else
        {
            // Built once and reused across taps; the three values are set again before every post,
            // so a changed address is sent.
            if (orderSubmitApi == null)
            {
                orderSubmitApi = new OrderSubmitApi();
            }
            orderSubmitApi.setProdutId(productId);
            orderSubmitApi.setPeriod(period);
            orderSubmitApi.setAddressId(addressId);
            startPost(orderSubmitApi);
        }
    }

    @Override
    public void onNext(String data, String url)
    {
        switch (url)
        {
            case "app/one_orderSubmit":
                startPage(new Intent(this, WinPrizeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),true);
                break;
            case "app/addShipAddress/ShippingAddressList":
                try
                {
                    JSONObject jb = new JSONObject(data);
                    // Parses the "addresses" JSON string into ShipBean objects; a missing key or
                    // bad JSON throws, is only logged, and leaves the screen as it was.
                    ArrayList<ShipBean> ships = new Gson().fromJson(jb.getString("addresses"), new TypeToken<ArrayList<ShipBean>>()
                    {
                    }.getType());
                    // No addresses at all: resets state, shows the empty-address view and the tip;
                    // this break leaves the switch case directly.
                    if(ships.size()==0){
                        isEdit = false;
                        addressId = 0;
                        tvconsineem.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        initTiptop();
                        break;
                    }
                    int size = ships.size();

                    // In edit mode the loop stops at the entry matching addressId; otherwise every
                    // entry is scanned and each one whose default flag equals txt_yes is applied,
                    // so if several are flagged the last one wins.
                    for (int i = 0; i < size; i++)
                    {
                        ShipBean ship = ships.get(i);
                        if (isEdit)
                        {
                            if (ship.getAddressId() == addressId)
                            {
                                isEdit = false;
                                tvConsignee.setText(ship.getConsignee());
                                tvPhone.setText(ship.getPhoneNum());
                                tvAddress.setText(ship.getAddress_all());
                                break;
                            }
                        }
                        else
                        {
                            if (getString(R.string.txt_yes).equals(ship.getIsShippingDefault()))
                            {
                                addressId = ship.getAddressId();
                                tvconsineem.setVisibility(View.VISIBLE);
                                tvEmpty.setVisibility(View.GONE);
                                tvConsignee.setText(ship.getConsignee());
                                tvPhone.setText(ship.getPhoneNum());
                                tvAddress.setText(ship.getAddress_all());
                            }
                        }
                    }

                    // Still in edit mode after the loop means the chosen address is no longer in
                    // the list, so the shown fields are blanked and addressId reset.
                    if (isEdit)
                    {
                        isEdit = false;
                        addressId = 0;
                        tvConsignee.setText("");
                        tvPhone.setText("");
                        tvAddress.setText("");
                    }

                    // Reached both for a vanished edited address and for a list with no default
                    // entry; either way the user is prompted to add one.
                    if (addressId == 0)
                    {
                        tvconsineem.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        initTiptop();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The first call builds the tip and shows it anchored to tvConfirm after a 500 ms delay on
     * tvAddress; later calls show the existing tip at once. Its confirm button opens the picker
     * without an addressId extra.
     */
    private void initTiptop()
    {
        if (tip == null)
        {
            tip = new TipPop(this);
            tip.showMessage(R.string.txt_msg_add_address);
            tip.setTipMsg(R.string.txt_msg_set_address);
            tip.setCancelListener(view -> tip.dismiss());
            tip.setConfirmListener(view ->
            {
                tip.dismiss();
                startPageForResult(new Intent(this, SelectShipAddressActivity.class), Constant.request_select_shipaddress);
            });
            tvAddress.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    tvAddress.removeCallbacks(this);
                    tip.showPopupWindow(tvConfirm);
                }
            }, 500);
        }
        else
        {
            tip.showPopupWindow(tvConfirm);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result code 0 is also the value of Activity.RESULT_CANCELED, and 1 that of
        // RESULT_FIRST_USER; any other code is ignored.
        if (requestCode == Constant.request_select_shipaddress)
        {
            switch (resultCode)
            {
                case Activity.RESULT_OK:
                    tvconsineem.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    // RESULT_OK needs a non-null Intent carrying a "shipbean" parcelable; its
                    // address is applied directly without refetching.
                    ShipBean ship = data.getParcelableExtra("shipbean");
                    addressId = ship.getAddressId();
                    tvConsignee.setText(ship.getConsignee());
                    tvPhone.setText(ship.getPhoneNum());
                    tvAddress.setText(ship.getAddress_all());
                    break;
                case 0:
                    // Refetches with isEdit set so onNext re-reads the current addressId rather
                    // than switching to the default.
                    isEdit = true;
                    startPost(shipAddressApi);
                    break;
                case 1:
                    // Clearing addressId first makes the refetch pick the default address again,
                    // or prompt if none exists.
                    addressId = 0;
                    startPost(shipAddressApi);
                    break;
            }
        }
    }
}
