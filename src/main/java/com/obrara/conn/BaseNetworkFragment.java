/*
 * Base fragment that inflates a shared data-loading layout and switches it among four mutually
 * exclusive states: loading text, load error, no network and no data. Subclasses call the
 * setXVisible methods to show one state, and each of these hides the other three. initView wires
 * the reconnect and check-settings buttons to this fragment. Reconnect forwards to the host
 * activity through RestartNetCall when the host implements it, and check-settings opens the system
 * settings screen. The root background is reset to white whenever the fragment resumes or becomes
 * shown.
 */
package com.obrara.conn;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseNetworkFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach only when the host activity implements RestartNetCall; it stays null
     * otherwise, and reconnect clicks then do nothing.
     */
    private RestartNetCall rnc;

    /**
     * These views are looked up in initView and stay null until onCreateView has run.
     */
    private TextView tv_load, tvNoData;
    private LinearLayout linNoData;
    private View rootView;

    protected LinearLayout errorLoadingLayout, nonetLoadingLayout;
    protected ImageView noDataImage;
    protected TextView reconnectText, checkSettingText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RestartNetCall) {
            rnc = (RestartNetCall) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.common_data_loading, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setRootViewBackground();
    }

    /**
     * rootView is null until onCreateView, so calls that come earlier, such as a visibility hint,
     * are skipped.
     */
    private void setRootViewBackground() {
        if (rootView != null) {
            rootView.setBackgroundColor(getResources().getColor(android.R.color.white));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            setRootViewBackground();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            setRootViewBackground();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * tv_load serves as the marker that the view exists: before onCreateView every state method
     * returns without effect, and after it the other views are assumed set.
     */
    public void setBarLoadingVisible() {
        if (tv_load != null) {
            tv_load.setVisibility(View.VISIBLE);
            if (errorLoadingLayout.getVisibility() == View.VISIBLE) {
                errorLoadingLayout.setVisibility(View.GONE);
            }
            if (nonetLoadingLayout.getVisibility() == View.VISIBLE) {
                nonetLoadingLayout.setVisibility(View.GONE);
            }
            if (linNoData.getVisibility() == View.VISIBLE) {
                linNoData.setVisibility(View.GONE);
            }
        }
    }

    public void setErrorLoadVisible() {
        if (tv_load != null) {
            tv_load.setVisibility(View.GONE);
            if (errorLoadingLayout.getVisibility() == View.GONE) {
                errorLoadingLayout.setVisibility(View.VISIBLE);
            }
            if (nonetLoadingLayout.getVisibility() == View.VISIBLE) {
                nonetLoadingLayout.setVisibility(View.GONE);
            }
            if (linNoData.getVisibility() == View.VISIBLE) {
                linNoData.setVisibility(View.GONE);
            }
        }
    }

    public void setNonetLoadVisible() {
        if (tv_load != null) {
            tv_load.setVisibility(View.GONE);
            if (errorLoadingLayout.getVisibility() == View.VISIBLE) {
                errorLoadingLayout.setVisibility(View.GONE);
            }
            if (nonetLoadingLayout.getVisibility() == View.GONE) {
                nonetLoadingLayout.setVisibility(View.VISIBLE);
            }
            if (linNoData.getVisibility() == View.VISIBLE) {
                linNoData.setVisibility(View.GONE);
            }
        }
    }

    public void setNoDataLoadVisible() {
        if (tv_load != null) {
            tv_load.setVisibility(View.GONE);
            if (errorLoadingLayout.getVisibility() == View.VISIBLE) {
                errorLoadingLayout.setVisibility(View.GONE);
            }
            if (nonetLoadingLayout.getVisibility() == View.VISIBLE) {
                nonetLoadingLayout.setVisibility(View.GONE);
            }
            if (linNoData.getVisibility() == View.GONE) {
                linNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passing -1 for the drawable or 0 for the string leaves that part unchanged; unlike the state
     * methods this one has no view guard, so it must be called after onCreateView.
     */
    public void setNoDataLoadDrawable(@DrawableRes int drawableResId, @StringRes int stringResId) {
        if (drawableResId != -1) {
            noDataImage.setImageResource(drawableResId);
        }
        if (stringResId != 0) {
            tvNoData.setText(stringResId);
        }
    }

    /**
     * Dispatches by view id because one listener serves both buttons registered in initView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reconnet_request) {
            if (rnc != null) {
                rnc.restartRequest();
            }
        } else if (v.getId() == R.id.tv_check_connet) {
            Utils.openSetting(getActivity());
        }
    }

    /**
     * Must run on the freshly inflated layout; it fills every view field and registers this
     * fragment as the click listener for both buttons.
     */
    private void initView(View view) {
        linNoData = view.findViewById(R.id.lin_had_no_data);
        tv_load = view.findViewById(R.id.tv_load);
        tvNoData = view.findViewById(R.id.tv_had_no_data);
        errorLoadingLayout = view.findViewById(R.id.lin_error_loading);
        nonetLoadingLayout = view.findViewById(R.id.lin_nonet_loading);
        noDataImage = view.findViewById(R.id.iv_had_no_data);
        reconnectText = view.findViewById(R.id.tv_reconnet_request);
        reconnectText.setOnClickListener(this);
        checkSettingText = view.findViewById(R.id.tv_check_connet);
        checkSettingText.setOnClickListener(this);
    }

}
