/*
 * Base screen for the app's activities: it wraps each content layout in a shared parent with a
 * status bar strip, title, back and right buttons and a load-state frame, binds views, starts
 * analytics and registers a network-change receiver. Requests go through startPost, or through
 * postFromFragment, which also stores a DataCall, to pListener. Replies come back to onNext or
 * onError, which read the JSON state and route data either to the pending DataCall or to the
 * two-argument onNext hook. showLoading and hideLoading switch between a tip dialog and a loading
 * fragment placed in loadDataView, and restartRequest resends the last request held in
 * requestRefs. Subclasses set flags such as noParentLayout or useStatusBar before setContentView,
 * implement initView, and override hooks such as onFilePicked, onTopBtnClick and
 * onNetMobileChanged.
 */
package com.mall.dk.ui.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.obrara.conn.BaseNetworkFragment;
import com.obrara.conn.RestartNetCall;
import com.obrara.imagepicker.MultiImageSelector;
import com.obrara.imagepicker.crop.CropImage;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.DataCall;
import com.mall.dk.callback.FragmentCall;
import com.mall.dk.mvp.presenter.P;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.mvp.view.Vlistener;
import com.mall.dk.pop.TipDialog;
import com.mall.dk.utils.AppManager;
import com.mall.dk.utils.CleanLeakUtils;
import com.mall.dk.utils.Device;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.utils.KeyboardWatcher;
import com.mall.dk.utils.L;
import com.mall.dk.utils.PhoneOSUtil;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StatusBarUtil;
import com.mall.dk.utils.UIUtils;
import com.norrevo.Api.BaseApi;
import com.norrevo.exception.ApiException;
import com.norrevo.exception.HttpTimeException;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public abstract class BaseActivity extends RxAppCompatActivity implements RestartNetCall, FragmentCall,
    Vlistener {
  /**
   * These views and title and the two buttons are found only when the shared parent layout is
   * used; with noParentLayout set they stay null, which is why most setters here check for null
   * first.
   */
  protected View frameParent, parentView;
  protected BaseNetworkFragment loadFragment;
  /**
   * Holds the last state value of 1 or more seen in a reply.
   */
  public int serviceState;
  /**
   * noParentLayout must be set before setContentView to skip the wrapper; retainCall keeps call
   * after a successful reply so it can receive more than one.
   */
  protected boolean noParentLayout, retainCall;
  protected boolean useStatusBar = true;
  protected boolean needsStatusBarFix = false;
  /**
   * Stays -1 until StatusBarUtil.StatusBarLightMode returns a mode; setStatusBarStyle uses the
   * fallback color when it is 0.
   */
  protected int statusBarMode = -1;
  protected boolean usePresenter = true;
  private Button top_left_btn;
  private Button topBtn;
  public View loadDataView;
  protected View statusBarView;
  private boolean isAddLoadFragment;
  private TextView title;
  private TipDialog tipDialog;
  /**
   * Decides whether type-2 loading uses the dialog; postFromFragment overwrites it with the
   * fragment's isBar flag.
   */
  protected boolean showTipDialog = true;
  private P pListener;
  private KeyboardWatcher keyboadListener;
  private Unbinder unbind;
  /**
   * The pending fragment callback of this activity; it is cleared after one failure and, unless
   * retainCall is set, after one success.
   */
  private DataCall call;
  /**
   * Weak references to the last BaseApi and DataCall, keyed by Type_BaseApi and Type_DataCall, so
   * restartRequest can resend without keeping them alive; cleared on each successful reply.
   */
  SparseArray<WeakReference<Object>> requestRefs = new SparseArray<>();
  private String netFragId;
  public static int Type_BaseApi = 1001;
  public static int Type_DataCall = 1002;
  private String TAG;
  private boolean hasAnim = true;
  private NetMobileBroadcast netMobileReceiver;
  private ArrayList<String> multiSelects = new ArrayList<>();

  protected abstract void initView();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy; the action must match the one
    // NetMobileBroadcast switches on.
    IntentFilter filter = new IntentFilter("BroadcastNetworkChange");
    netMobileReceiver = new NetMobileBroadcast();
    registerReceiver(netMobileReceiver, filter);
  }

  class NetMobileBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      switch (intent.getAction()) {
        case "BroadcastNetworkChange":
          // A missing extra reads as 0 before being passed to onNetMobileChanged.
          int netMobile = intent.getIntExtra("netMobile", 0);
          onNetMobileChanged(netMobile);
          break;

      }
    }
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    // With the wrapper, the caller's layout is inflated into mainLayout inside R.layout.parent, so
    // the activity's own views sit below the shared bar and beside the load frame.
    if (!noParentLayout) {
      super.setContentView(R.layout.parent);
      parentView = findView(R.id.parent);
      statusBarView = findView(R.id.view_parent_status_bar);
      frameParent = findView(R.id.frame_parent);
      title = findView(R.id.tv_parent_title);
      top_left_btn = findView(R.id.parent_back);
      topBtn = findView(R.id.parent_right_btn);
      loadDataView = findView(R.id.frame_load_data);
      RxUtils.setClick(top_left_btn, o -> onBackClicked());
      FrameLayout mainLayout = findView(R.id.mainLayout);
      mainLayout.addView(getLayoutInflater().inflate(layoutResID, null));
    } else {
      super.setContentView(layoutResID);
    }
    // Binding comes after either branch so ButterKnife sees the final view tree; initView runs
    // last so subclasses can use bound views, the status bar and pListener.
    unbind = ButterKnife.bind(this);
    if (useStatusBar) {
      // Skipped when initTopBar has cleared useStatusBar, so its own color is not replaced by
      // white.
      statusBarMode = StatusBarUtil.StatusBarLightMode(this);
      setStatusBarStyle(getResources().getColor(R.color.white));
    }
    if (usePresenter) {
      pListener = new P(this);
    }
    AppManager.getAppManager().addActivity(this);
    initView();
    MobclickAgent.setDebugMode(true);
    MobclickAgent.openActivityDurationTrack(false);
    MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    // TAG names the page for the analytics page start and end calls in onResume and onPause.
    TAG = getClass().getSimpleName();
  }

  protected void initKeyboardListener() {
    // The saved height, 0 if none, is loaded first; only a keyboard show while it is still 0
    // measures and stores a new value.
    Constant.keyboardSize = PreferenceUtils.getPrefInt(this, Constant.PreKey_softkeyboard_height, 0);
    keyboadListener = new KeyboardWatcher(this);
    keyboadListener.setListener(new KeyboardWatcher.OnKeyboardToggleListener() {
      @Override
      public void onKeyboardShown(int keyboardSize) {
        if (Constant.keyboardSize == 0) {
          // The reported size loses the navigation and status bar heights, e.g. 900 minus 120 and
          // 60 stores 720; later shows keep that stored value.
          keyboardSize -= Device.getNavigationBarHeight(BaseActivity.this) + Device.getStatusBasrHeight
              (BaseActivity.this);
          PreferenceUtils.setPrefInt(BaseActivity.this, Constant.PreKey_softkeyboard_height, keyboardSize);
          Constant.keyboardSize = keyboardSize;
        }
      }

      @Override
      public void onKeyboardClosed() {

      }
    });
  }

  protected void clearCall() {
    if (call != null) {
      call = null;
    }
  }

  /**
   * 监听曝光层的点击,listener为null时不处理
   */
  protected void setTapListener(GuestureUtil.SimpleTapListener listener) {
    if (frameParent != null && listener != null) {
      GuestureUtil guestureUtil = new GuestureUtil();
      guestureUtil.initListener(frameParent).tap(listener);
    }
  }

  protected void initTopBar(@LayoutRes int layout, @ColorRes int statusBarColor, @StringRes int
      statusBarStyle, int... backDrawde) {
    // Cleared first so setContentView skips the default white status style and this method applies
    // its own.
    useStatusBar = false;
    setContentView(layout);
    // -1 means no color resource; then the first backDrawde entry, if any, styles both the status
    // bar and the frame, and with neither nothing is styled.
    if (statusBarColor != -1) {
      statusBarColor = getResources().getColor(statusBarColor);
      setStatusBarStyle(statusBarColor);
      setFrameBackground(statusBarColor);
    } else {
      if (backDrawde.length > 0) {
        setStatusBarStyle(-1, backDrawde);
        setFrameBackground(-1, backDrawde);
      }
    }
    setBackTitle(statusBarStyle);
  }

  protected void setFrameTopMargin(int marginTop) {
    if (frameParent != null) {
      // The cast requires frameParent to sit in a RelativeLayout; the margin pushes content below
      // the status bar strip.
      RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) frameParent.getLayoutParams();
      rl.topMargin = marginTop;
    }
  }

  protected void setFrameBackground(@ColorInt int backgroundColor, int... backgroundDrawable) {
    if (frameParent != null) {
      // A drawable, when given, wins over the color, and only its first entry is used.
      if (backgroundDrawable.length == 0) {
        frameParent.setBackgroundColor(backgroundColor);
      } else {
        frameParent.setBackgroundResource(backgroundDrawable[0]);
      }
    }
  }

  protected void setStatusBarHeight(int height) {
    if (statusBarView != null) {
      ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
      params.height = height;
    }
  }

  protected void setStatusBarColor(@ColorInt int color) {
    if (statusBarView != null) {
      statusBarView.setBackgroundColor(color);
    }
  }

  protected void setStatusBarStyle(@ColorInt int statusBarColor, int... backgroundDrawable) {
    // Below KitKat nothing here runs and the system status bar is left as it is.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      StatusBarUtil.setTranslucentStatus(this, true);
      StatusBarUtil.initStatusBar(this, android.R.color.transparent);
      int statusHeight = Device.getStatusBasrHeight(this);
      // Content is pushed down by the status bar height and the strip view is sized to match, so
      // the translucent bar shows the strip behind it.
      setFrameTopMargin(statusHeight);
      setStatusBarHeight(statusHeight);
      // A mode of 4 together with this one OS name sets needsStatusBarFix, which nothing here
      // resets, forcing the fallback branch below.
      if (statusBarMode == 4 && PhoneOSUtil.getData().getOs().equalsIgnoreCase("letv")) {
        needsStatusBarFix = true;
      }
      // With mode 0 or the fix flag, a requested color is replaced by R.color.translucence; a
      // drawable is applied the same way in both branches.
      if (statusBarMode != 0 && !needsStatusBarFix) {
        if (statusBarColor != -1) {
          setStatusBarColor(statusBarColor);
        } else {
          if (statusBarView != null && backgroundDrawable.length > 0) {
            statusBarView.setBackgroundResource(backgroundDrawable[0]);
          }
        }
      } else {
        if (statusBarColor != -1) {
          setStatusBarColor(getResources().getColor(R.color.translucence));
        } else {
          if (statusBarView != null && backgroundDrawable.length > 0) {
            statusBarView.setBackgroundResource(backgroundDrawable[0]);
          }
        }
      }
    }
  }

  protected void onBackClicked() {
    finishWithAnim();
  }

  protected void setBackTitle(@StringRes int value) {
    if (top_left_btn != null) {
      top_left_btn.setText(value);
    }
  }

  public void startPost(BaseApi basePost) {
    // A non-cached request while Constant.netMobile is 1 is dropped with a no-network toast and is
    // not stored for restartRequest; cached requests go on to pListener.
    if (basePost != null && !basePost.isCache() && Constant.netMobile == 1) {
      UIUtils.showToast(R.string.error_no_network);
    } else {
      requestRefs.put(Type_BaseApi, new WeakReference<>(basePost));
      pListener.startPost(this, basePost);
    }
  }

  @Override
  public void cancelPost(String tag) {
    if (pListener != null) {
      pListener.cancel(tag);
    }
  }

  @Override
  public void showLoading(int type) {
    // Type 2 shows the tip dialog over the content root, type 1 puts the loading fragment into a
    // visible loadDataView, and type 3 hides loadDataView and lets the pending call show its own
    // loading; other values do nothing.
    switch (type) {
      case 2:
        if (showTipDialog) {
          if (tipDialog == null) {
            tipDialog = new TipDialog(this);
          }
          if (!tipDialog.isShowing()) {
            tipDialog.show(findView(android.R.id.content));
          }
        }
        break;
      case 1:
        if (loadDataView != null && loadDataView.getVisibility() == View.VISIBLE) {
          showLoadFragment();
          // The fragment commit is asynchronous, so the loading bar is shown 100 ms later, and
          // only if loadDataView has not been cleared by onDestroy and the fragment is still
          // attached.
          loadDataView.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (loadDataView != null) {
                loadDataView.removeCallbacks(this);
                if (loadFragment != null && !loadFragment.isDetached()) {
                  loadFragment.setBarLoadingVisible();
                }
              }
            }
          }, 100);
        }
        break;
      case 3:
        if (loadDataView != null && loadDataView.getVisibility() == View.VISIBLE) {
          loadDataView.setVisibility(View.GONE);
        }
        if (call != null) {
          call.showLoading();
        }
        break;
    }
  }

  protected final <V> V findView(@IdRes int viewId) {
    return (V) findViewById(viewId);
  }

  @Override
  public void hideLoading(int type) {
    // Anything other than a showing type-2 dialog falls through to hideLoadFragment, including
    // type 2 when the dialog is off or not showing.
    if (type == 2 && showTipDialog && tipDialog != null && tipDialog.isShowing()) {
      tipDialog.dismiss();
    } else {
      hideLoadFragment();
    }
  }

  @Override
  public void onNext(String json, String url, int type) {
    L.println("result=" + json);
    try {
      JSONObject jo = new JSONObject(json);
      int state = jo.getInt("state");
      // A state below 1 is a failure carrying message and error_code; e.g. state 0 with error_code
      // 101 logs the user out, but for type 1 it only toasts and closes the screen.
      if (state < 1) {
        String msg = jo.getString("message");
        int stateCode = jo.getInt("error_code");
        if (stateCode == 1 || stateCode == 101) {
          if (type == 1) {
            UIUtils.showToast(msg);
            finishWithAnim();
            return;
          }
          logout();
        }
        // The error goes to the pending call, which is then dropped, or else to onError with code
        // 2.
        HttpTimeException e = new HttpTimeException(msg);
        if (call != null) {
          call.onError(msg);
          call = null;
        } else {
          onError(new ApiException(e, 2, msg), type);
        }
        return;
      }
      // Success hides the loading UI for this type before delivering data, so callbacks see it
      // already gone.
      serviceState = state;
      hideLoading(type);
      // A reply without a data key delivers an empty string; an object or array delivers its JSON
      // text.
      Object jb = "";
      try {
        jb = jo.get("data");
      } catch (Exception e) {
      }
      // Once a request succeeds, restartRequest no longer has anything to resend.
      requestRefs.clear();
      if (call != null) {
        if (call != null) {
          call.getData(jb.toString(), url);
        }
        // Unless retainCall is set, call receives one result only and later replies go to
        // onNext(String, String).
        if (!retainCall) {
          call = null;
        }
      } else {
        onNext(jb.toString(), url);
      }
    } catch (Exception e) {
      e.printStackTrace();
      String msg = e.toString();
      onError(new ApiException(new HttpTimeException(msg), 2, msg), type);
    }
  }

  /**
   * Clears the in-memory user, token and id and blanks the two saved preference strings.
   */
  protected void logout() {
    App.user = null;
    App.token = "";
    App.onlyId = "";
    PreferenceUtils.setPrefString(this, Constant.PreKey_OnlyId, "");
    PreferenceUtils.setPrefString(this, Constant.PreKey_User, "");
  }

  /**
   * Hook receiving the data text when no DataCall is pending; it does nothing by default.
   */
  public void onNext(String json, String url) {

  }

  @Override
  public void onError(ApiException e, int type) {
    e.printStackTrace();
    // Only type 2 hides loading here; other types leave the load fragment in place so
    // setFragmentState can switch it to an error view.
    if (type == 2) {
      hideLoading(type);
    }
    if (call != null) {
      call.onError(e.getDisplayMessage());
      call = null;
    } else {
      setFragmentState(e.getDisplayMessage());
    }
  }

  private void setFragmentState(String message) {
    // While the load frame is showing, the fragment shows a no-network view if Constant.netMobile
    // is 1 and a generic error view otherwise; in every other case the message is toasted.
    if (loadDataView != null && loadDataView.getVisibility() == View.VISIBLE && loadFragment != null) {
      if (Constant.netMobile == 1) {
        loadFragment.setNonetLoadVisible();
      } else {
        loadFragment.setErrorLoadVisible();
      }
    } else {
      UIUtils.showToast(message);
    }
  }

  /**
   * 右侧文本按钮
   */
  protected void setTopBtnText(Object... tip) {
    // Only the first argument is used; its text is tried as a string resource id, so an Integer id
    // or a digit string is looked up first, and text that does not parse or an id that is not
    // found is shown as it is.
    Object top = tip[0];
    try {
      int res = Integer.parseInt(top.toString());
      topBtn.setText(res);
    } catch (Exception e) {
      topBtn.setText(top.toString());
    }
  }

  /**
   * 右侧图标按钮显示即监听点击事件
   */
  protected void setTopBtnIcon(int drawableLeft) {
    // The icon goes on the left of the button, and each call sets a new listener that forwards to
    // onTopBtnClick.
    if (topBtn != null) {
      topBtn.setVisibility(View.VISIBLE);
      topBtn.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
      topBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onTopBtnClick(view);
        }
      });
    }
  }

  protected void onTopBtnClick(View v) {

  }

  protected void setTitleText(Object... title) {
    Object top = title[0];
    // An Integer is used as a string resource and a String as literal text; any other type, or a
    // missing title view, leaves the title unchanged.
    if (top instanceof Integer) {
      int t = Integer.parseInt(top.toString());
      if (this.title != null) {
        this.title.setText(t);
      }
    } else if (top instanceof String) {
      if (this.title != null) {
        this.title.setText(top.toString());
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(TAG);
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onDestroy() {
    // Cleanup runs after super.onDestroy: the receiver from onCreate is removed, then bindings and
    // view references are dropped.
    super.onDestroy();
    if (keyboadListener != null) {
      keyboadListener.destroy();
    }
    unregisterReceiver(netMobileReceiver);
    if (unbind != null) {
      unbind.unbind();
    }
    frameParent = null;
    top_left_btn = null;
    topBtn = null;
    loadDataView = null;
    pListener = null;
    try {
      // Image recycling, drawable unbinding and clearing Glide's memory cache sit in a try so a
      // failure there does not stop the rest of the teardown.
      if (parentView != null) {
        UIUtils.recycleImageView(parentView);
        UIUtils.unbindDrawables(parentView);
      }
      Glide.get(this).clearMemory();
      requestRefs.clear();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (parentView != null) {
      ((ViewGroup) parentView).removeAllViews();
    }
    parentView = null;
    // Matches addActivity in setContentView.
    AppManager.getAppManager().finishActivity(this);
    CleanLeakUtils.fixInputMethodManagerLeak(this);
  }

  @Override
  public void restartRequest() {
    // A resend needs a BaseApi still reachable through its weak reference; only then is a stored
    // DataCall restored as call and told to restartPost, and if the request was collected, call is
    // left as it was.
    if (requestRefs.size() != 0) {
      WeakReference<Object> refs = requestRefs.get(Type_BaseApi);
      if (refs != null) {
        BaseApi basePost = (BaseApi) refs.get();
        if (basePost != null) {
          pListener.startPost(this, basePost);
          refs = requestRefs.get(Type_DataCall);
          if (refs != null) {
            DataCall dataCall = (DataCall) refs.get();
            if (dataCall != null) {
              call = dataCall;
              call.restartPost();
            }
          }
        }
      }
    }
    // The loading bar is shown on a visible load fragment whether or not anything was resent.
    if (loadFragment != null && loadFragment.isVisible()) {
      loadFragment.setBarLoadingVisible();
    }
  }

  //显示loadDataView并加入加载状态的fragment
  protected void showLoadFragment() {
    // Creates and adds the fragment once; isAddLoadFragment keeps later calls from adding it again
    // until hideLoadFragment resets both.
    if (loadFragment == null) {
      if (loadDataView.getVisibility() == View.GONE) {
        loadDataView.setVisibility(View.VISIBLE);
      }
      loadFragment = new BaseNetworkFragment();
      netFragId = BaseNetworkFragment.class.getSimpleName();
      int id = 0;
      if (loadDataView != null) {
        id = loadDataView.getId();
      }
      if (!isAddLoadFragment) {
        isAddLoadFragment = true;
        getSupportFragmentManager().beginTransaction().add(id, loadFragment, netFragId).commit();
      }
    }
  }

  protected void showNoData(@DrawableRes final int drawableTop, @StringRes final int defaultMsg) {
    showLoadFragment();
    if (!isAddLoadFragment) {
      isAddLoadFragment = true;
      getSupportFragmentManager().beginTransaction().add(loadDataView.getId(), loadFragment, netFragId).commit();
    }
    // Waits 100 ms so the committed fragment has its views before the no-data state and its
    // drawable and message are set.
    loadDataView.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (loadDataView != null) {
          loadDataView.removeCallbacks(this);
          loadFragment.setNoDataLoadVisible();
          loadFragment.setNoDataLoadDrawable(drawableTop, defaultMsg);
        }
      }
    }, 100);
  }

  protected void hideLoadFragment() {
    // commitAllowingStateLoss lets the removal go ahead even after state is saved; the frame is
    // emptied and hidden and both fields reset so the next showLoadFragment builds a new fragment.
    if (loadFragment != null && loadDataView != null && loadDataView.getVisibility() == View.VISIBLE) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
      ft.remove(loadFragment).commitAllowingStateLoss();
      ((ViewGroup) loadDataView).removeAllViews();
      loadDataView.setVisibility(View.GONE);
      loadFragment = null;
      isAddLoadFragment = false;
    }
  }

  protected void startPage(Intent intent, boolean isFinish) {
    startActivity(intent);
    if (isFinish) {
      finish();
    }
    // Called after startActivity and finish so the right-to-left slide applies to this switch.
    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
  }

  protected void startPageForResult(Intent intent, int requestCode) {
    startActivityForResult(intent, requestCode);
    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
  }

  protected void finishWithAnim() {
    finish();
    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
  }

  @Override
  public void onBackPressed() {
    finishWithAnim();
  }

  @Override
  public void postFromFragment(BaseApi basePost, boolean isBar, DataCall dataCall) {
    // The call is kept strongly for the reply and weakly for restartRequest; isBar then decides
    // whether type-2 loading shows the tip dialog for this and later requests.
    call = dataCall;
    requestRefs.put(Type_DataCall, new WeakReference<>(dataCall));
    showTipDialog = isBar;
    startPost(basePost);
  }

  @Override
  public void showImagePager(View v, Object... obj) {

  }

  protected void onNetMobileChanged(int mode) {

  }

  @Override
  public void showMVPager(View anchor, Object... datas) {
    if (anchor != null && loadDataView != null && datas.length <= 1) {
    }
  }

  @Override
  public void runEnterAnimation(View view, int width, int height, int startX, int startY, Drawable
      background) {
    // With the pivot at the top-left, the view starts at the source size and position and grows to
    // full size; e.g. width 200 on a 1000 px wide view starts at scale 0.2 and animates to 1 over
    // 500 ms. The view must already be laid out, since its size is the divisor.
    view.setPivotX(0);
    view.setPivotY(0);
    view.setScaleX((float) width / view.getWidth());
    view.setScaleY((float) height / view.getHeight());
    view.setTranslationX(startX);
    view.setTranslationY(startY);

    ViewPropertyAnimator propertyAnimator = view.animate();
    propertyAnimator.setDuration(500);
    propertyAnimator.scaleX(1);
    propertyAnimator.scaleY(1);
    propertyAnimator.translationX(0);
    propertyAnimator.translationY(0);
    propertyAnimator.setInterpolator(new DecelerateInterpolator());
    ObjectAnimator.ofInt(background, "alpha", 0, 255).setDuration(500).start();
    ObjectAnimator.ofFloat(this, "saturation", 0, 1).setDuration(500).start();
  }

  @Override
  public void runExitAnimation(final Runnable endAction, View view, int width, int height, int endX, int endY,
                               Drawable background) {
    // The reverse of runEnterAnimation; endAction runs only in onAnimationEnd, not on cancel, and
    // runs at once when hasAnim is false.
    if (hasAnim) {
      ViewPropertyAnimator propertyAnimator = view.animate();
      propertyAnimator.setDuration(500);
      propertyAnimator.setInterpolator(new AccelerateInterpolator());
      propertyAnimator.scaleX((float) width / view.getWidth());
      propertyAnimator.scaleY((float) height / view.getHeight());
      propertyAnimator.translationX(endX);
      propertyAnimator.translationY(endY);
      propertyAnimator.setListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
          endAction.run();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
      });
      ObjectAnimator.ofInt(background, "alpha", 0).setDuration(500).start();
      ObjectAnimator.ofFloat(this, "saturation", 1, 0).setDuration(500).start();
    } else {
      endAction.run();
    }
  }

  protected void openImagePicker() {
    // Request code 3 sends the single chosen image to onFilePicked through onActivityResult.
    MultiImageSelector.create().showCamera(true).count(1).single().
        start(this, 3);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results with data are handled; codes 2 and 3 match startCrop and
    // openImagePicker, code 4 stores a multi-select list, and other codes are ignored.
    if (resultCode == RESULT_OK && data != null) {
      switch (requestCode) {
        case 2:
          String path = data.getStringExtra("image-path");
          if (path != null) {
            onImagePathPicked(path);
          }
          break;
        case 3:
          ArrayList<String> selects = data.getStringArrayListExtra("select_result");
          // Single mode returns one path, so only the first entry is read.
          File file = new File(selects.get(0));
          onFilePicked(file);
          break;
        case 4:
          selects = data.getStringArrayListExtra("select_result");
          // The list replaces multiSelects, and no hook is called.
          multiSelects = selects;
          break;
      }
    }
  }

  protected void onImagePathPicked(String path) {

  }

  protected void onFilePicked(File file) {

  }

  protected void startCrop(File file) {
    Intent i = new Intent(this, CropImage.class);
    i.putExtra("image-path", file.getAbsolutePath());
    i.putExtra("scale", true);
    // Equal aspect values ask for a square crop; the cropped path comes back under request code 2
    // as image-path.
    i.putExtra("aspectX", 2);
    i.putExtra("aspectY", 2);
    startActivityForResult(i, 2);
  }

}
