/*
 * Shows the account page of the home screen, switching on each resume between a logged-out layout
 * and a logged-in layout filled from App.user. In the logged-in path the fragment fills in name,
 * nickname, ID and a round avatar, then posts a balance request through fragmentCall. onNext
 * handles the wallet response, shows the whole-number balance, and 100 ms later posts the
 * warn-count request. The resulting count is stored in App.tipCount and pushed to the host's
 * HomeCall badge and the local counter. Button clicks go through one handler that opens the login,
 * register, charge or settings screens, with charge gated on a logged-in user.
 */
package com.mall.dk.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.HomeCall;
import com.mall.dk.mvp.api.GetBalanceApi;
import com.mall.dk.mvp.api.WarnCount2Api;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.ui.login.RegistAct;
import com.mall.dk.ui.set.SettingActivity;
import com.mall.dk.utils.GlideCircleTransform;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class MyFragment extends BaseFragment {


    @BindView(R.id.lin_my_login_state)
    LinearLayout linLoginState;
    @BindView(R.id.btn_my_login)
    Button btnLogin;
    @BindView(R.id.btn_my_regist)
    Button btnRegist;
    @BindView(R.id.lin_not_login_state)
    LinearLayout linNotLoginState;
    @BindView(R.id.tv_my_name)
    TextView tvName;
    @BindView(R.id.tv_pc_nickname)
    TextView tvNick;
    @BindView(R.id.iv_my_avatar)
    OverlayImageView ivAvatar;
    @BindView(R.id.tv_my_coin)
    TextView tvCoin;
    @BindView(R.id.btn_my_charge)
    Button btnCharge;
    @BindView(R.id.btn_my_auction)
    Button btnAuction;
    @BindView(R.id.btn_my_all)
    Button btnAll;
    @BindView(R.id.btn_my_auctoning)
    Button btnAuctoning;
    @BindView(R.id.btn_my_auctioned)
    Button btnAuctioned;
    @BindView(R.id.btn_my_ready_buy)
    Button btnReadyBuy;


    @BindView(R.id.btn_my_wallet)
    Button btnWallet;
    @BindView(R.id.btn_my_ship_address)
    Button btnShip;
    @BindView(R.id.btn_my_help)
    Button btnHelp;
    @BindView(R.id.btn_my_share)
    Button btnShare;
    @BindView(R.id.btn_right_my)
    Button btnRight;
    @BindView(R.id.lin_login_state_order)
    LinearLayout linOrder;
    @BindView(R.id.rl_nav_my)
    RelativeLayout rlNav;
    @BindView(R.id.btn_lottery_list)
    Button btnLotteryList;
    @BindView(R.id.tv_lottery_count)
    TextView tvCount;


    /**
     * Created on the first logged-in resume and reused for every later balance request.
     */
    private GetBalanceApi getBalanceApi;
    @BindView(R.id.btn_shares)
    Button btnShares;
    @BindView(R.id.btn_custom_service)
    Button btnCustom;
    @BindView(R.id.tv_pc_id)
    TextView tvid;
    @BindView(R.id.btn_get_commission)
    Button btnCommission;

    /**
     * Created lazily inside the delayed runnable in onNext and reused after that.
     */
    private WarnCount2Api warnCount2Api;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_me;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The inherited loading view is hidden at once; nothing in this class shows it again.
        loadingView.setVisibility(View.GONE);

        // One listener serves all these buttons; each click reaches onViewClicked, which switches
        // on the view id.
        RxUtils.setClicks(v -> onViewClicked((View) v), btnAll, btnAuction, btnAuctioned,
                btnAuctoning, btnCharge, btnHelp, btnLogin, btnReadyBuy,
                btnRegist, btnRight, btnShare, btnShip, btnWallet, btnLotteryList,
                btnShares, btnCustom, btnCommission);


        initLogo();

    }

    /**
     * Writes the bundled logo bitmap as a PNG to Constant.path_logo_share so a file copy exists on
     * disk.
     */
    private void initLogo() {
        File f = new File(Constant.path_logo_share);
        // An existing file is kept as is, so the bitmap is decoded and written only when the file
        // is missing.
        if (!f.exists()) {
            try {
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
                boolean ok;
                try (FileOutputStream fos = new FileOutputStream(f)) {
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    ok = b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                // A failed compress or any exception deletes the possibly partial file, so the
                // exists() check lets the next initView try again.
                if (!ok) {
                    f.delete();
                }
            } catch (Exception e) {
                f.delete();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login or settings screen redraws the page
        // for the current App.user.
        if (App.user == null) {
            loadNotLoginState();
        } else {
            loadLoginState();
        }

    }


    /**
     * Needs a non-null App.user. It shows the logged-in panel, fills the profile fields, loads the
     * avatar, and starts the balance request that chains into the warn-count request.
     */
    private void loadLoginState() {
        rlNav.setVisibility(View.VISIBLE);
        linNotLoginState.setVisibility(View.GONE);
        linLoginState.setVisibility(View.VISIBLE);
        // Clears the old balance while the wallet request is pending; it stays empty if the
        // response cannot be parsed.
        tvCoin.setText("");
        linOrder.setVisibility(View.GONE);
        String nick = App.user.getUserNickName();
        // An empty nickname hides its row; otherwise the row is shown and prefixed with the
        // txt_nick string and a space.
        if (!StringUtil.isEmpty(nick)) {
            if (tvNick.getVisibility() == View.GONE) {
                tvNick.setVisibility(View.VISIBLE);
            }
            tvNick.setText(getString(R.string.txt_nick) + " " + nick);
        } else {
            tvNick.setVisibility(View.GONE);
        }

        // A missing username falls back to an empty string, leaving just the label text.
        String ac = "";
        if (!StringUtil.isEmpty(App.user.getUsername())) {
            ac = App.user.getUsername();
        }

        tvName.setText(getString(R.string.txt_account_m) + ac);
        tvid.setText("ID: " + App.user.getUserId());
        // skipMemoryCache(true) makes each resume reload the avatar from the disk cache or
        // network. DiskCacheStrategy.RESOURCE stores the transformed round image on disk.
        // Exceptions from the Glide call are printed and ignored.
        try {
            GlideApp.with(this).load(UIUtils.formatImageUrl(App.user.getUserAvatar()))
                    .placeholder(R.mipmap.icon_not_login_default_avatar)
                    .transform(new GlideCircleTransform())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivAvatar);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getBalanceApi == null) {
            getBalanceApi = new GetBalanceApi();
        }
        // With no fragmentCall the balance is never requested, so the warn-count request that
        // onNext chains after it is not sent either.
        if (fragmentCall != null) {
            fragmentCall.postFromFragment(getBalanceApi, false, this);
        }
    }

    @Override
    public void onNext(String returnValue, String url) {
        // Branches on the url key of each response; the wallet branch schedules the warn-count
        // request, so the two loads run in sequence.
        switch (url) {
            case "app/withdraw/mywallet":
                String balance = "";
                try {
                    JSONObject obj = new JSONObject(returnValue);
                    balance = obj.getString("balance");
                    // Drops everything from the decimal point on, e.g. "1234.56" becomes "1234";
                    // "80" stays unchanged.
                    if (balance != null && balance.contains(".")) {
                        int index = balance.indexOf(".");
                        balance = balance.substring(0, index);
                    }
                    tvCoin.setText(balance);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The warn-count request is scheduled even when the balance failed to parse.
                tvCoin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // tvCoin is null once the view binding has been cleared, so the runnable
                        // does nothing if it fires after the view is gone.
                        if (tvCoin != null) {
                            tvCoin.removeCallbacks(this);
                            if (warnCount2Api == null) {
                                warnCount2Api = new WarnCount2Api();
                            }
                            if (fragmentCall != null) {
                                fragmentCall.postFromFragment(warnCount2Api, false, MyFragment.this);
                            }
                        }
                    }
                }, 100);

                break;
            case "api/PeopleCenterWarnCount":
                try {
                    JSONObject json = new JSONObject(returnValue);
                    // getInt throws when the key is missing or not numeric; the catch then leaves
                    // App.tipCount and the badges as they were.
                    App.tipCount = json.getInt("PeopleCenterWarnCount");
                    if (homeCall != null) {
                        homeCall.showTipCount(App.tipCount);
                    }
                    // The counter is shown only for a positive count; zero or a negative value
                    // hides it.
                    if (App.tipCount > 0) {
                        tvCount.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setVisibility(View.GONE);
                    }
                    String text = String.valueOf(App.tipCount);
                    tvCount.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    private void loadNotLoginState() {
        // INVISIBLE rather than GONE keeps the nav bar's space in the layout.
        rlNav.setVisibility(View.INVISIBLE);
        linNotLoginState.setVisibility(View.VISIBLE);
        linLoginState.setVisibility(View.GONE);
        tvCoin.setText("");
        linOrder.setVisibility(View.GONE);
        btnHelp.setVisibility(View.GONE);
        // Resets the host badge to zero while logged out; App.tipCount itself is not changed here.
        if (homeCall != null) {
            homeCall.showTipCount(0);
        }
        tvCount.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // homeCall stays null when the host does not implement HomeCall, and every badge update is
        // then skipped.
        if (activity instanceof HomeCall) {
            homeCall = (HomeCall) activity;
        }
    }

    private HomeCall homeCall;

    /**
     * Login and register open directly, charge goes through openAct's login check, and the right
     * nav button opens settings.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_my_login:
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivitySlide(intent, false);
                break;
            case R.id.btn_my_regist:
                Intent intent2 = new Intent(getContext(), RegistAct.class);
                startActivitySlide(intent2, false);
                break;
            case R.id.btn_my_charge:
                openAct(ChargeActivity.class);
                break;
            case R.id.btn_right_my:
                startActivitySlide(new Intent(getActivity(), SettingActivity.class), false);
                break;

        }
    }


    /**
     * Sends a logged-out user to the login screen instead of the requested activity.
     */
    private void openAct(Class cls) {
        if (App.user == null) {
            Intent logi = new Intent(getContext(), LoginActivity.class);
            startActivitySlide(logi, false);
            return;
        }
        startActivitySlide(new Intent(getActivity(), cls), false);
    }


}
