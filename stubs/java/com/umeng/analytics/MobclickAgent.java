// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no public registry
// serves. It has the calls the app makes and records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics entry points. Every call is accepted and ignored: no events are stored or sent.
 */
public class MobclickAgent {

    /** The kind of app being measured. */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
