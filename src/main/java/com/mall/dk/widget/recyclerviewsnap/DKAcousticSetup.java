/*
 * Builds a horizontal volume control for the music stream: a label, a SeekBar and a percentage
 * text, created by Init from the AudioManager of the home activity held by App. Dragging the bar
 * sets the stream volume and updates the percentage. In the other direction, a receiver registered
 * at construction calls Reresh when the music volume changes elsewhere. Reresh moves the bar, and
 * the bar's listener then updates the text. The receiver stays registered on the view's context
 * until unregisterVolumeReceiver is called.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Paint;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mall.dk.App;

public class DKAcousticSetup extends LinearLayout {

    private Paint paint;

    public DKAcousticSetup(Context context) {
        this(context, null);
    }

    public DKAcousticSetup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKAcousticSetup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * App.HomePageActivity1 must be set before construction. Init runs before registration so the
     * bar exists when the first broadcast reaches Reresh.
     */
    public DKAcousticSetup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        Init();
        registerVolumeReceiver();
    }


    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    SeekBar volumeSeekBar;

    TextView titleView;

    /**
     * Moving the bar fires its listener only when the value changes; the listener then updates the
     * percentage and writes the same value back to the stream.
     */
    public void Reresh()
    {
         AudioManager audioManager = (AudioManager)App.HomePageActivity1.getSystemService(Context.AUDIO_SERVICE);
         int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
         volumeSeekBar.setProgress(curVolume);
    }

    public void Init()
    {
        final AudioManager audioManager = (AudioManager)App.HomePageActivity1.getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is 0..maxVolume, so progress equals the stream volume step with no
        // scaling.
        final  int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        titleView = new TextView(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(params1);
        titleView.setText("    音量");

        addView(titleView);

        volumeSeekBar = new SeekBar(getContext());
        // Weight 1 gives the bar all the width left between the label and the percentage text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
        volumeSeekBar.setLayoutParams(params);

        // The percentage text is created before the listener, which writes to it, and is added
        // last so it sits to the right of the bar.
        percentView = new TextView(getContext());
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(curVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Integer division truncates; e.g. progress 7 with max 15 gives 700/15 = 46%.
                int contenprogress=progress*100/maxVolume;
                percentView.setText(contenprogress+"%  ");
                // Flags 0 changes the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        addView(volumeSeekBar);
        // Set by hand because the earlier setProgress ran before the listener was attached.
        percentView.setText((curVolume*100/maxVolume) +"%  ");

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        percentView.setLayoutParams(params2);
        percentView.setGravity(Gravity.CENTER);

        addView(percentView);
    }

    TextView percentView;

    /**
     * 音量变化广播接收器
     */
    private VolumeReceiver mVolumeReceiver = null;

    /**
     * The filter matches the volume broadcast by its action string.
     */
    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * 注册音量变化广播接收器
     */
    public void registerVolumeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_VOLUME_CHANGED);
        mVolumeReceiver = new VolumeReceiver();
        // The receiver holds this view so onReceive can call Reresh; onReceive ignores broadcasts
        // while this reference is null.
        mVolumeReceiver.mObserver = this;
        getContext().registerReceiver(mVolumeReceiver, filter);
    }

    /**
     * 解反注册音量广播接收器
     */
    public void unregisterVolumeReceiver() {
        // Does nothing if the receiver was never created.
        if (mVolumeReceiver != null) {
            getContext().unregisterReceiver(mVolumeReceiver);
        }
    }
    /**
     * 音量变化接收器
     */
    private static class VolumeReceiver extends BroadcastReceiver {
        private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
        private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
        public DKAcousticSetup mObserver;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == mObserver) {
                return;
            }
            if (isReceiveVolumeChange(intent)) { // 音量变化，刷新
                mObserver.Reresh();
            }
        }
        /**
         * 判断听否收到音量变化广播
         */
        private boolean isReceiveVolumeChange(Intent intent) {
            // Accepts only the volume-changed action whose stream-type extra equals STREAM_MUSIC.
            // A missing extra reads as -1 and is rejected, so other streams never move the bar.
            return intent.getAction() != null
                    && intent.getAction().equals(ACTION_VOLUME_CHANGED)
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC;
        }
    }
}
