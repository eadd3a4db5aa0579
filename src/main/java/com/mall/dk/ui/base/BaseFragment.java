/*
 * Base fragment that places each subclass layout inside a shared frame with a content area and a
 * loading area, binds views with ButterKnife, and reports page start and end to analytics. Network
 * results arrive through the DataCall methods. showLoading adds a BaseNetworkFragment child into
 * the loading area, and getData removes it before passing the result as a string to onNext.
 * onError either switches that child to a no-network or error state or shows a toast. netFrag and
 * isAddLoadFragment track whether the child exists and has been added, and removeLoadFragment
 * resets both.
 */
package com.mall.dk.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrara.conn.BaseNetworkFragment;
import com.mall.dk.R;
import com.mall.dk.callback.DataCall;
import com.mall.dk.callback.FragmentCall;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.UIUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public abstract class BaseFragment<T> extends RxFragment implements DataCall<T> {
    public static final String ARG_THUMBNAIL_URLS = "THUMBNAIL_URLS";
    private BaseNetworkFragment netFrag;
    private Unbinder unbind;
    protected boolean hasStatusBarOffset = false;
    protected View loadingView;
    private String netFragId;
    protected String pageName;
    protected boolean showGuide;
    public FragmentCall fragmentCall;
    /**
     * detach时强制重置mChildFragmentManager
     */
    protected boolean resetChildFragmentOnDetach;

    /**
     * Removes this fragment from the activity's fragment manager and hides its view. State loss is
     * allowed, so this can still run after the state has been saved. The finishing check keeps it
     * from touching an activity that is closing.
     */
    protected Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(BaseFragment.this).commitAllowingStateLoss();
            }
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
        }
    };

    protected abstract int getLayoutId();

    protected abstract void initView(View contentView, @Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // fragmentCall stays null when the host activity does not implement FragmentCall, so every
        // use of it needs a null check.
        if (activity instanceof FragmentCall) {
            fragmentCall = (FragmentCall) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The simple class name is both the analytics page name and the preference key for
        // showGuide, which defaults to true when nothing has been stored.
        pageName = getClass().getSimpleName();
        showGuide = PreferenceUtils.getPrefBoolean(getContext(), pageName, true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_data, container, false);
        FrameLayout mainLayoutView = (FrameLayout) view.findViewById(R.id.fragment_mainLayout);
        loadingView = view.findViewById(R.id.view_basedata_loading);
        View content = inflater.inflate(getLayoutId(), mainLayoutView, false);
        mainLayoutView.addView(content);
        // The subclass layout is added under fragment_mainLayout and the loading view is taken
        // from the outer frame, so bound views are looked up under mainLayoutView; the Unbinder is
        // released in onDestroy, and unbinding failures are only logged.
        unbind = ButterKnife.bind(this, mainLayoutView);
        initView(mainLayoutView, savedInstanceState);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This runs only when resetChildFragmentOnDetach is set. Reflection nulls the support
        // Fragment's private mChildFragmentManager field, and a missing field or an access failure
        // is rethrown as a RuntimeException.
        if (resetChildFragmentOnDetach) {
            try {
                Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);

            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbind != null) {
                unbind.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getData(T data, String ApiPath) {
        // The loading child is removed before onNext runs, and data must be non-null because
        // toString is called on it.
        removeLoadFragment();
        onNext(data.toString(), ApiPath);
    }

    public void onNext(String data, String apiPath) {
    }

    @Override
    public void onError(String errMsg) {
        // The child's state views are used only while the loading area is visible and netFrag
        // exists; otherwise the message is shown as a toast. Constant.netMobile equal to 1 selects
        // the no-network state, and any other value selects the error state.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE && netFrag != null) {
            if (Constant.netMobile == 1) {
                netFrag.setNonetLoadVisible();
            } else {
                netFrag.setErrorLoadVisible();
            }
        } else {
            UIUtils.showToast(errMsg);
        }
    }

    @Override
    public void showLoading() {
        attachLoadFragment();
        // The progress state is switched on 100 ms later, after the asynchronously committed add
        // transaction has had a chance to create the child; loadingView must already be set by
        // onCreateView.
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.removeCallbacks(this);
                    if (netFrag != null) {
                        netFrag.setBarLoadingVisible();
                    }
                }
            }
        }, 100);
    }

    @Override
    public void restartPost() {
        if (netFrag != null) {
            netFrag.setBarLoadingVisible();
        }
    }

    /**
     * Becomes true once netFrag has been added to the child fragment manager, which guards against
     * adding it twice; only removeLoadFragment resets it.
     */
    private boolean isAddLoadFragment;

    /**
     * 加载等待重载fragment
     */
    protected void attachLoadFragment() {
        if (netFrag == null && loadingView != null) {
            setLoadData();
            if (!isAddLoadFragment) {
                isAddLoadFragment = true;
                getChildFragmentManager().beginTransaction().add(loadingView.getId(), netFrag, netFragId).commit();
            }
        }
    }

    /**
     * Shows the loading area, applies the status-bar offset (the dp45 dimension plus status bar
     * height) when hasStatusBarOffset is set, and creates netFrag if it is absent. It does not add
     * netFrag; callers do that, guarded by isAddLoadFragment.
     */
    private void setLoadData() {
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (hasStatusBarOffset) {
            ((FrameLayout.LayoutParams) loadingView.getLayoutParams()).topMargin = getDimen(R.dimen.dp45) + getDimen(R.dimen.height_status_bar);
        }
        if (netFrag == null) {
            netFrag = new BaseNetworkFragment();
            netFragId = BaseNetworkFragment.class.getSimpleName();
        }
    }

    /**
     * Unlike attachLoadFragment, this also runs when netFrag already exists and reuses it; after
     * 100 ms the child switches to its no-data state with the given drawable and string resources.
     */
    protected void showNoData(final int resId, final int resStr) {
        setLoadData();
        if (!isAddLoadFragment) {
            isAddLoadFragment = true;
            getChildFragmentManager().beginTransaction().add(loadingView.getId(), netFrag, netFragId).commit();
        }
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.removeCallbacks(this);
                    netFrag.setNoDataLoadVisible();
                    netFrag.setNoDataLoadDrawable(resId, resStr);
                }
            }
        }, 100);
    }

    protected int getDimen(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * 移除等待data fragment
     */
    protected void removeLoadFragment() {
        // Acts only while the loading area is visible. Clearing netFrag and isAddLoadFragment lets
        // a later showLoading create and add a new child.
        if (netFrag != null && loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.remove(netFrag).commitAllowingStateLoss();
            ((ViewGroup) loadingView).removeAllViews();
            loadingView.setVisibility(View.GONE);
            netFrag = null;
            isAddLoadFragment = false;
        }
    }

    protected void startActivitySlide(Intent intent, boolean isFinish) {
        getActivity().startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    protected void startActivityForResultSlide(Intent intent, int code) {
        getActivity().startActivityForResult(intent, code);
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

}
