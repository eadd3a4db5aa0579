/*
 * Uploads one image file through postUploadFile, wrapping it as a multipart part in the same way
 * as the avatar upload.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;
import com.norrevo.utils.PartMapUtils;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MultipartBody;

public class UploadFileApi extends BaseApi {

    /**
     * The constructor leaves this null, so setPath must be called before getObservable, because
     * new File(null) throws NullPointerException.
     */
    private String path;

    public UploadFileApi() {

        setMothed("app/Upfile");
        setNetLoad(2);
        setCache(false);
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {
        File file = new File(path);
        MultipartBody.Part body = PartMapUtils.toMultipartBodyOfImage(file);
        return retrofit_server.postUploadFile(App.onlyId, body);
    }
}
