/*
 * Lists the user's shipping addresses and lets them add, edit or delete one, or mark one as
 * default, keeping the local list ships in step with server replies. The adapter reports row taps
 * through handleMessageUpdateUI, which stores the tapped row in currentClickPosition and then
 * either opens the edit page or posts a delete or set-default request. onNext applies each reply
 * to that same row, so the position must stay set until the reply arrives. Added or edited
 * addresses come back through onNewIntent. On leaving, the caller receives addressId and a flag
 * saying whether anything changed.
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
import com.mall.dk.mvp.api.DeleteAddressApi;
import com.mall.dk.mvp.api.SetDefaultAddressApi;
import com.mall.dk.mvp.api.ShipAddressApi;
import com.mall.dk.mvp.bean.ShipBean;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.set.adapter.ShipAdapter;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShipAddressActivity extends BaseActivity implements ViewCall {

    @BindView(R.id.rv_ship_address) ElleRia rv;
    @BindView(R.id.tv_ship_address_add) TextView tvAdd;

    /**
     * Backing list shared with ShipAdapter; every change to it here is followed by the matching
     * notify call.
     */
    private ArrayList<ShipBean> ships = new ArrayList<>();
    private ShipAddressApi shipAddressApi;
    private ShipAdapter shipAdapter;
    /**
     * 当前删除、设置默认、修改地址的position
     */
    private int currentClickPosition;
    /**
     * Row currently flagged as default, or -1 when not known; kept current by the adapter's flag
     * callback and by setDefaultState.
     */
    private int currentDefaultPosition = -1;
    private DeleteAddressApi deleteApi;
    private SetDefaultAddressApi setDefaultAddressApi;
    /**
     * Starts from the caller's extra, 0 if absent. It becomes -2 after the preselected address is
     * edited and -1 after it is deleted, and is returned to the caller in onBackPressed.
     */
    private int addressId;//默认选择的地址的id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_ship_address,R.color.c_red_1,R.string.txt_empty);
        addressId = getIntent().getIntExtra("addressId",0);
        setTitleText(R.string.txt_my_ship_address);
        setTopBtnIcon(0);
        RxUtils.setClick(tvAdd,o->onTopBtnClick(tvAdd));
    }

    /**
     * Set after any add, edit, delete or default change, and returned so the caller can reload.
     */
    private boolean isRefresh;
    /**
     * 已选地址在 ships 中的位置，-1 表示未选择
     */
    private int currentSelectAddressIndex = -1;

    @Override
    protected void onTopBtnClick(View v) {
        // When no index is selected the add page opens; currentClickPosition is set to -1 first so
        // that onNewIntent treats the returned address as new.
        if (currentSelectAddressIndex == -1) {
            currentClickPosition = -1;
            startPage(new Intent(this,AddAddressActivity.class),false);
        }else {
            startPage(new Intent(this,WinPrizeActivity.class).putExtra("addressId",ships.get(currentSelectAddressIndex).getAddressId()),true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShipBean shipBean = intent.getParcelableExtra("address");
        // A position of -1 means the address is new: it is appended and then made the default
        // through setDefaultState, which reads its new last index.
        if (currentClickPosition <= -1) {
            isRefresh = true;
            ships.add(shipBean);
            currentClickPosition = ships.size() - 1;
            setDefaultState();
        }else{
            isRefresh = true;
            // Otherwise the edited address replaces the old entry in the same row; if it is the
            // preselected address, addressId becomes -2.
            if (shipBean.getAddressId() == addressId)addressId = -2;
            ships.remove(currentClickPosition);
            ships.add(currentClickPosition,shipBean);
            shipAdapter.notifyItemChanged(currentClickPosition);
            currentClickPosition = -1;
        }
    }

    @Override
    protected void initView() {
        setTapListener(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                // The jump to the top is skipped while the list is refreshing.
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
        initAdapter();
        shipAddressApi = new ShipAddressApi();
        startPost(shipAddressApi);
    }

    private void initAdapter() {
        shipAdapter = new ShipAdapter(ships,this);
        rv.setAdapter(shipAdapter);
    }

    @Override
    public void onNext(String result, String action) {
        switch (action){
            case "app/addShipAddress/ShippingAddressList":
                try {
                    JSONObject object = new JSONObject(result);
                    // Gson parses the addresses field into ShipBean objects, which are appended to
                    // ships. An empty array leaves the adapter untouched, and a missing field or
                    // bad JSON is caught and only logged.
                    ArrayList<ShipBean> data = new Gson().fromJson(object.getString("addresses"), new TypeToken<ArrayList<ShipBean>>(){}.getType());
                    if (data.size() != 0) {
                        ships.addAll(data);
                        shipAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "app/addShipAddress/deleteShipAddress":
                // Relies on currentClickPosition having been set by the delete tap before the
                // request was posted.
                if (ships.get(currentClickPosition).getAddressId() == addressId)addressId = -1;
                isRefresh = true;
                ships.remove(currentClickPosition);
                // Removing a row above the default shifts the default up by one: if the default is
                // at 3 and row 1 is deleted, the default becomes 2.
                if (currentClickPosition < currentDefaultPosition)currentDefaultPosition--;
                shipAdapter.notifyItemRemoved(currentClickPosition);
                currentClickPosition = -1;
                break;
            case "app/addShipAddress/setShipAddressDefault":
                // setDefaultState moves the default flag to the row stored when the checkbox was
                // tapped.
                setDefaultState();
                isRefresh = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Always answers RESULT_CANCELED; the outcome is carried in the addressId and refresh
        // extras.
        setResult(RESULT_CANCELED,new Intent().putExtra("addressId",addressId).putExtra("refresh",isRefresh));
        super.onBackPressed();
    }

    @Override
    protected void onBackClicked() {
        onBackPressed();
    }

    /**
     * Clears the old default row's flag at once. After 200 ms it marks currentClickPosition as
     * default, records it as the new default and resets the click position. currentClickPosition
     * is read when the delay ends, not when this method is called.
     */
    private void setDefaultState(){
        if (currentDefaultPosition != -1) {
            ships.get(currentDefaultPosition).setIsShippingDefault(getString(R.string.txt_no));
            shipAdapter.notifyItemChanged(currentDefaultPosition);
        }
        rv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // rv is null once the bindings are cleared, so the delayed task does nothing if
                // the page has been torn down by then.
                if (null == rv)return;
                rv.removeCallbacks(this);
                ships.get(currentClickPosition).setIsShippingDefault(getString(R.string.txt_yes));
                shipAdapter.notifyItemChanged(currentClickPosition);
                currentDefaultPosition = currentClickPosition;
                currentClickPosition = -1;
            }
        },200);
    }

    @Override
    public void handleMessageUpdateUI(View view, Object... objects) {
        // The adapter must pass the row position as the first argument, boxed as an Integer.
        int position = (Integer) objects[0];
        switch (view.getId()){
            case R.id.item_btn_ship_edit:
                //编辑
                currentClickPosition = position;
                startPage(new Intent(this,AddAddressActivity.class).putExtra("shipBean",ships.get(position)),false);
                break;
            case R.id.item_btn_ship_delete:
                //删除
                ShipBean bean = ships.get(position);
                // The default address cannot be deleted; no request is sent and
                // currentClickPosition is left unchanged.
                if (bean.getIsShippingDefault().equals(getString(R.string.txt_yes))) {
                    UIUtils.showToast(R.string.tip_cannot_remove_default_address);
                    return;
                }
                currentClickPosition = position;
                if (null == deleteApi)deleteApi = new DeleteAddressApi();
                deleteApi.setAddressId(bean.getAddressId());
                startPost(deleteApi);
                break;
            case R.id.item_check_ship_default:
                //设为默认地址
                if (!getString(R.string.txt_yes).equals(ships.get(position).getIsShippingDefault())) {
                    currentClickPosition = position;
                    if (null == setDefaultAddressApi)setDefaultAddressApi = new SetDefaultAddressApi();
                    setDefaultAddressApi.setAddressId(ships.get(position).getAddressId());
                    startPost(setDefaultAddressApi);
                }
                break;
            case R.id.item_tv_ship_default_flag:
                // This callback only records which row carries the default flag, so
                // setDefaultState knows which row to clear.
                currentDefaultPosition = position;
                break;
        }
    }
}
