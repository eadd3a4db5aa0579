/*
 * Builds an uncached multipart request for app/addShipAddress from a new shipping address. The
 * constructor keeps the region ids and contact fields. getObservable turns each one into a text
 * RequestBody keyed by a form field name, adds the current user's id from App.user, and posts the
 * map with App.onlyId through addAddressPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.mall.dk.utils.StringUtil;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;
import com.norrevo.utils.PartMapUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AddAddressApi extends BaseApi {
    private final String provinceId;
    private final String cityId;
    private final String districtId;
    private final String name;
    private final String detail;
    private final String phone;

    public AddAddressApi(String province, String city, String district, String name, String phone,
                         String detailAddress) {
        setMothed("app/addShipAddress");
        setNetLoad(2);
        setCache(false);
        provinceId = province;
        cityId = city;
        districtId = district;
        this.name = name;
        this.phone = phone;
        detail = detailAddress;
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        Map<String, RequestBody> map = new HashMap<>();

        // App.user must be set before this runs. The id is turned into text by appending an empty
        // string.
        map.put("userId", PartMapUtils.toRequestBodyOfText(App.user.getUserId() + ""));
        map.put("consignee", PartMapUtils.toRequestBodyOfText(name));
        map.put("phoneNum", PartMapUtils.toRequestBodyOfText(phone));
        map.put("detailAddress", PartMapUtils.toRequestBodyOfText(detail));
        map.put("province", PartMapUtils.toRequestBodyOfText(provinceId));
        // postalcode is always sent as the fixed text 1 and is not taken from any input.
        map.put("postalcode", PartMapUtils.toRequestBodyOfText("1"));
        map.put("city", PartMapUtils.toRequestBodyOfText(cityId));
        // When StringUtil.isEmpty reports the district id empty, the area part is left out, so an
        // address with only a province and a city still posts.
        if (!StringUtil.isEmpty(districtId)) {
            map.put("area", PartMapUtils.toRequestBodyOfText(districtId));
        }
        return api.addAddressPost(App.onlyId, map);
    }
}
