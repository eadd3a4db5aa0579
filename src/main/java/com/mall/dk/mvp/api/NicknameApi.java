/*
 * Sends a nickname change, passing the stored name, App.onlyId and the current user's id to
 * BaseApiServer.updateNicknamePost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class NicknameApi extends BaseApi {
    private final String name;


    public NicknameApi(String nickname) {
        super();
        setMothed("app/upload/updateNickname");
        name = nickname;

    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        // App.user must be set by then, because getUserId is called on it without a null check.
        Observable observable = baseApiServer.updateNicknamePost(App.onlyId, name, App.user.getUserId());
        return observable;
    }
}
