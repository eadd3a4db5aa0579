/*
 * Custom refresh header that swaps two child views by refresh state: a pull-down view that grows
 * with the drag fraction, and a progress bar shown while releasing or refreshing. The children are
 * looked up after inflation, so every state method needs onFinishInflate to have run first.
 */
package com.elleria;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class BGACustomRefreshView extends RelativeLayout {
    private View mPullDownView;
    private ProgressBar mReleaseRefreshingView;

    public BGACustomRefreshView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mPullDownView = findViewById(R.id.bar_custom_pull_down);
        this.mReleaseRefreshingView = (ProgressBar) findViewById(R.id.bar_custom_release_refreshing);
    }

    public void handleScale(float fraction) {
        // Maps a fraction of 0 to 1 onto a scale of 0.1 to 1, without clamping; for example, 0.5
        // gives 0.1 + 0.45 = 0.55.
        float scale = 0.1f + 0.9f * fraction;
        this.mPullDownView.setScaleX(scale);
        this.mPullDownView.setScaleY(scale);
        this.mPullDownView.setVisibility(VISIBLE);
        // GONE here, unlike INVISIBLE in the state methods, lets the bar take no layout space
        // while scaling.
        this.mReleaseRefreshingView.setVisibility(GONE);
    }

    public void changeToIdle() {
        this.mPullDownView.setVisibility(VISIBLE);
        this.mReleaseRefreshingView.setVisibility(INVISIBLE);
    }

    public void changeToPullDown() {
        this.mPullDownView.setVisibility(VISIBLE);
        this.mReleaseRefreshingView.setVisibility(INVISIBLE);
    }

    public void changeToReleaseRefresh() {
        this.mReleaseRefreshingView.setVisibility(VISIBLE);
        this.mPullDownView.setVisibility(INVISIBLE);
    }

    public void changeToRefreshing() {
        this.mReleaseRefreshingView.setVisibility(VISIBLE);
        this.mPullDownView.setVisibility(INVISIBLE);
    }

    /**
     * Empty, so the last visibility state stays as set.
     */
    public void onEndRefreshing() {
    }
}
