/*
 * Sends an edit of an existing shipping address as a multipart map through updateAddressPost with
 * App.onlyId. The constructor fixes every value, and getObservable maps each one to its part name.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;
import com.norrevo.utils.PartMapUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class UpdateAddressApi extends BaseApi {
    private final int addressId;
    private final String phone;
    private final String name;
    private final String detail;
    private final String provinceId;
    private final String cityId;
    private final String districtId;


    /**
     * The parameter order (ids first, then name, phone and detail) differs from the field order
     * above, so callers must follow this signature, not the field list.
     */
    public UpdateAddressApi(int addressId, String provinceId, String cityId, String districtId, String name, String phone, String detail)
    {
        setMothed("app/addShipAddress/updateShipAddress");
        setNetLoad(2);
        setCache(false);
        this.addressId = addressId;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
        this.name = name;
        this.phone = phone;
        this.detail = detail;
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        Map<String, RequestBody> partMap = new HashMap<>();

        partMap.put("addressId", PartMapUtils.toRequestBodyOfText(""+addressId));
        // Part names differ from field names: name goes out as consignee, phone as phoneNum and
        // detail as detailAddress, and the three region ids go out as province, city and area.
        partMap.put("consignee", PartMapUtils.toRequestBodyOfText(name));
        partMap.put("phoneNum", PartMapUtils.toRequestBodyOfText(phone));
        partMap.put("detailAddress", PartMapUtils.toRequestBodyOfText(detail));
        partMap.put("province", PartMapUtils.toRequestBodyOfText(provinceId));
        partMap.put("city",  PartMapUtils.toRequestBodyOfText(cityId));
        // Only the district is optional here; province and city are always put, even when they are
        // null.
        if (districtId != null){
            partMap.put("area",  PartMapUtils.toRequestBodyOfText(districtId));
        }

        return retrofit_server.updateAddressPost(App.onlyId, partMap);
    }
}
