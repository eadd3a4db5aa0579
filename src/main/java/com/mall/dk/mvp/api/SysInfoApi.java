/*
 * Requests system info without taking any input from callers.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.utils.PreferenceUtils;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class SysInfoApi extends BaseApi {

    public SysInfoApi() {
        setMothed("api/sysinfo");
        setNetLoad(0);
        setCache(true);
    }


    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {
        // Unlike the other requests here, the first argument comes from the preference stored
        // under Constant.PreKey_OnlyId instead of App.onlyId, and "" is used when no value is
        // stored.
        String userId = PreferenceUtils.getPrefString(App.getInstance(), Constant.PreKey_OnlyId, "");
        return retrofit_server.getSystemInfo(userId,"1");
    }
}
