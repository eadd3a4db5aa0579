/*
 * Retrofit interface that downloads from any absolute URL as an Observable body.
 */
package com.norrevo.downlaod;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpDownService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start,@Url String url);

}
