/*
 * Builds a login request whose credentials travel as one encoded string: getObservable joins a
 * persisted id, the name and the password with semicolons, encodes the result with DESCode, and
 * passes it to BaseApiServer.loginByphone with a fixed first argument "2".
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.utils.DESCode;
import com.mall.dk.utils.PreferenceUtils;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

import java.util.UUID;

public class LoginByPhoneApi extends BaseApi {
    private String name;
    private String pwd;

    public LoginByPhoneApi(String name,String pwd) {
        super();
        setMothed("app/login");
        setNetLoad(2);
        this.name=name;
        this.pwd=pwd;
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        // The id comes from preferences rather than App.onlyId; when none is stored, a random UUID
        // is created and saved, so later logins reuse it.
        String onlyIdTemp = PreferenceUtils.getPrefString(App.getInstance(), Constant.PreKey_OnlyId, "");
        if (onlyIdTemp.isEmpty()) {
            onlyIdTemp = UUID.randomUUID().toString();
            System.out.println("onlyid=" + onlyIdTemp);
            PreferenceUtils.setPrefString(App.getInstance(), Constant.PreKey_OnlyId, onlyIdTemp);
        }
        StringBuilder stringBuilder=new StringBuilder();
        // For name "a" and password "b" the text is "<id>;a;b;1", and the trailing 1 is always
        // appended.
        stringBuilder.append(onlyIdTemp).append(";")
                .append(name).append(";")
                .append(pwd).append(";")
                .append("1");
        String baseName=stringBuilder.toString();
        String enname=null;
        try {
            enname= DESCode.encode(baseName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable observable = baseApiServer.loginByphone("2", enname);
        return observable;
    }
}
