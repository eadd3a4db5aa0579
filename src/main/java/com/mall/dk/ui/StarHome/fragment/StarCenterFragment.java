/*
 * Drives the member center screen: it switches between a logged-out and a logged-in layout based
 * on App.user, sends network requests through fragmentCall, and renders each JSON response in
 * onNext according to its key. initView wires the click routes and requests the action page and
 * the order counts. onResume or reRresh then picks a layout, and loadLoginState requests balance,
 * order counts and member data. The balance response chains one more request for warning counts,
 * which updates the action page widget and the host's tip badge through HomeCall. A member-data
 * response replaces the shared App.user and redraws the VIP section.
 */
package com.mall.dk.ui.StarHome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.HomeCall;
import com.mall.dk.mvp.api.ActionPageApi;
import com.mall.dk.mvp.api.MemberDataApi;
import com.mall.dk.mvp.api.OrderWarnCountApi;
import com.mall.dk.mvp.api.WarnCount2Api;
import com.mall.dk.mvp.api.apibalanceApi;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.DK.BecomeVipActivity;
import com.mall.dk.ui.StarHome.StarOrderListActivity;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.ui.login.RegistAct;
import com.mall.dk.ui.set.SettingActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.utils.GlideCircleTransform;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;
import com.mall.dk.widget.recyclerviewsnap.ActionPageView;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class StarCenterFragment extends BaseFragment {

    @BindView(R.id.btn_right_my)
    Button btnRight;
    @BindView(R.id.rl_nav_my)
    RelativeLayout rlNav;

    @BindView(R.id.iv_my_avatar)
    OverlayImageView ivAvatar;

    @BindView(R.id.tv_my_name)
    TextView tvName;

    @BindView(R.id.tv_pc_nickname)
    TextView tvNick;

    @BindView(R.id.lin_my_login_state)
    LinearLayout linLoginState;
    @BindView(R.id.btn_my_login)
    Button btnLogin;
    @BindView(R.id.btn_my_regist)
    Button btnRegist;
    @BindView(R.id.lin_not_login_state)
    LinearLayout linNotLoginState;

    @BindView(R.id.tv_my_coin)
    TextView tvCoin;
    @BindView(R.id.id_integration)
    TextView tvintegration;
    @BindView(R.id.btn_my_charge)
    Button btnCharge;
    @BindView(R.id.tv_pc_id)
    TextView tvid;
    @BindView(R.id.Line_ActionPageView)
    ActionPageView ActionPageView1;
    @BindView(R.id.BalanceHis)
    TextView BalanceHis1;
    @BindView(R.id.tvintegrationHis)
    TextView tvintegrationHis1;

    @BindView(R.id.OrderL1)
    LinearLayout orderL1;
    @BindView(R.id.OrderL2)
    LinearLayout orderL2;
    @BindView(R.id.OrderL3)
    LinearLayout orderL3;
    @BindView(R.id.OrderL4)
    LinearLayout orderL4;

    @BindView(R.id.OrderALL)
    TextView orderALL;

    @BindView(R.id.tv_lottery1)
    TextView Tv_lottery1;
    @BindView(R.id.tv_lottery2)
    TextView Tv_lottery2;
    @BindView(R.id.tv_lottery3)
    TextView Tv_lottery3;
    @BindView(R.id.tv_lottery4)
    TextView Tv_lottery4;

    @BindView(R.id.labeluserLevel)
    TextView labeluserLevel;
    @BindView(R.id.labelVipTime)
    TextView labelVipTime;
    @BindView(R.id.buttonRenew)
    Button buttonRenew;
    @BindView(R.id.buttonBecomeVip)
    Button buttonBecomeVip;

    /**
     * Holds the host activity only when it implements HomeCall, otherwise it stays null; every use
     * below checks for null first.
     */
    private HomeCall homeCall;

    private WarnCount2Api warnCount2Api;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement HomeCall still works, but tip-count updates are then
        // dropped.
        if (activity instanceof HomeCall) {
            homeCall = (HomeCall) activity;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_star_home_me;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Hides the base class's loading view at once; each section fills itself in when its
        // response reaches onNext.
        loadingView.setVisibility(View.GONE);

        // Both requests go out on every view creation, before the login state is known; the
        // order-count request is sent again from loadLoginState.
        ActionPageApi news = new ActionPageApi("my");
        fragmentCall.postFromFragment(news, false, this);

        OrderWarnCountApi warnCountApi = new OrderWarnCountApi();
        fragmentCall.postFromFragment(warnCountApi, false, this);

        // One shared handler serves these four buttons and routes them by view id in
        // onViewClicked.
        RxUtils.setClicks(o -> onViewClicked((View) o), btnCharge, btnLogin, btnRegist, btnRight);
        // Both history links open the same web view screen and differ only in the title and the
        // relative url extras.
        RxUtils.setClick(BalanceHis1, o -> startActivitySlide(new Intent(getContext(), WebviewAct.class)
                .putExtra("title1", "余额历史")
                .putExtra("url", "/app/account/index2"), false));
        RxUtils.setClick(tvintegrationHis1, o -> startActivitySlide(new Intent(getContext(), WebviewAct.class)
                .putExtra("title1", "积分历史")
                .putExtra("url", "/app/account"), false));

        // The "stateid" extra picks the order list's starting filter: 0 for the all-orders link,
        // and 1 to 4 for the four order rows, which match the four badges filled from State10 to
        // State40.
        RxUtils.setClick(orderALL, o -> {
            startActivitySlide(new Intent(getContext(), StarOrderListActivity.class)
                    .putExtra("stateid", 0), false);
        });
        RxUtils.setClick(orderL1, o -> startActivitySlide(new Intent(getContext(), StarOrderListActivity.class)
                .putExtra("stateid", 1), false));
        RxUtils.setClick(orderL2, o -> {
            startActivitySlide(new Intent(getContext(), StarOrderListActivity.class)
                    .putExtra("stateid", 2), false);
        });
        RxUtils.setClick(orderL3, o -> {
            startActivitySlide(new Intent(getContext(), StarOrderListActivity.class)
                    .putExtra("stateid", 3), false);
        });
        RxUtils.setClick(orderL4, o -> {
            startActivitySlide(new Intent(getContext(), StarOrderListActivity.class)
                    .putExtra("stateid", 4), false);
        });
        // Badge placement depends on Constant.deviceWidth, so that value must be set before this
        // view is created.
        setlotteryPos();

        // Renew and become-VIP open the same screen; reRresh2 decides which of the two buttons is
        // visible.
        buttonRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivitySlide(new Intent(getContext(), BecomeVipActivity.class), false);
            }
        });

        buttonBecomeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivitySlide(new Intent(getContext(), BecomeVipActivity.class), false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-evaluated on every resume, so a login or logout done on another screen shows up when
        // the user returns here.
        if (App.user == null) {
            loadNotLoginState();
        } else {
            loadLoginState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity triggers a member-data refresh when logged in, whatever the
        // request or result code.
        if (App.user!=null)
        {
            MemberDataApi memberDate = new MemberDataApi();
            fragmentCall.postFromFragment(memberDate, false, this);
        }

    }

    /**
     * Public entry for callers outside the fragment; it applies the same layout choice as
     * onResume.
     */
    public void reRresh() {
        if (App.user == null) {
            loadNotLoginState();
        } else {
            loadLoginState();
        }
    }

    /**
     * Redraws only the VIP section from App.user. Any exception, such as a null user, a null flag
     * or a date changeDate cannot parse, is caught and printed. If changeDate throws, the level
     * text has already changed but the visibility of the date and buttons has not.
     */
    public void reRresh2() {
        try {
            // The VIP branch is taken only when the flag equals this exact literal; any other
            // non-null value counts as a regular member.
            if (App.user.getIs_invite().equals("是")) {
                labeluserLevel.setText("会员级别:VIP会员");
                labelVipTime.setText("到期时间：" + changeDate(App.user.getInvite_Date()));
                labelVipTime.setVisibility(View.VISIBLE);
                buttonRenew.setVisibility(View.VISIBLE); // 显示续费按钮
                buttonBecomeVip.setVisibility(View.GONE);
            } else {
                labeluserLevel.setText("会员级别:普通会员");
                labelVipTime.setVisibility(View.GONE);
                buttonRenew.setVisibility(View.GONE); // 隐藏掉续费按钮
                buttonBecomeVip.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-null App.user, since it reads fields from it without checking.
     */
    private void loadLoginState() {
        rlNav.setVisibility(View.VISIBLE);
        linNotLoginState.setVisibility(View.GONE);
        linLoginState.setVisibility(View.VISIBLE);

        // The coin text is cleared until the balance response sets it again, so an old balance is
        // not shown under a new account.
        tvCoin.setText("");

        String userNickName = App.user.getUserNickName();
        if (!StringUtil.isEmpty(userNickName)) {
            // The nickname row is shown with its label prefix when a nickname exists and hidden
            // when it is empty.
            if (tvNick.getVisibility() == View.GONE) {
                tvNick.setVisibility(View.VISIBLE);
            }
            tvNick.setText(getString(R.string.txt_nick) + " " + userNickName);
        } else {
            tvNick.setVisibility(View.GONE);
        }

        // An empty or missing username is shown as an empty string after the label, never as
        // "null".
        String username = StringUtil.isEmpty(App.user.getUsername())?"":App.user.getUsername();

        tvName.setText(getString(R.string.txt_account_m) + username);
        tvid.setText("ID: " + App.user.getUserId());

        try {
            // Skipping the memory cache makes a changed avatar reload on each visit. RESOURCE
            // caches the transformed circular image on disk. The placeholder stays if the URL
            // fails to load, and other errors are caught and printed.
            GlideApp.with(this)
                    .load(UIUtils.formatImageUrl(App.user.getUserAvatar()))
                    .placeholder(R.mipmap.icon_not_login_default_avatar)
                    .transform(new GlideCircleTransform())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Draws the VIP section at once from the cached user, before the fresh member data arrives
        // and redraws it.
        reRresh2();
        // 更新积分
        apibalanceApi info = new apibalanceApi();
        fragmentCall.postFromFragment(info, false, this);

        // 更新订单统计
        OrderWarnCountApi warnCountApi = new OrderWarnCountApi();
        fragmentCall.postFromFragment(warnCountApi, false, this);

        if (App.user!=null)
        {
            MemberDataApi memberDate = new MemberDataApi();
            fragmentCall.postFromFragment(memberDate, false, this);
        }

    }

    // Accepts either "/Date(millis)/" or an ISO "yyyy-MM-ddT..." value and returns the date part
    public static String changeDate(String Date) {

        if (Date.indexOf('(')>=0)
        {
            // Length-2 drops the closing ")/"; a value with other trailing text would make
            // Long.valueOf throw.
            String timestamp = Date.substring(Date.indexOf('(') + 1, Date.length()-2);
            java.util.Date date = new java.util.Date(Long.valueOf(timestamp));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String totime = sdf.format(date);
            return totime;
        }else if (Date.indexOf('T')>=0)
        {
            return Date.substring(0,Date.indexOf('T'));
        }else return Date;
    }

    /**
     * Dispatches each response by its endpoint key; keys not listed here are ignored.
     */
    @Override
    public void onNext(final String data, String key) {
        switch (key) {
            case "api/Balance":
                try {
                    JSONObject jn = new JSONObject(data);
                    // Both fields are read in order, so a missing "integration" still leaves the
                    // balance shown.
                    String state10 = jn.getString("balance");
                    tvCoin.setText(state10);
                    state10 = jn.getString("integration");
                    tvintegration.setText(state10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The warning-count request is sent even when parsing failed, so the badges update
                // after every balance response.
                warnCount2Api = new WarnCount2Api();
                fragmentCall.postFromFragment(warnCount2Api, false, this);

                break;
            case "api/actionpage":
                ActionPageView1.onNext(data, key);
                break;
            case "api/PeopleCenterWarnCount2":
                try {
                    JSONObject jn = new JSONObject(data);
                    int lottery_count = jn.getInt("PeopleCenterWarnCount");
                    // App.tipCount is shared app-wide and pushed to the host's badge. The first
                    // count goes to the action page widget instead.
                    App.tipCount = jn.getInt("PeopleCenterWarnCount2");
                    ActionPageView1.Setlottery_count(lottery_count);
                    if (homeCall != null) {
                        homeCall.showTipCount(App.tipCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "api/MemberData":
                // The raw JSON is saved as the stored user before parsing, then the phone number
                // is saved under a separate key.
                PreferenceUtils.setPrefString(getContext(), Constant.PreKey_User, data);
                User user = new Gson().fromJson(data, User.class);
                PreferenceUtils.setPrefString(getContext(),
                        Constant.PreKey_login_mobile , user.getPhoneNum());
                // Replacing App.user here means later calls to loadLoginState and reRresh2 read
                // the freshest server data.
                App.user = user;
                reRresh2();
                break;
            case "api/OrderWarnCount":
                int w_10 = 0;
                int w_20 = 0;
                int w_30 = 0;
                int w_40 = 0;
                // All four counts are parsed before any badge changes, so a missing or non-integer
                // field leaves every badge as it was.
                try {
                    JSONObject jn = new JSONObject(data);
                    w_10 = jn.getInt("State10");
                    w_20 = jn.getInt("State20");
                    w_30 = jn.getInt("State30");
                    w_40 = jn.getInt("State40");

                    // A count above zero shows its number; zero or a negative count hides the
                    // badge.
                    if (w_10 > 0) {
                        Tv_lottery1.setText(String.valueOf(w_10));
                        Tv_lottery1.setVisibility(View.VISIBLE);
                    } else {
                        Tv_lottery1.setVisibility(View.GONE);
                    }
                    if (w_20 > 0) {
                        Tv_lottery2.setText(String.valueOf(w_20));
                        Tv_lottery2.setVisibility(View.VISIBLE);
                    } else {
                        Tv_lottery2.setVisibility(View.GONE);
                    }
                    if (w_30 > 0) {
                        Tv_lottery3.setText(String.valueOf(w_30));
                        Tv_lottery3.setVisibility(View.VISIBLE);
                    } else {
                        Tv_lottery3.setVisibility(View.GONE);
                    }
                    if (w_40 > 0) {
                        Tv_lottery4.setText(String.valueOf(w_40));
                        Tv_lottery4.setVisibility(View.VISIBLE);
                    } else {
                        Tv_lottery4.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Rounds to the nearest pixel: at density 3.0, 1 dp gives 1 × 3.0 + 0.5 = 3.5, which truncates
     * to 3.
     */
    public static int dp2px(float dpValue) {

        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Centres each badge near the top of a quarter-width order cell. At width 1080 and density 3:
     * dpvalue is 3, and the margin is (270 − 120) / 2 − 36 = 39 px, with a 60×60 px badge at top
     * margin 45. All four badges share one LayoutParams instance, so changing it for one moves all
     * of them.
     */
    private void setlotteryPos() {
        int this_deviceWidth = Constant.deviceWidth;
        int dpvalue = dp2px(1);
        int xxx = (this_deviceWidth / 4 - dpvalue * 40) / 2 - dpvalue * 12;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpvalue * 20, dpvalue * 20);
        layoutParams.leftMargin = xxx;
        layoutParams.topMargin = dpvalue * 15;
        Tv_lottery1.setLayoutParams(layoutParams);
        Tv_lottery2.setLayoutParams(layoutParams);
        Tv_lottery3.setLayoutParams(layoutParams);
        Tv_lottery4.setLayoutParams(layoutParams);
    }

    private void loadNotLoginState() {
        // INVISIBLE rather than GONE keeps the nav bar's space so the layout below does not shift.
        rlNav.setVisibility(View.INVISIBLE);
        linNotLoginState.setVisibility(View.VISIBLE);
        linLoginState.setVisibility(View.GONE);

        tvCoin.setText("");

        // Clears the host's tip badge, since a logged-out user has no warnings.
        if (homeCall != null) {
            homeCall.showTipCount(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Login, register and settings open directly; charge goes through openAct's login check.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_my_login:
                startActivitySlide(new Intent(getContext(), LoginActivity.class), false);
                break;
            case R.id.btn_my_regist:
                startActivitySlide(new Intent(getContext(), RegistAct.class), false);
                break;
            case R.id.btn_my_charge:
                openAct(ChargeActivity.class);
                break;
            case R.id.btn_right_my:
                startActivitySlide(new Intent(getActivity(), SettingActivity.class), false);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a logged-out user to login instead of the target screen; the target is only opened
     * when App.user exists.
     */
    private void openAct(Class to) {
        if (App.user == null) {
            startActivitySlide(new Intent(getContext(), LoginActivity.class), false);
        } else {
            startActivitySlide(new Intent(getActivity(), to), false);
        }
    }
}
