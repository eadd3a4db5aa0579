/*
 * Shows the user's shipping addresses and returns the tapped one to the caller as a "shipbean"
 * extra with RESULT_OK. The list comes from ShipAddressApi, whose result arrives in onNext as JSON
 * with an "addresses" array that Gson parses. Adding an address or opening the manager screen
 * starts a child activity for a result. When that child reports a change, isRefresh is set and the
 * same request is sent again, so onNext replaces the list rather than appending to it.
 */
package com.mall.dk.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.ShipAddressApi;
import com.mall.dk.mvp.bean.ShipBean;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.set.adapter.SelectShipAdapter;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.utils.RxUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelectShipAddressActivity extends BaseActivity implements ViewCall {
    @BindView(R.id.rv_select_ship_address)
    ElleRia rv;
    @BindView(R.id.tv_select_ship_address_add)
    TextView tvAdd;

    private SelectShipAdapter shipAdapter;
    private ArrayList<ShipBean> ships = new ArrayList<>();

    private ShipAddressApi shipAddressApi;

    /**
     * Id passed in by the caller, 0 when absent, and forwarded to the manager screen. A cancelled
     * child result that carries data may replace it.
     */
    private int addressId;//地址id
    /**
     * Set before a reload so the next list result clears ships first, and cleared once that result
     * is applied.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_select_ship_address, R.color.c_red_1, R.string.txt_empty);
        loadDataView.setVisibility(View.GONE);

        addressId = getIntent().getIntExtra("addressId", 0);

        setTitleText(R.string.txt_select_ship_address);
        setTopBtnIcon(0);
        setTopBtnText(R.string.txt_manager);
    }

    @Override
    protected void initView() {
        initAdapter();

        setTapListener(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                if (rv != null && !rv.isRefreshing()) {
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            rv.removeCallbacks(this);
                            rv.scrollToPosition(0);
                        }
                    });
                }
            }
        });

        //获取地址列表
        shipAddressApi = new ShipAddressApi();
        startPost(shipAddressApi);

    }

    @Override
    protected void onTopBtnClick(View view) {
        // This request code is handled together with request_add_ship_address in onActivityResult.
        startPageForResult(new Intent(this, ShipAddressActivity.class)
                .putExtra("addressId", addressId), Constant.request_manager_address);
    }

    /**
     * 初始adapter
     */
    private void initAdapter() {
        shipAdapter = new SelectShipAdapter(ships, this);
        rv.setAdapter(shipAdapter);

        // The add text opens AddAddressActivity with flag set to true. Its OK result reloads the
        // list in onActivityResult.
        RxUtils.setClick(tvAdd, o -> startPageForResult(new Intent(SelectShipAddressActivity.this, AddAddressActivity.class)
                .putExtra("flag", true), Constant.request_add_ship_address));
    }


    @Override
    public void onNext(String result, String method) {
        switch (method) {
            case "app/addShipAddress/ShippingAddressList":
                try {
                    JSONObject obj = new JSONObject(result);
                    ArrayList<ShipBean> s = new Gson().fromJson(obj.getString("addresses")
                            , new TypeToken<ArrayList<ShipBean>>() {
                            }.getType());
                    // A refresh replaces the list instead of appending to it, also with an empty
                    // result. A failed result leaves ships unchanged and isRefresh set.
                    if (isRefresh) {
                        isRefresh = false;
                        ships.clear();
                        shipAdapter.notifyDataSetChanged();
                    }
                    if (s.size() != 0) {
                        ships.addAll(s);
                        shipAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from either child reloads the list through the same ShipAddressApi instance.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.request_manager_address:
                case Constant.request_add_ship_address://新增地址返回
                    isRefresh = true;
                    shipAddressApi.setNetLoad(2);
                    startPost(shipAddressApi);
                    break;
            }
        } else if (resultCode == 0 && data != null) {
            addressId = data.getIntExtra("addressId", 0);
            isRefresh = data.getBooleanExtra("refresh", false);
            if (isRefresh) {
                shipAddressApi.setNetLoad(2);
                startPost(shipAddressApi);
            }
        }
    }

    @Override
    public void handleMessageUpdateUI(View view, Object... params) {
        // params[0] is the tapped row in ships. That ShipBean is returned and the screen closes.
        int position = (int) params[0];
        ShipBean s = ships.get(position);
        setResult(RESULT_OK, new Intent().putExtra("shipbean", s));
        finishWithAnim();
    }

    @Override
    public void onBackPressed() {
        if (addressId <= 0 && ships.size() > 0) {
        }
        super.onBackPressed();
    }

    @Override
    protected void onBackClicked() {
        onBackPressed();
    }
}
