/*
 * App-wide keys, codes and runtime settings held as statics: event action strings, string keys,
 * tab positions, activity request and result codes, and screen sizes set at runtime. Loading the
 * class also creates a working folder on external storage and derives the share-logo path inside
 * it. Most fields are public and non-final, so every reader sees any assignment.
 */
package com.mall.dk.mvp.utils;

import android.os.Environment;

import java.io.File;

public class Constant {

    public static String DBNAME = "bestitem";

    // 常量
    public final static String
            // 对话框点击确定事件
            Notification_Confirm = "notification_confirm",
            // 对话框点击取消事件
            Notification_Cancel = "notification_cancel",
            // 通知栏点击事件
            Notification_Clicked = "notification_clicked",
            // 更新按钮状态
            Fragment_Progress_Button_Update = "fragment_progress_button_update",
            // 点击开始
            Notification_Download_Start = "notification_download_start",
            // 点击暂停
            Notification_Download_Pause = "notification_download_pause",
            // 点击取消
            Notification_Download_Cancel = "notification_download_cancel",
            // 安装apk
            Notification_Download_Intall = "notification_download_install",
            // 下载错误
            Notification_Download_Error = "notification_download_error",
            // 提示消息
            Notification_Tip_Dismiss = "notification_tip_dismiss",
            // 网络情况变化
            Broadcast_Network_Change = "BroadcastNetworkChange";

    public static final int MSG_WHAT_PROGRESS_UDPATE = 100000;

    public static int netMobile;

    public static int STATUSBARHEIGHT = 0;

    public static int keyboardSize;

    public static int NavBarHeight = -1;

    public static int VerifyStamp = 30;

    /**
     * Writers and readers of a value must use the same key constant, so keep these strings stable.
     */
    public static String PreKey_login_mobile = "loginMobile";

    public static String PreKey_softkeyboard_height="softkeyboardHeight";

    public static String PreKey_SystemInfo = "system_info";

    public static String PreKey_SystemMessage = "system_message";


    public static String PreKey_OnlyId = "prekey_onlyId";

    public static String PreKey_User = "user";

    public static String PreKey_Version = "version";
    public static String PreKey_Clear_Cache = "Clear_Cache";
    public static String PreKey_Area_Version = "areaversion";


    public static String PreKey_ImportantMessageID = "ImportantMessageID";

    //设置闪屏
    public static String PreKey_LaunchImage = "PreKey_LaunchImage";

    public static String location = "location.txt";

    /**
     * Positions 0 to 3 of one tab set; the groups below restart at 0, so values are unique only
     * within their own group.
     */
    public static int tab_home = 0;
    public static int tab_all_product = 1;
    public static int tab_announce = 2;
    public static int tab_i = 3;

    // 动画参数
    public static final String
            ARG_THUMBNAIL_TOP = "THUMBNAIL_TOP",
            ARG_THUMBNAIL_LEFT = "THUMBNAIL_LEFT",
            ARG_THUMBNAIL_WIDTH = "THUMBNAIL_WIDTH",
            ARG_THUMBNAIL_HEIGHT = "THUMBNAIL_HEIGHT";

    //删除状态栏
    public static String PreKey_remove_statusbar = "popStatus";


    //开奖历史
    public static int tab_tbc = 0;
    public static int tab_pending_delivery = 1;
    public static int tab_completed = 2;

    //我的兼豆
    public static int tab_sold=0;
    public static int tab_newest=1;
    public static int tab_fast=2;
    public static int tab_high=3;


    /**
     * Request codes run from 100 to 113 and result codes from 200 to 202; 100 is also the literal
     * code AddAcousticPop passes when it starts its file picker and when it checks permission.
     */
    public static int request_win_prize_tbc = 100;
    public static int result_win_prize_tbc = 200;
    public static final int request_add_address = 101;
    public static int request_select_address = 102;
    public static final int request_update_address = 103;
    public static int request_charge = 104;
    public static int request_deal_login = 105;
    public static int request_select_shipaddress = 106;
    public static final int request_manager_address=107;
    public static final int request_sell_off=109;
    public static final int request_add_ship_address=108;
    public static int request_StarOrderConfirm=110;
    public static int request_StarCartFragment=111;
    public static int request_OrderDetail=112;
    public static int request_AppraiseAcitivy=113;


    public static int result_add_address = 201;
    public static int result_select_address = 202;


    public static  String path_logo_share=null;
    /**
     * External storage root plus "/dk/", ending in a slash so file names can be appended directly.
     */
    public static  String path= Environment.getExternalStorageDirectory().getAbsolutePath()+"/dk/";



    static {
        // Runs once at class load; a failed mkdirs or any exception is ignored, so the folder may
        // still be absent, and the logo path is set either way. For example, root
        // /storage/emulated/0 gives /storage/emulated/0/dk/logo.png.
        File filet = new File(path);// 本地
        try {
            if (!filet.exists()) {
                filet.mkdirs();
            }
        } catch (Exception e) {
        }
        path_logo_share=path+"logo.png";
    }



    /**
     * The pop windows size their panels from deviceWidth, so it must be set before one is shown.
     */
    public static int deviceWidth;//屏幕宽度
    public static int deviceHeight;//屏幕高度

}
