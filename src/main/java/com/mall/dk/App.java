package com.mall.dk;

import android.app.Application;
import android.util.DisplayMetrics;

import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.DK.DKSearchKeywordAct;
import com.mall.dk.ui.home.HomePageActivity;
import com.norrevo.RxRetrofitApp;

/**
 * The application. It holds the session and the start-up data that the screens share, and sets up
 * the network layer. The server address is the system property "dk.host" (the default is the
 * app's own server); tests point it at a local server.
 */
public class App extends Application {
    private static App instance;

    /**
     * The logged-in user, or null.
     */
    public static User user;
    /**
     * The session id sent as the onlyid header.
     */
    public static String onlyId;
    public static String token;

    // From api/sysinfo (WelcomeAct)
    public static String systemInfo;
    public static String sysMessage;
    public static String LaunchImage;
    public static String category;
    public static String Main_tab_info;
    public static String shortcutBar;
    /**
     * An important message still to be shown by HomePageActivity; null once shown.
     */
    public static String imContent;
    public static double areaVer;
    public static int appMinVer;
    public static int appCurrVer;

    /**
     * The badge count of the account tab.
     */
    public static int tipCount;
    public static int PeopleCenterWarnCount2;
    public static int HomeTabIndex;

    /**
     * The running home screen and search screen, which other views call into.
     */
    public static HomePageActivity HomePageActivity1;
    public static DKSearchKeywordAct DKSearchKeywordAct1;

    public static App getInstance() {
        return instance;
    }

    /**
     * Opens the login screen from the home screen.
     */
    public static void login() {
        HomePageActivity1.login();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RxRetrofitApp.init(this, getPackageName(), System.getProperty("dk.host", "http://server.example/"));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Constant.deviceWidth = dm.widthPixels;
        Constant.deviceHeight = dm.heightPixels;
        // 0: the network is there; BaseActivity refuses uncached requests while it is 1.
        Constant.netMobile = 0;
    }
}
