/*
 * Shows a non-cancelable loading popup and, while no value is saved under PreKey_remove_statusbar,
 * uses it once to record outsideView's on-screen y position in preferences. If the preference
 * still holds -1, show waits about 100ms and reads the position on the main thread. It then
 * dismisses the popup and saves location[1]. When a value is already saved, the popup stays until
 * the caller dismisses it.
 */
package com.mall.dk.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.base.BasePopupWindow;
import com.mall.dk.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TipDialog extends BasePopupWindow {

    public TipDialog(Activity activity) {
        super(activity);
    }

    /**
     * A null parent falls back to the activity's content view, so the popup can be centred without
     * an anchor from the caller.
     */
    public void show(View parent) {
        try {
            popupWindow.showAtLocation(parent == null ? context.findViewById(android.R.id.content) :
                    parent, Gravity.CENTER, 0, 0);
            //获取状态栏高度
            int statusbarHeight = PreferenceUtils.getPrefInt(App.getInstance().getApplicationContext(), Constant
                    .PreKey_remove_statusbar, -1);
            // -1 is the default for an unsaved key, so the measuring path runs only until the
            // first value is stored.
            if (statusbarHeight == -1) {
                // The timer gives the just-shown popup time to be laid out before outsideView is
                // measured, and observeOn moves that read onto the main thread where views are
                // touched.
                long now = System.currentTimeMillis();
                //使用rx延迟获取底部window视图,流程结束
                Observable.timer(100, TimeUnit.MILLISECONDS)
                        .take(1L)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Allocated on first use and reused by later measurements.
                                if (location == null) {
                                    location = new int[2];
                                }
                                outsideView.getLocationOnScreen(location);
                                // On this path the popup closes itself as soon as the position is
                                // read, before it is saved.
                                dismiss();
                                //保存状态栏
                                PreferenceUtils.setPrefInt(App.getInstance().getApplicationContext(),
                                        Constant.PreKey_remove_statusbar, location[1]);

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    public View getPopupView() {
        //载入弹出视图
        return LayoutInflater.from(context).inflate(R.layout
                .loading_common, null);
    }

    @Override
    public View getAnimaView() {
        // Looked up once and cached in animaView.
        if (animaView == null) {
            animaView = findView(R.id.lin_common_loading);
        }
        return animaView;
    }

    @Override
    public void dismiss() {
        //销毁dialog视图
        super.dismiss();
    }


}
