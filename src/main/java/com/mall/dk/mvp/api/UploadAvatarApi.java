/*
 * Uploads one image file for the avatar. The path given at construction becomes a File, which
 * PartMapUtils.toMultipartBodyOfImage wraps into a single multipart part sent through
 * updateAvatarPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;
import com.norrevo.utils.PartMapUtils;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MultipartBody;

public class UploadAvatarApi extends BaseApi {
    private final String path;

    public UploadAvatarApi(String path) {

        this.path = path;
        setMothed("app/upload");
        setNetLoad(2);
        setCache(false);
    }


    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {
        // The File is created each time getObservable runs, so the path is resolved at request
        // time, not when the object is built.
        File file = new File(path);
        MultipartBody.Part body = PartMapUtils.toMultipartBodyOfImage(file);
        return retrofit_server.updateAvatarPost(App.onlyId, body);
    }
}
