package com.norrevo.Api;

import io.reactivex.Observable;

/**
 * One request. A subclass sets its label with setMothed (the label comes back with the reply in
 * onNext) and builds the call on BaseApiServer in getObservable. The same object may be posted
 * again after its fields change, as the paged lists do.
 */
public abstract class BaseApi {
    /**
     * The label handed back with the reply; it names the request, not the HTTP path.
     */
    private String mothed;
    /**
     * Which loading indicator the screen shows: one of the RxCommonEnum codes.
     */
    private int netLoad = 0;
    /**
     * A cached request may go out while the screen reports no network.
     */
    private boolean cache = false;
    /**
     * What HttpManager.cancelHttpByTag goes by; null when never set.
     */
    private String tag;
    /**
     * Tells apart repeated posts of the same request, such as the page number of a paged list.
     */
    private String urlExtra;

    public abstract Observable getObservable(BaseApiServer baseApiServer);

    public String getMothed() {
        return mothed;
    }

    public void setMothed(String mothed) {
        this.mothed = mothed;
    }

    public int getNetLoad() {
        return netLoad;
    }

    public void setNetLoad(int netLoad) {
        this.netLoad = netLoad;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrlExtra(String urlExtra) {
        this.urlExtra = urlExtra;
    }
}
