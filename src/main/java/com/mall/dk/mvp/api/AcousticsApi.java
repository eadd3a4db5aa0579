/*
 * Request object for the api/acoustics method. It stores a category id and a choice from the
 * constructor, and getObservable passes them with App.onlyId to BaseApiServer.acoustics, always
 * asking for page 1 with 300 items.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class AcousticsApi extends BaseApi {
    private String choiceCat = "";
    private String CatID = "";
    private int pageSize = 300;

    public AcousticsApi(String catID, String choiceCat) {
        this.CatID = catID;
        this.choiceCat = choiceCat;
        setMothed("api/acoustics");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.acoustics(App.onlyId, CatID, choiceCat, 1, pageSize);
    }
}
