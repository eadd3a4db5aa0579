/*
 * Runs the main screen: a bottom bar of four tabs that swap fragments inside one content frame,
 * and an audio control bar that plays an acoustic item handed in through Play. Play sets the
 * control mode and shows the bar. inPlay resolves the item's link and prepares the shared
 * MediaPlayer on a background thread, and SetPostion polls the player to move the progress bar.
 * onDestroy marks the player released under the player's own lock, so a loader thread that
 * finishes late skips it. doAction routes action strings to a web page, a tab or another activity,
 * and onNext stores member data returned after MemberDataApi is posted.
 */
package com.mall.dk.ui.home;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.HomeCall;
import com.mall.dk.callback.StatusModeCall;
import com.mall.dk.mvp.api.MemberDataApi;
import com.mall.dk.mvp.bean.Acoustics;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.AcousticSetupPop;
import com.mall.dk.pop.TipPop;
import com.mall.dk.ui.DK.fragment.DKMain2Fragment;
import com.mall.dk.ui.DK.fragment.DKMain3Fragment;
import com.mall.dk.ui.DK.fragment.DKMainFragment;
import com.mall.dk.ui.StarHome.ActionPageActivity;
import com.mall.dk.ui.StarHome.StarProductDetailActivity;
import com.mall.dk.ui.StarHome.fragment.StarAllProductsFragment;
import com.mall.dk.ui.StarHome.fragment.StarCartFragment;
import com.mall.dk.ui.StarHome.fragment.StarCenterFragment;
import com.mall.dk.ui.StarHome.fragment.StarMainFragment;
import com.mall.dk.ui.StarHome.oldHomePageActivity;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.ui.home.fragment.AllProductsFragment;
import com.mall.dk.ui.home.fragment.AnnounceFragment;
import com.mall.dk.ui.home.fragment.HomeShoppingFragment;
import com.mall.dk.ui.home.fragment.MyFragment;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.ui.set.CustomServiceActivity;
import com.mall.dk.ui.set.JoinListActivity;
import com.mall.dk.ui.set.ShareAppActivity;
import com.mall.dk.ui.set.ShipAddressActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.ui.set.WinPrizeActivity;
import com.mall.dk.utils.AppManager;
import com.mall.dk.utils.L;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.StatusBarUtil;
import com.mall.dk.widget.recyclerviewsnap.DKAcousticControlItem;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControlItem;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements HomeCall, so fragments can ask this activity to jump to a tab or to update the badge
 * count.
 */
public class HomePageActivity extends BaseActivity implements HomeCall {
    @BindView(R.id.frame_main_content)
    FrameLayout frame_main_content;
    @BindView(R.id.lin_home_bottom)
    LinearLayout lin;
    @BindView(R.id.tv_tab_i_count)
    TextView tvCount;
    private FragmentManager fragManager;
    private HomeShoppingFragment homeFrag;

    /**
     * Starts at -1. The category branch of doAction only switches tabs when this is zero or more.
     */
    int productTabIndex = -1;
    private MyFragment ifrag;
    /**
     * Parallel to tabs: frags.get(i) is the fragment shown for tabs[i], and tabIndex indexes both.
     */
    private ArrayList<Fragment> frags = new ArrayList<>();
    private AllProductsFragment scFrag = null;
    private StarAllProductsFragment StarAllProductsFragment1 = null;
    private StarCartFragment StarCartFragment1 = null;

    /**
     * Index of the visible tab. It starts at 0 to match the fragment that initTabs adds first.
     */
    private int tabIndex = 0;

    /**
     * True only while skipToLatestProductTab runs. It lets tabSelector open the all-products
     * fragment on its tab 2.
     */
    private boolean isLatestTab;
    private View[] tabs;

    /**
     * Back-to-exit flag. The first press only warns, and a second press within 2 seconds exits.
     */
    private boolean mFirstBackPress = true;



    @BindView(R.id.BottomBar)
    LinearLayout BottomBar;

    private StarMainFragment StarMainFragment1;

    private AnnounceFragment announceFrag;

    @BindView(R.id.tv_play)//播放按钮
            ImageView Imageplay;
    @BindView(R.id.tv_tab_home)
    TextView tv_one_Home;
    @BindView(R.id.tv_tab_announce)
    TextView tv_one_Bargain;
    @BindView(R.id.tv_tab_i)
    TextView tv_one_center;///个人中心
    @BindView(R.id.tv_tab_all_products)
    TextView tv_one_all_products;///全部商品
    @BindView(R.id.tv_tab_cart)
    TextView tv_tab_cart1;///我的购物车




    /**
     * One player serves every item and is shared by the UI thread and the loader threads. It is
     * also the lock those threads and onDestroy synchronize on.
     */
    private MediaPlayer mediaPlayer1=new MediaPlayer();
    /**
     * Set under the player lock in onDestroy. Loader threads check it before they touch the
     * released player.
     */
    private boolean playerReleased=false;
    @BindView(R.id.progressBarid)
     ProgressBar ProgressBar1;
    @BindView(R.id.ControlBar)
    LinearLayout ControlBar;
    @BindView(R.id.ActName)
    TextView ActName;
    @BindView(R.id.ActEdit)
    TextView ActEdit;
    @BindView(R.id.ActDelete)
    TextView ActDelete;
    @BindView(R.id.ActSetup)
    TextView ActSetup;
    @BindView(R.id.ActAddProg)
    TextView ActAddProg;

    /**
     * currentAcoustics and currentItem hold what inPlay was last given. The play button replays
     * them, and a loader thread drops its result if currentItem has moved on.
     */
    Acoustics currentAcoustics=null;
    Acoustics.AcousticsItemBean currentItem=null;

    /**
     * Edit and delete act only in mode 1, and add-program acts only in mode 2.
     */
    int controlMode=0;//////////////0隐藏，1删除，2添加
    /**
     * Its parent view is cast to the control item type that carries out edit, delete or add.
     */
    Button playButton=null;////当前播放按钮
    /**
     * Tells a paused player, which resumes with start(), apart from a finished or never-started
     * one, which is reloaded through inPlay.
     */
    private boolean ispause=false;
/**
 * Records the mode and button, shows the control bar, sets which action buttons fit the mode, then
 * starts playback. A mode other than 1 or 2 leaves the buttons as the last call set them.
 */
public void Play(Acoustics acoustics,Acoustics.AcousticsItemBean  item,int ControlMode,Button playBtn)
{
controlMode = ControlMode;
    playButton= playBtn;

 SetbarVisble();

    ActName.setText(item.getName());

    if(controlMode==1)
    {
        ActEdit.setVisibility(View.VISIBLE);
        ActDelete.setVisibility(View.VISIBLE);
        ActAddProg.setVisibility(View.GONE);
    }
    if(controlMode==2)
    {
        ActEdit.setVisibility(View.INVISIBLE);
        ActDelete.setVisibility(View.GONE);
        ActAddProg.setVisibility(View.VISIBLE);

    }

    inPlay(acoustics,item);


}
/**
 * Hides the control bar and clears the mode and button. It does not stop the player.
 */
public void SetNoPlay() {
       SetbarinVisble();
    controlMode = 0;
    playButton=null;

}
/**
 * Stores the item before starting the loader, so any older loader still running sees that it has
 * been superseded.
 */
public void inPlay(Acoustics acoustics,Acoustics.AcousticsItemBean  item) {
    currentAcoustics=acoustics;
    currentItem=item;

    String url=item.getLink();

    boolean IsUrl=true;

    // server-relative uploads are fetched through Glide's cache before playing
    if(url.startsWith("/Uploads/item/")) {
        // For example "/Uploads/item/a.mp3" gets the dk.media host prepended, and IsUrl becomes
        // false so the file is fetched through Glide rather than streamed.
        url=System.getProperty("dk.media", "http://media.example")+url;
        IsUrl=false;
    }

    try {
        {
            // Effectively final copies, needed because the anonymous Runnable captures them.
            String url1=url;
            boolean IsUrl1=IsUrl;

            // Downloading and prepare() both block, so they run off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String urlPath = url1;
                        // submit().get() blocks until Glide has the file in its disk cache, and
                        // the local path is what MediaPlayer is given.
                        if (IsUrl1 == false)
                            urlPath = Glide.with(HomePageActivity.this)
                                    .asFile()
                                    .load(url1)
                                    .submit()
                                    .get().getPath();
                            synchronized (mediaPlayer1) {
                            // Example: the user taps item A, then item B. A's download ends later,
                            // sees that currentItem is B, and returns without replacing B.
                            if (playerReleased || item != currentItem) return;
                            // A player that has already been used must be reset before it can take
                            // a new data source.
                            mediaPlayer1.reset();
                            mediaPlayer1.setDataSource(urlPath);
                            mediaPlayer1.setLooping(false);
                            mediaPlayer1.prepare();
                            mediaPlayer1.start();
                            ispause=false;
                            }
                    }
                    catch (Exception e){
                        // Failures are only printed. The pause icon set by setplaying stays on,
                        // and the poller changes nothing because isPlaying is false.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }catch (Exception e){
        e.printStackTrace();
    }
    // Runs at once, before the loader has prepared anything. The poller waits by updating only
    // while isPlaying is true.
    setplaying();
}

    /**
     * Only one polling timer runs at a time. SetPostion and the completion and pause handlers
     * cancel it.
     */
    private CountDownTimer counter=null;
    public void setplaying (){
        Imageplay.setImageResource(R.mipmap.dkpause);
        SetPostion();
    }

/**
 * Replaces any running timer with one lasting 50,000,000 ms (about 13.9 hours) that ticks every 30
 * ms, so in practice it runs until it is cancelled.
 */
public void SetPostion()
{
    // polls the player every 30 ms to update the progress bar
    if (counter != null) counter.cancel();
    counter = new CountDownTimer(50000000,
            30){
        @Override
        public void onTick(long millisUntilFinished) {

            if (mediaPlayer1.isPlaying()) {
                // Duration becomes the bar's max and position its progress. For example, at 45000
                // ms into a 180000 ms track the bar is a quarter full.
                int nowProgress = mediaPlayer1.getDuration();
                int position = mediaPlayer1.getCurrentPosition();

                ProgressBar1.setMax(nowProgress);
                ProgressBar1.setProgress(position);
            }
        }
        @Override
        public void onFinish() {
            L.println("onFinish");
        }
    }.start();
}



    /**
     * Read-modify-write of the visibility flags, so other flags survive. On API 23+ dark=true sets
     * the light-status-bar flag, which gives dark icons, and false clears it.
     */
    public void setDarkStatusIcon(boolean dark) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = 	getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (dark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static reference through which the setup popup and StarProductDetailActivity(int) reach
        // this activity.
        App.HomePageActivity1=this;
        noParentLayout = true;
        setContentView(R.layout.act_home);


       StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);


        retainCall = true;
        initTabs();

        // Shows a pending important message. Confirm also resets the stored message ID to 0, while
        // cancel only clears the in-memory content.
        if (App.imContent != null) {
            final TipPop tipPop = new TipPop(this);
            tipPop.setTipMsg(R.string.txt_important_tip);
            tipPop.showMessage(App.imContent);
            tipPop.setTipCancel(R.string.txt_next_not_show);
            tipPop.setConfirmListener(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    tipPop.dismiss();
                    App.imContent = null;
                    PreferenceUtils.setPrefInt(HomePageActivity.this,
                            Constant.PreKey_ImportantMessageID, 0);
                }
            });
            tipPop.setCancelListener(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    tipPop.dismiss();
                    App.imContent = null;
                }
            });
            // Shown 500 ms later and anchored to the bottom bar, so the anchor is attached to the
            // window before the popup is displayed.
            lin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lin.removeCallbacks(this);
                    tipPop.showPopupWindow(lin);
                }
            }, 500);
        }
        // On completion, stops polling, restores the play icon, fills the bar and clears ispause,
        // so the next tap reloads the item through inPlay.
        mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(android.media.MediaPlayer mp) {

                if(counter!=null)
                {
                    counter.cancel();
                    Imageplay.setImageResource(R.mipmap.dkplay);
                    ispause=false;
                    ProgressBar1.setProgress(ProgressBar1.getMax());
                }



            }
        });



        // Toggles between three states: playing, which pauses; paused, which resumes and restarts
        // polling; and stopped, which reloads currentItem.
        Imageplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mediaPlayer1.isPlaying()) {
                    ispause=true;
                    mediaPlayer1.pause();
                    Imageplay.setImageResource(R.mipmap.dkplay);
                    counter.cancel();
                }
                else
                {
                    // Nothing has been loaded yet, so there is nothing to play.
                    if(currentItem==null)  return;

                    if(ispause==true) {
                        ispause=false;
                        mediaPlayer1.start();
                        Imageplay.setImageResource(R.mipmap.dkpause);
                        SetPostion();
                    }
                else {
                        ispause = false;
                        // After completion or a failed load, the whole item is fetched and
                        // prepared again.
                        inPlay(currentAcoustics,currentItem);
                    }
                }

            }
        });


        ActEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (controlMode == 1)//==1 时为编辑模式
                {
                    // The playing button's parent is the item view in mode 1, and the edit is
                    // delegated to it.
                    DKDefaultControlItem dkDefaultControlItem = (DKDefaultControlItem)playButton.getParent();
                    dkDefaultControlItem.Edit(playButton);
                }
            }
        });

        ActDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (controlMode == 1)//==1 时为编辑模式
                {
                    DKDefaultControlItem dkDefaultControlItem = (DKDefaultControlItem)playButton.getParent();
                    dkDefaultControlItem.Delete(playButton);
                }
            }
        });


        ActSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Opens the setup popup anchored on ActSetup, whatever the control mode.
            AcousticSetupPop  acousticSetupPop=new AcousticSetupPop(App.HomePageActivity1);
                acousticSetupPop.showPopupWindow(ActSetup);
            }
        });

        ActAddProg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (controlMode == 2)//==2 时为添加模式
                {
                    // In mode 2 the parent is the acoustic control item, which adds the program
                    // for this button.
                    DKAcousticControlItem dKAcousticControlItem = (DKAcousticControlItem)playButton.getParent();
                    dKAcousticControlItem.ActAddProg(playButton);
                }
            }
        });


    }

    /**
     * Uses the system display density and rounds by adding 0.5. For example, 54 dp at density 2.75
     * gives 148.5 + 0.5 = 149 px.
     */
    public  static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }




    /**
     * Collapses the bottom area to 54 dp and sets the content frame's bottom margin to match.
     * SetbarVisble uses 88 dp, and the extra 34 dp makes room for the control bar.
     */
    public void SetbarinVisble()
{
    ControlBar.setVisibility(View.GONE);
    FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) frame_main_content.getLayoutParams();
    parms.bottomMargin=dp2px(54);

    ViewGroup.LayoutParams  parms1=BottomBar.getLayoutParams();
    parms1.height=dp2px(54);

    // The layout params are reassigned so that the views lay out again with the new sizes.
    frame_main_content.setLayoutParams(parms);
    BottomBar.setLayoutParams(parms1);
}
    public void SetbarVisble()
    {
        ControlBar.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) frame_main_content.getLayoutParams();
        parms.bottomMargin=dp2px(88);

        ViewGroup.LayoutParams parms1=BottomBar.getLayoutParams();
        parms1.height=dp2px(88);

        frame_main_content.setLayoutParams(parms);
        BottomBar.setLayoutParams(parms1);

    }
    @Override
    public void onResume() {
        super.onResume();


    }



    @Override
    public void onPause() {
        super.onPause();
        clearCall();
    }

    /**
     * Builds the four tabs in a fixed order, pairing each tab view with a new fragment, and shows
     * only the first one.
     */
    private void initTabs() {

        String tab_info = App.Main_tab_info;

        frags = new ArrayList<>();
        try {
            tabs = new View[4];
            tv_one_Home.setVisibility(View.VISIBLE);
            tabs[0] = tv_one_Home;
            DKMainFragment DKMainFragment1 =new DKMainFragment();
            frags.add(DKMainFragment1);

            tv_one_all_products.setVisibility(View.VISIBLE);
            tabs[1] = tv_one_all_products;

            DKMain2Fragment DKMain2Fragment1=new DKMain2Fragment();
            frags.add(DKMain2Fragment1);

            tv_tab_cart1.setVisibility(View.VISIBLE);
            tabs[2] = tv_tab_cart1;

            DKMain3Fragment DKMain3Fragment1=new DKMain3Fragment();
            frags.add(DKMain3Fragment1);

            tv_one_center.setVisibility(View.VISIBLE);
            tabs[3] = tv_one_center;

            StarCenterFragment StarCenterFragment1=new StarCenterFragment();

            frags.add(StarCenterFragment1);


            tabs[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    tabSelector(0, view);
                }
            });
            tabs[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabSelector(1, view);
                }
            });
            tabs[2].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabSelector(2, view);
                }
            });

            tabs[3].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    tabSelector(3, view);
                }
            });

            // Marks the first tab selected. The fragment is tagged with its simple class name,
            // which tabSelector later uses to tell whether it has already been added.
            lin.getChildAt(0).setSelected(true);

            fragManager = getSupportFragmentManager();
            fragManager.beginTransaction().add(R.id.frame_main_content, frags.get(0), frags.get(0).getClass().getSimpleName()).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // Starts with the control bar hidden. If a user is logged in, member data is refreshed,
        // and the reply is handled in onNext.
        SetbarinVisble();

        if (App.user != null) {
            try {///把用户信息读回.
                startPost(new MemberDataApi());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Switches to the tab at the given index, adding its fragment on first use.
     */
    private void tabSelector(int index, View tab) {
        // Tapping the current tab again does nothing.
        if (tabIndex == index) return;
        tab.setSelected(true);

        try {
            // Deselects the old tab. If that throws, the tabs are rebuilt through initTabs and the
            // deselect is tried again.
            tabs[tabIndex].setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
            initTabs();
            tabs[tabIndex].setSelected(false);
        }

        Fragment frag = frags.get(index);
        Fragment frag1 = frags.get(tabIndex);

        if (fragManager.findFragmentByTag(frag.getClass().getSimpleName()) == null) {
            //在fragmentManager中找不到已存在的fragment，需添加
            fragManager.beginTransaction().hide(frag1).commit();
            // When the all-products fragment is added for the first time during
            // skipToLatestProductTab, it is given the argument tabIndex 2.
            if (index == Constant.tab_all_product) {//全部商品

                if (isLatestTab) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabIndex", 2);
                    frag.setArguments(bundle);

                }
            }

            fragManager.beginTransaction().add(R.id.frame_main_content, frag, frag.getClass().getSimpleName()).commit();
        } else if (fragManager.findFragmentByTag(frag.getClass().getSimpleName()) != null) {
            //在fragmentManager中找已一直存在的fragment，需再此显示
            if (index == Constant.tab_all_product) {
                // When that fragment already exists, index 2 is pushed through scFrag instead, but
                // only if scFrag is set.
                if (isLatestTab && scFrag != null) {
                    scFrag.setTabIndex(2);
                }
            }
            // The hide and the show are committed as two separate transactions.
            fragManager.beginTransaction().hide(frag1).commit();
            fragManager.beginTransaction().show(frag).commit();

        }


        // Records the new tab locally and in App.HomeTabIndex, and tells homeFrag when it is set.
        tabIndex = index;
        App.HomeTabIndex = tabIndex;
        if (homeFrag != null) {
            homeFrag.setTabIndex(tabIndex);
        }


    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments that implement StatusModeCall receive the activity's current statusBarMode as
        // they attach.
        if (fragment instanceof StatusModeCall) {
            ((StatusModeCall) fragment).changeStatusBar(statusBarMode);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the visible tab's fragment, then refreshes member data if a user
        // is logged in.
        frags.get(tabIndex).onActivityResult(requestCode, resultCode, data);
        if (App.user != null) {///把用户信息读回.
            startPost(new MemberDataApi());
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast. A second press within 2 s clears the token, reports
        // the process kill to analytics and finishes every activity through AppManager.
        if (mFirstBackPress) {
            mFirstBackPress = false;
            //提醒
            Toast.makeText(this, R.string.tip_exit_app, Toast.LENGTH_LONG).show();

        } else {

            App.token = "";
            MobclickAgent.onKillProcess(this);
            AppManager.getAppManager().finishAllActivity();

        }
        // Each press schedules a reset of the flag 2 s later, which closes the double-press
        // window.
        lin.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lin != null) {
                    lin.removeCallbacks(this);
                }
                mFirstBackPress = true;
            }
        }, 2000);
    }

    @Override
    public void skipToLatestDealTab() {
        // Switches to the tab whose index is Constant.tab_announce.
        tabSelector(Constant.tab_announce, tabs[Constant.tab_announce]);
    }

    @Override
    public void skipToLatestProductTab() {
        // Set only for the duration of this call, so ordinary tab taps do not pick up tab 2.
        isLatestTab = true;
        tabSelector(Constant.tab_all_product, tabs[Constant.tab_all_product]);
        isLatestTab = false;
    }

    @Override
    public void showTipCount(int count) {
        String showContent;
        // Examples: 0 hides the badge but still sets "0", 42 shows "42", and 150 shows "99+".
        if (count > 0) {
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);

        }

        showContent = String.valueOf(count);

        if (count > 99) {
            showContent = "99+";
        }

        tvCount.setText(showContent);
    }

    public void doAction(String itemAction, String itemDesc) {
        // Same as the three-argument form with productId 0.
        doAction(itemAction, itemDesc, 0);
    }
    /**
     * Null or empty actions are ignored. An action starting with "/" opens WebviewAct with
     * itemDesc as the title. Anything else is split on ";" into a keyword and an optional
     * argument, and unmatched keywords do nothing.
     */
    public void doAction(String itemAction, String itemDesc, int productId) {
        if (!TextUtils.isEmpty(itemAction))
        {
            if (itemAction.substring(0, 1).equals("/")) { // a leading slash is a web page path
                startPage(new Intent(this, WebviewAct.class)
                        .putExtra("title1", itemDesc)
                        .putExtra("url", itemAction), false);

            } else
            {
                // For example "keyword;123" gives data[0] "keyword" and data[1] "123".
                String[] data = itemAction.split(";");

                if (data[0].equals("商品详情")) {
                    if (data.length > 1 && !TextUtils.isEmpty(data[1])) {
                        // A non-empty second part replaces the productId passed in. A non-numeric
                        // value makes Integer.parseInt throw.
                        productId = Integer.parseInt(data[1]);
                    }
                    startPage(new Intent(this, StarProductDetailActivity.class)
                            .putExtra("productId", productId), false);
                } else if (data[0].equals("一元购商品详情")) {
                    if (data.length > 1 && !TextUtils.isEmpty(data[1])) {
                        productId = Integer.parseInt(data[1]);
                    }
                    startPage(new Intent(this, DealDetailActivity.class)
                            .putExtra("productId", productId), false);
                } else if (data[0].equals("商品分类")) {
                    // Switches to productTabIndex, then passes the second part as a category to
                    // StarAllProductsFragment1 when that fragment is set.
                    if (productTabIndex >= 0) {
                        tabSelector(productTabIndex, tabs[productTabIndex]);
                        if (data.length > 1 && StarAllProductsFragment1 != null) {
                            StarAllProductsFragment1.setCatIndex(data[1]);
                        }
                    }
                } else if (data[0].equals("一元购商品分类")) {
                    startPage(new Intent(this, oldHomePageActivity.class), false);
                } else if (data[0].equals("商城活动")) {
                    // The second part is passed as the Name extra.
                    startPage(new Intent(this, ActionPageActivity.class)
                            .putExtra("Name", data[1]), false);
                } else if (data[0].equals("收货地址")) {
                    startPage(new Intent(this, ShipAddressActivity.class), false);
                } else if (data[0].equals("分享软件")) {
                    startPage(new Intent(this, ShareAppActivity.class), false);
                } else if (data[0].equals("客服")) {
                    startPage(new Intent(this, CustomServiceActivity.class), false);
                } else if (data[0].equals("中奖记录")) {
                    startPage(new Intent(this, WinPrizeActivity.class), false);
                } else if (data[0].equals("参与记录")) {
                    startPage(new Intent(this, JoinListActivity.class), false);
                } else if (data[0].equals("充值")) {
                    // Goes through openAct, so a user who is not logged in is sent to
                    // LoginActivity instead.
                    openAct(ChargeActivity.class);

                }
            }

        }

    }


    /**
     * Login gate: opens cls only when App.user is set, and otherwise opens LoginActivity.
     */
    private void openAct(Class cls) {//是否要登录
        if (App.user == null) {
            startPage(new Intent(this, LoginActivity.class), false);
        } else {
            startPage(new Intent(this, cls), false);
        }
    }

    /**
     * Opens cls whether or not a user is logged in.
     */
    public void openAct2(Class cls) {//不是否要登录

        startPage(new Intent(this, cls), false);

    }

    public void login() {
        startPage(new Intent(this, LoginActivity.class), false);
    }

    public void StarProductDetailActivity(int StarProductID) {
        // Starts the product page through the static App.HomePageActivity1 rather than through
        // this instance.
        App.HomePageActivity1.startPage(new Intent(this, StarProductDetailActivity.class).putExtra("productId", StarProductID), false);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling, then sets playerReleased under the player lock, so a loader still
        // downloading exits instead of calling into the released player.
        if(counter!=null) counter.cancel();
        if(mediaPlayer1!=null) {
            synchronized (mediaPlayer1) {
                playerReleased=true;
                if(mediaPlayer1.isPlaying()) mediaPlayer1.stop();
                mediaPlayer1.release();
            }
        }

    }



    @Override
    public void onNext(String t, String api, int code) {
        super.onNext(t, api, code);
        // Only api/MemberData is handled here, and every other reply goes only to super.
        switch (api) {
            case "api/MemberData"://保存用户信息
                try {
                    JSONObject o = new JSONObject(t);
                    // Keeps only the "data" object, so the stored preference holds the user JSON
                    // alone.
                    t = o.get("data").toString();

                    User uu = new Gson().fromJson(t, User.class);
                    PreferenceUtils.setPrefString(this,
                            Constant.PreKey_login_mobile, uu.getPhoneNum()
                    );
                    PreferenceUtils.setPrefString(this,
                            Constant.PreKey_User, t);
                    // Replaced only after both preferences are written. A parse error is printed
                    // and leaves App.user as it was.
                    App.user=uu;


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

}
