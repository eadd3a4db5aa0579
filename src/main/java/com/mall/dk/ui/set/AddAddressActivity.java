/*
 * A form that creates a shipping address or, when a ShipBean extra is passed, edits that address
 * with its fields prefilled. The region is chosen in SelectAddressActivity and comes back through
 * onNewIntent as province, city and district objects. The top-bar save button validates the form
 * and posts either the update or the add request. On success, onNext builds a ShipBean from the
 * form. It then either returns RESULT_OK to the caller, when the "flag" extra was true, or opens
 * ShipAddressActivity with the new bean.
 */
package com.mall.dk.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.mvp.api.AddAddressApi;
import com.mall.dk.mvp.api.UpdateAddressApi;
import com.mall.dk.mvp.bean.District;
import com.mall.dk.mvp.bean.ShipBean;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;

import org.json.JSONObject;

/**
 * This is add address activity
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.et_delivery_name)
    EditText etName;
    @BindView(R.id.et_delivery_phone)
    EditText etPhone;
    @BindView(R.id.tv_add_address)
    TextView tvAddress;
    @BindView(R.id.btn_select_address)
    Button btnAddress;
    @BindView(R.id.et_delivery_detail)
    EditText etDetail;
    /**
     * Comes from the "flag" extra and decides how onNext leaves the screen.
     */
    private boolean isFromSelectAddress;
    /**
     * province, city and district each hold an id (I) and a name (N). They stay null until
     * initData or onNewIntent fills them, and district may remain null.
     */
    District province;
    District city;
    District district;


    //in this activity,if get bean can't be null ,it is update ship address activity
    private ShipBean shipBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_add_address, R.color.c_red_1, R.string.txt_empty);
        shipBean = getIntent().getParcelableExtra("shipBean");
        if (null == shipBean) {
            setTitleText(R.string.txt_add_address);
        } else {
            setTitleText(R.string.txt_update_address);
            initData();
        }
        setTopBtnIcon(0);
        setTopBtnText(R.string.txt_save);
        isFromSelectAddress = getIntent().getBooleanExtra("flag", false);
    }

    private void initData() {
        etDetail.setText(shipBean.getDetailAddress());
        etName.setText(shipBean.getConsignee());
        etPhone.setText(shipBean.getPhoneNum());
        // The area may be null, so it is replaced by an empty string rather than printing "null".
        tvAddress.setText(shipBean.getProvince() + shipBean.getCity() + (shipBean.getArea() != null ? shipBean.getArea() : ""));
        province = new District();
        province.setI(shipBean.getProvinceid());
        province.setN(shipBean.getProvince());
        city = new District();
        city.setI(shipBean.getCityid());
        city.setN(shipBean.getCity());
        // In edit mode district is always created, even when the area name is null, which is why
        // later code also checks district.getN().
        district = new District();
        district.setI(shipBean.getDistrictid());
        district.setN(shipBean.getArea());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This assumes the picker always sends province and city; only district is treated as
        // optional when the label is built.
        province = intent.getParcelableExtra("province");
        city = intent.getParcelableExtra("city");
        district = intent.getParcelableExtra("district");
        tvAddress.setText(province.getN() + city.getN() + (district != null ? district.getN() : ""));
    }

    @Override
    protected void onTopBtnClick(View view) {
        // Checks run in order, and the first failure shows its toast and stops the save.
        String name = etName.getText().toString();
        if (StringUtil.isEmpty(name)) {
            UIUtils.showToast(R.string.tip_consignee_empty);
            return;
        }
        String phone = etPhone.getText().toString();
        // The phone must be non-empty and must pass StringUtil.isPhoneNumber.
        if (StringUtil.isEmpty(phone) || !StringUtil.isPhoneNumber(phone)) {
            UIUtils.showToast(R.string.tip_consignee_phone_error_empty);
            return;
        }
        if (null == province) {
            UIUtils.showToast(R.string.tip_consignee_province_empty);
            return;
        }
        String detail = etDetail.getText().toString();
        if (StringUtil.isEmpty(detail)) {
            UIUtils.showToast(R.string.tip_consignee_detail_empty);
            return;
        }
        // With no district chosen, an empty string is sent as its id.
        String districtId = "";
        if (district != null) {
            districtId = district.getI();
        }
        // Having a ShipBean is what selects the update request, which also carries the existing
        // address id.
        if (shipBean != null) {
            startPost(new UpdateAddressApi(shipBean.getAddressId(), province.getI(), city.getI(), districtId, name, phone, detail));
        } else {
            startPost(new AddAddressApi(province.getI(), city.getI(), districtId, name, phone, detail));
        }
    }

    @Override
    protected void initView() {
        RxUtils.setClick(btnAddress, o -> onViewClicked());
    }

    private void onViewClicked() {
        // The chosen region returns to this activity through onNewIntent, not through a result
        // callback.
        startPage(new Intent(this, SelectAddressActivity.class), false);
    }


    @Override
    public void onNext(String result, String apiTag) {
        if (null != shipBean) {
            UIUtils.showToast(R.string.tip_update_address_success);
        } else {
            UIUtils.showToast(R.string.tip_add_address_success);
        }
        // addressId stays 0 if the response cannot be parsed or has no "addressId".
        int addressId = 0;
        try {
            final JSONObject response = new JSONObject(result);
            addressId = response.getInt("addressId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShipBean bean = new ShipBean();
        bean.setAddressId(addressId);
        if (null != district) {
            bean.setArea(district.getN());
            bean.setDistrictid(district.getI());
        }
        bean.setCity(city.getN());
        bean.setCityid(city.getI());
        bean.setProvince(province.getN());
        bean.setProvinceid(province.getI());
        bean.setConsignee(etName.getText().toString());
        bean.setPhoneNum(etPhone.getText().toString());
        bean.setDetailAddress(etDetail.getText().toString());
        StringBuilder builder = new StringBuilder();
        // The district name is added only when present. For example, province "A", city "B", no
        // district and detail "C" give "ABC".
        builder.append(province.getN()).append(city.getN()).append(district != null && district.getN() != null ? district.getN() : "").append(bean.getDetailAddress());
        bean.setAddress_all(builder.toString());
        // A new address gets the literal "是" as its default flag, while an edited one keeps its
        // previous value.
        bean.setIsShippingDefault(shipBean == null ? "是" : shipBean.getIsShippingDefault());
        // The flag set at creation chooses between returning to a caller that waits for a result
        // and opening the address list.
        if (isFromSelectAddress) {
            setResult(RESULT_OK);
            finishWithAnim();
        } else {
            startPage(new Intent(this, ShipAddressActivity.class)
                    .putExtra("address", bean), true);
        }
    }
}
