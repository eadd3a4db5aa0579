/*
 * Shows a paged list of system messages. initView attaches the adapter, a double-tap jump to the
 * top and a scroll listener, then posts the first page request. Each reply in onNext appends its
 * messages to msgs and reads DataEnded to record whether more pages exist. Reaching the bottom
 * requests the next page only while more remain. A failed later page, whether from a parse error
 * or from onError, steps pageIndex back so the next bottom scroll asks for the same page again.
 */
package com.mall.dk.ui.set;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.R;
import com.mall.dk.mvp.api.MessageApi;
import com.mall.dk.mvp.bean.SystemInfo;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.set.adapter.MessageAdapter;
import com.mall.dk.utils.GuestureUtil;
import com.norrevo.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONObject;

public class SystemMessageAct extends BaseActivity {

    @BindView(R.id.rv_message) ElleRia rv;
    private MessageAdapter messageAdapter;
    /**
     * Stays false until a reply says more pages exist, so bottom scrolls before then only end the
     * loading state.
     */
    private boolean isHasMore;
    private MessageApi messageApi;
    private ArrayList<SystemInfo> msgs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_system_message,R.color.c_red_1,R.string.txt_empty);
        setTitleText(R.string.txt_message);
    }

    @Override
    protected void initView() {
        messageAdapter = new MessageAdapter(msgs);
        rv.setAdapter(messageAdapter);
        setTapListener(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                if (rv != null && !rv.isRefreshing()) {
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            rv.removeCallbacks(this);
                            rv.scrollToPosition(0);
                        }
                    });
                }
            }
        });
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {
                if (isHasMore) {
                    // pageIndex is advanced before posting; a failure undoes this step.
                    pageIndex++;
                    messageApi.setPageIndex(pageIndex);
                    messageApi.setNetLoad(0);
                    startPost(messageApi);
                }else{
                    rv.setLoadingComplete();
                }
            }
        });
        initData();
    }

    int pageIndex = 1;

    private void initData() {
        messageApi = new MessageApi();
        startPost(messageApi);
    }

    @Override
    public void onNext(String result, String action) {
        switch (action){
            case "app/one_sysMessage":
                try {
                    JSONObject object = new JSONObject(result);
                    int recordCount = object.getInt("recordCount");
                    // A DataEnded value of 0 means more pages follow; it is read even when
                    // recordCount is 0.
                    isHasMore = object.getInt("DataEnded") == 0;
                    if (recordCount > 0){
                        String messageArray = object.getString("one_sysMessage_array");
                        ArrayList<SystemInfo> datas = new Gson().fromJson(messageArray,new TypeToken<ArrayList<SystemInfo>>(){}.getType());

                        msgs.addAll(datas);
                        // The inserted range starts at the old size: with 10 messages and 5 new
                        // ones, rows 10 to 14 are announced.
                        messageAdapter.notifyItemRangeInserted(msgs.size() - datas.size(),datas.size());
                    }
                }catch (Exception e){
                    // The rollback happens only past the first page while a load-more is running.
                    // If page 3 fails, pageIndex returns to 2, so the next bottom scroll retries
                    // page 3.
                    if (pageIndex > 1 && rv.isLoadingMore()) {
                        pageIndex--;
                        rv.setLoadingError();
                    }
                }
                break;
        }
    }

    @Override
    public void onError(ApiException e, int errorCode) {
        super.onError(e, errorCode);
        if (pageIndex > 1 && rv.isLoadingMore()) {
            pageIndex--;
            rv.setLoadingError();
        }
    }
}
