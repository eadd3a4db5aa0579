package com.mall.dk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mall.dk.account.AccountTestHelper;
import com.mall.dk.ui.home.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import static com.mall.dk.Views.texts;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not one of the suite's tests): runs the app under Robolectric from its launcher
 * activity against the server replacement, as a user would, and prints what the home screen shows.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(ServerRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("server replacement on " + System.getProperty("dk.host"));
        Intent next = AccountTestHelper.splash();
        System.out.println("splash opened " + next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            sleep();
        }
        System.out.println("tabs: " + texts(home.findViewById(R.id.lin_home_bottom)));
        System.out.println("default pad: " + texts(home.findViewById(R.id.ViewforButtons)));
        System.out.println("sound library: " + texts(home.findViewById(R.id.DKAcousticList1)));
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
