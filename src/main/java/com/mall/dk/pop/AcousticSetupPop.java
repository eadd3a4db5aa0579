/*
 * Volume popup for the music stream. Building its view reads the stream's current and maximum
 * volume, shows them on a seek bar with a percentage label, and writes every seek bar change
 * straight back to the system volume. The shaded backdrop and the cancel button both dismiss it;
 * it enters with a bounce and leaves with a zoom-out.
 */
package com.mall.dk.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.animate.BaseAnimatorSet;
import com.mall.dk.pop.animate.BounceEnter;
import com.mall.dk.pop.animate.ZoomOutExit;
import com.mall.dk.pop.base.BasePopupWindow;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControlItem;

public class AcousticSetupPop extends BasePopupWindow {
    public Activity Activity1;
    public Context context1;
    int mode = 1;
    public DKDefaultControlItem DKDefaultControlItem1;
    LinearLayout selectOtherLayout;
    SeekBar volumeSeekBar;
    TextView volumeText;
    Button cancelButton;


    public AcousticSetupPop(Activity context) {
        super(context);
        this.Activity1 = context;
    }

    @Override
    public View getAnimaView() {
        // Only the first call finds the panel and sizes it to screen width minus 60 pixels; the
        // lookups and listeners below are redone on every call.
        if (animaView == null) {
            animaView = (View) findView(R.id.pop_iv_selectother);
            animaView.getLayoutParams().width = Constant.deviceWidth - 60;
        }

        final RelativeLayout luckCodeLayout = (RelativeLayout) findView(R.id.selectwintitle);

        cancelButton=(Button) findView(R.id.buttonCancel);
        volumeSeekBar=(SeekBar) findView(R.id.seekBar1);
        volumeText=(TextView) findView(R.id.actValue);

        // The audio service is taken from App.HomePageActivity1, not from this popup's activity,
        // so that field must be set first.
        final AudioManager audioManager = (AudioManager) App.HomePageActivity1.getSystemService(Context.AUDIO_SERVICE);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A range of 0 to max matches the stream's volume steps, so progress serves directly as a
        // volume index.
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);

        // Truncating integer percent: current 7 of max 15 gives 700/15 = 46, shown as "46%".
        int value=(100*currentVolume/maxVolume);
        volumeText.setText(value+"%");
        // Attached after setProgress, so the initial value is not written back; later changes
        // apply whether or not they come from the user.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int value=(100*progress)/maxVolume;
                volumeText.setText(value+"%");
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });




        luckCodeLayout.setBackgroundColor(context.getResources().getColor(R.color.trans_shade));
        luckCodeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AcousticSetupPop.this.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AcousticSetupPop.this.dismiss();
            }
        });

        return animaView;
    }


    public void init(String name, String file) {
        selectOtherLayout = (LinearLayout) findView(R.id.pop_iv_selectother);
        selectOtherLayout.getLayoutParams().width = Constant.deviceWidth - 60;


    }

    @Override
    public void showPopupWindow(View v) {
        // The anchor only chooses the window; the popup goes at 0,0 with no gravity, and then the
        // zoom-out exit is set.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        setDismissAnim(new ZoomOutExit());
    }

    @Override
    public BaseAnimatorSet getShowAnimator(View anchorView) {

        return new BounceEnter();
    }

    @Override
    public View getPopupView() {
        return LayoutInflater.from(context).inflate(R.layout.pop_acoustictsetup, null);
    }

    /**
     * Rounds to the nearest pixel for positive input, using system density: 10 dp at 2.75 is 27.5
     * + 0.5 = 28 px.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
