/*
 * Sends requests from the app's presenter to the server replacement and checks what comes back.
 * Each test builds a bare host activity and gives an API object to P, with a Recorder as its view
 * listener. It then runs the main looper until the Recorder holds either a body or an error. The
 * three cases are a good reply with its label, an HTTP error status, and a connection that cannot
 * be made, and each is checked only through the callbacks that reach the listener.
 */
package com.mall.dk;

import com.mall.dk.mvp.api.CategoryApi;
import com.mall.dk.mvp.api.SysInfoApi;
import com.mall.dk.mvp.presenter.P;
import com.mall.dk.mvp.view.Vlistener;
import com.norrevo.RxRetrofitApp;
import com.norrevo.exception.ApiException;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Requests go through the app's own P, M and HttpManager to the server replacement and back. */
public class NetworkLayerTest extends ServerTest {

    /**
     * Keeps the last value from each callback. body and error start null, so post can tell when
     * either callback has fired, and loading holds the last netLoad given to showLoading, or -1
     * until then.
     */
    static class Recorder implements Vlistener {
        String body, label;
        ApiException error;
        int loading = -1;

        public void showLoading(int netLoad) { loading = netLoad; }
        public void hideLoading(int netLoad) { }
        public void onNext(String s, String type, int netLoad) { body = s; label = type; }
        public void onError(ApiException e, int netLoad) { error = e; }
    }

    /**
     * An empty activity subclass gives startPost the RxAppCompatActivity it takes, without opening
     * any of the app's own screens.
     */
    public static class Host extends RxAppCompatActivity {
    }

    private Recorder post(com.norrevo.Api.BaseApi api) {
        RxAppCompatActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        Recorder r = new Recorder();
        new P(r).startPost(activity, api);
        // Replies arrive on other threads, so the looper is idled until one of the two callbacks
        // has landed; idleUntil fails after ten seconds if neither does.
        idleUntil(() -> r.body != null || r.error != null);
        return r;
    }

    @Test
    public void replyComesBackUnderTheRequestsLabel() throws Exception {
        Recorder r = post(new SysInfoApi());
        assertNull(r.error);
        assertEquals("api/sysinfo", r.label);
        JSONObject envelope = new JSONObject(r.body);
        assertEquals(1, envelope.getInt("state"));
        assertTrue(envelope.getJSONObject("data").has("sys_info"));
    }

    @Test
    public void httpFailureComesBackAsApiException() {
        Recorder r = post(new CategoryApi());
        assertNull(r.body);
        // The HTTP status must reach onError inside the ApiException's display message, and must
        // not be delivered to onNext as a body.
        assertTrue(r.error.getDisplayMessage().contains("404"));
    }

    @Test
    public void unreachableServerComesBackAsApiException() {
        // Pointing the host at port 1 on loopback makes the connection itself fail, so the error
        // comes from the network layer and not from an HTTP status.
        RxRetrofitApp.setHOST("http://127.0.0.1:1/");
        Recorder r = post(new SysInfoApi());
        assertNull(r.body);
        assertEquals("网络连接失败，请检查网络", r.error.getDisplayMessage());
    }
}
