/*
 * Process-wide static holder for the Application, a flag, a host string and a DaoSession. init
 * stores the first three in one call, so getApplication and getHOST return null until it runs, and
 * setHOST can replace the host afterwards.
 */
package com.norrevo;

import android.app.Application;

import com.norrevo.downlaod.DaoSession;

public class RxRetrofitApp {
    private static Application application;
    public static String FLAG;
    private static String HOST;

    public static void init(Application app, String flag,String host) {
        RxRetrofitApp.setApplication(app);
        FLAG = flag;
        HOST = host;
    }

    public static Application getApplication() {
        return application;
    }

    private static void setApplication(Application application) {
        RxRetrofitApp.application = application;
    }

    /**
     * Set apart from init, so it stays null until setDaoSession is called.
     */
    private static DaoSession daoSession;

    public static void setDaoSession(DaoSession daoSession) {
        RxRetrofitApp.daoSession = daoSession;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static String getHOST() {
        return HOST;
    }

    public static void setHOST(String HOST) {
        RxRetrofitApp.HOST = HOST;
    }
}
