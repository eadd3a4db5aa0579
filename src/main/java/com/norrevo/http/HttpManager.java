/*
 * Turns a BaseApi into a Retrofit call and routes its outcome to a listener. load stores a
 * listener and an activity in fields, and doHttpDeal copies them at once, along with the request's
 * label, loading code and tag. doHttpDeal then builds the call on a Retrofit made for the current
 * host and subscribes a DisposableObserver to it. That observer stays in the running list until
 * the call errors or completes, and cancelHttpByTag disposes entries from the same list. Errors
 * reach the listener as an ApiException built by toApiException.
 */
package com.norrevo.http;

import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;
import com.norrevo.RxRetrofitApp;
import com.norrevo.exception.ApiException;
import com.norrevo.exception.HttpTimeException;
import com.norrevo.listener.HttpOnNextListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Sends the requests. load(listener, activity) names who receives the outcome of the next
 * doHttpDeal; each request keeps its own listener, so requests from different screens never get
 * each other's results. The call runs on the io scheduler and reports on the main thread, and it
 * ends when the activity is destroyed.
 */
public class HttpManager {
    /**
     * These are the codes toApiException puts into ApiException. Server-reported failures
     * (HttpTimeException) share CODE_HTTP with HTTP status errors.
     */
    private static final int CODE_NO_CONNECTION = 1;
    private static final int CODE_HTTP = 2;
    private static final int CODE_TIMEOUT = 3;
    private static final int CODE_UNKNOWN = 4;

    /**
     * The field is volatile so that the double-checked creation in getInstance hands other threads
     * a fully built object.
     */
    private static volatile HttpManager instance;

    /**
     * One client serves every Retrofit built in getRetrofit, so these timeouts hold for all
     * requests, whatever host they go to.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * Rebuilt when RxRetrofitApp's host changes.
     */
    private Retrofit retrofit;
    /**
     * This is the host the current retrofit was built for; getRetrofit compares it with
     * RxRetrofitApp's host.
     */
    private String retrofitHost;

    /**
     * load sets these and each doHttpDeal reads them. They are never cleared, so a doHttpDeal
     * without a fresh load reuses the last listener and activity.
     */
    private HttpOnNextListener onNextListener;
    private RxAppCompatActivity rxAppCompatActivity;
    /**
     * Requests still running, so cancelHttpByTag can find them.
     */
    private final List<Running> running = new ArrayList<>();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets who receives the outcome of the following doHttpDeal; activity may be null.
     */
    public HttpManager load(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        this.onNextListener = onNextListener;
        this.rxAppCompatActivity = rxAppCompatActivity;
        return this;
    }

    public void doHttpDeal(BaseApi api) {
        // Captured now: the listener fields change with the next load, and the request object
        // may be changed and posted again before this reply comes.
        final HttpOnNextListener listener = onNextListener;
        final RxAppCompatActivity activity = rxAppCompatActivity;
        final String mothed = api.getMothed();
        final int netLoad = api.getNetLoad();
        final String tag = api.getTag();

        // getRetrofit runs on every request, so a host change in RxRetrofitApp takes effect on the
        // next call. The observable is treated as emitting raw String bodies, which
        // ScalarsConverterFactory supplies.
        Observable<String> observable = ((Observable<String>) api.getObservable(getRetrofit().create(BaseApiServer.class)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Without an activity, the call is tied to no lifecycle. It runs until it ends or until
        // cancelHttpByTag disposes it.
        if (activity != null) {
            observable = observable.compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY));
        }
        // The entry exists before its observer so that the observer's callbacks can remove exactly
        // this entry.
        final Running entry = new Running(tag);
        entry.observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // onNext leaves the entry in running. Removal waits for onComplete or onError, so
                // a cancel by tag can still reach the call until then.
                if (listener != null) {
                    listener.onNext(s, mothed, netLoad);
                }
            }

            @Override
            public void onError(Throwable e) {
                remove(entry);
                if (listener != null) {
                    listener.onError(toApiException(e), netLoad);
                }
            }

            @Override
            public void onComplete() {
                remove(entry);
            }
        };
        // The entry is added before subscribing, so the remove in onError or onComplete always
        // finds it already in the list.
        synchronized (running) {
            running.add(entry);
        }
        observable.subscribe(entry.observer);
    }

    /**
     * Disposes every running request whose tag equals the given one; its listener hears nothing
     * more.
     */
    public void cancelHttpByTag(String tag) {
        synchronized (running) {
            Iterator<Running> it = running.iterator();
            while (it.hasNext()) {
                Running r = it.next();
                // A null tag never matches, either on an entry or as the argument. Requests
                // without a tag therefore end only on their own.
                if (r.tag != null && r.tag.equals(tag)) {
                    // After dispose, no further callbacks arrive and onComplete's remove never
                    // runs, so the iterator removes the entry here.
                    r.observer.dispose();
                    it.remove();
                }
            }
        }
    }

    private void remove(Running entry) {
        synchronized (running) {
            running.remove(entry);
        }
    }

    /**
     * The method is synchronized so the check of retrofit and retrofitHost and their update happen
     * as one step. The same host reuses the built Retrofit; a different host builds a new one.
     */
    private synchronized Retrofit getRetrofit() {
        String host = RxRetrofitApp.getHOST();
        if (retrofit == null || !host.equals(retrofitHost)) {
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(host)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitHost = host;
        }
        return retrofit;
    }

    /**
     * The order of the checks matters. SocketTimeoutException, ConnectException and
     * UnknownHostException are all IOExceptions, so they must be tested before the general
     * IOException branch. Otherwise a timeout would get code 1 instead of 3.
     */
    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpTimeException) {
            return new ApiException(e, CODE_HTTP, e.getMessage());
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(e, CODE_TIMEOUT, "网络连接超时，请稍后再试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(e, CODE_NO_CONNECTION, "网络连接失败，请检查网络");
        }
        if (e instanceof IOException) {
            return new ApiException(e, CODE_NO_CONNECTION, "网络异常，请稍后再试");
        }
        if (e instanceof HttpException) {
            return new ApiException(e, CODE_HTTP, "服务器错误（" + ((HttpException) e).code() + "），请稍后再试");
        }
        // Any other throwable gets CODE_UNKNOWN (4) and a generic message.
        return new ApiException(e, CODE_UNKNOWN, "请求失败，请稍后再试");
    }

    /**
     * Pairs a tag with its observer. The observer is set after construction because it refers back
     * to the entry itself.
     */
    private static class Running {
        final String tag;
        DisposableObserver<String> observer;

        Running(String tag) {
            this.tag = tag;
        }
    }
}
