/*
 * Checks the settings screen against the test server, with a session bound before each test.
 * Logout is checked as purely local: App.user, App.onlyId and both saved preferences are emptied
 * while the server still maps the old session to the user, and a later login gets a new one. The
 * avatar test walks picker, crop and upload by hand, passing each started-for-result intent and
 * its result between screens, then compares the uploaded path in App.user, the server and the
 * saved user JSON, and the served bytes against the cropped file. The other tests cover the
 * nickname, the four legal article pages and the About version.
 */
package com.mall.dk.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.ui.login.RegistAct;
import com.mall.dk.ui.set.AboutActivity;
import com.mall.dk.ui.set.SettingActivity;
import com.mall.dk.ui.set.UpdateAvatarActivity;
import com.mall.dk.ui.set.UpdateNicknameActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.UIUtils;
import com.obrara.imagepicker.MultiImageSelectorActivity;
import com.obrara.imagepicker.crop.CropImage;
import com.tencent.smtt.sdk.WebView;

import dkserver.AccountRoutes;
import dkserver.Media;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.mall.dk.account.AccountTestHelper.PHONE;
import static com.mall.dk.account.AccountTestHelper.USER_ID;
import static com.mall.dk.account.RegisterTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: log out, avatar, nickname, the legal pages and About. */
public class SettingsTest extends ServerTest {

    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    /**
     * Runs before each test, so every screen here opens as a logged-in user.
     */
    @Before
    public void loggedIn() {
        AccountTestHelper.bindSession(server);
    }

    @Test
    public void exitLogsOutLocally() {
        // Kept so the test can show afterwards that the server still knows this session and that a
        // new login gets a different one.
        String oldSession = App.onlyId;
        ActivityController<HomePageActivity> controller = AccountTestHelper.startApp();
        HomePageActivity home = controller.get();
        home.findViewById(R.id.tv_tab_i).performClick();
        // The settings button only exists once the Me tab has been processed.
        idleUntil(() -> home.findViewById(R.id.btn_right_my) != null);
        home.findViewById(R.id.btn_right_my).performClick();
        SettingActivity settings = AccountTestHelper.next(controller, SettingActivity.class);

        settings.findViewById(R.id.tv_settings_exit).performClick();
        idleUntil(settings::isFinishing);
        assertNull(App.user);
        assertEquals("", App.onlyId);
        // The default "x" would come back if the key were missing; getting "" shows the key is
        // still there with an empty value.
        assertEquals("", PreferenceUtils.getPrefString(settings, Constant.PreKey_OnlyId, "x"));
        assertEquals("", PreferenceUtils.getPrefString(settings, Constant.PreKey_User, "x"));
        // nothing was sent: the server still holds the old session, which the app no longer uses
        assertEquals(USER_ID, AccountRoutes.sessionUserId(server.store(), oldSession));

        // Brings the home screen back to the foreground so it shows the logged-out state.
        controller.restart().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_not_login_state).getVisibility());
        // logging in again starts a new session
        AccountTestHelper.login();
        assertFalse(App.onlyId.isEmpty());
        assertNotEquals(oldSession, App.onlyId);
        // The new session maps to the same user on the server.
        assertEquals(USER_ID, AccountRoutes.sessionUserId(server.store(), App.onlyId));
    }

    /** Native graphics, so that crop, upload and the shown picture carry real pixels. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeAvatar() throws Exception {
        // Opens Settings directly rather than through the home screen.
        ActivityController<SettingActivity> controller = openSettings();
        SettingActivity settings = controller.get();
        settings.findViewById(R.id.lin_settings_avatar).performClick();
        UpdateAvatarActivity avatar = AccountTestHelper.next(controller, UpdateAvatarActivity.class);

        // the picker hands back a photo, which goes to the crop screen
        avatar.findViewById(R.id.iv_update_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the avatar starts the image picker for a result; its intent is taken so the
        // result can be handed back by hand.
        ShadowActivity.IntentForResult picker = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // A 300 by 200 PNG filled with 0x3366CC, written to app files so its path can go back as
        // the picker's result list.
        File photo = new File(avatar.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Media.png(300, 200, 0x3366CC));
        }
        shadowOf(avatar).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(photo.getPath()))));
        // Receiving the picker's result makes the avatar screen start the crop screen for a
        // result.
        ShadowActivity.IntentForResult cropping = shadowOf(avatar).getNextStartedActivityForResult();
        // Builds the crop screen from that intent, confirms it, and forwards its result code and
        // intent back to the avatar screen.
        CropImage crop = AccountTestHelper.open(CropImage.class, cropping.intent).get();
        crop.findViewById(R.id.crop_confirm).performClick();
        shadowOf(avatar).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // IMAGE_PATH in the crop result names the file that the upload sends.
        File cropped = new File(shadowOf(crop).getResultIntent().getStringExtra(CropImage.IMAGE_PATH));

        avatar.findViewById(R.id.tv_update_avatar).performClick();
        idleUntil(avatar::isFinishing);
        String path = App.user.getUserAvatar();
        // The message argument shows the actual path if it does not start with the upload folder.
        assertTrue(path, path.startsWith("/Uploads/avatar/"));
        assertEquals(path, AccountTestHelper.serverField(server, PHONE, "userAvatar"));
        assertEquals(path, new Gson().fromJson(PreferenceUtils.getPrefString(avatar, Constant.PreKey_User, ""), User.class).getUserAvatar());
        // The bytes served at the formatted URL must equal the cropped file's bytes.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), fetch(UIUtils.formatImageUrl(path).toString()));

        // back in Settings the new picture shows (Glide waits for frames to learn the view's size)
        controller.restart().resume();
        ImageView shown = settings.findViewById(R.id.iv_setting_avatar);
        idleUntil(() -> {
            // Each check advances the looper 16 ms, about one frame, so the image load can
            // progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            // isNear allows for lossy compression; centrePixel gives -1 until a bitmap is shown,
            // which never passes.
            return isNear(centrePixel(shown), 0x3366CC);
        });
    }

    @Test
    public void changeNickname() {
        UpdateNicknameActivity nick = openNickname();
        type(nick, R.id.et_update_nickname, "新名字");
        nick.findViewById(R.id.tv_submit_nickname).performClick();
        idleUntil(nick::isFinishing);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", App.user.getUserNickName());
        assertEquals("新名字", AccountTestHelper.serverField(server, PHONE, "userNickName"));
        assertEquals("新名字", new Gson().fromJson(PreferenceUtils.getPrefString(nick, Constant.PreKey_User, ""), User.class).getUserNickName());
    }

    @Test
    public void emptyNicknameIsRefused() {
        UpdateNicknameActivity nick = openNickname();
        // Two spaces: whitespace alone is refused like an empty nickname.
        type(nick, R.id.et_update_nickname, "  ");
        nick.findViewById(R.id.tv_submit_nickname).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        // The server still holds the starting nickname, so nothing was sent.
        assertEquals("测试用户", AccountTestHelper.serverField(server, PHONE, "userNickName"));
    }

    @Test
    public void legalPagesShowServersArticles() throws Exception {
        SettingActivity settings = openSettings().get();
        // Article ids 1029, 1030 and 1031 belong to the three settings links; the registration
        // screen's protocol link uses 1028.
        checkArticle(settings, R.id.tv_settings_disclaimer, 1029, "免责声明");
        checkArticle(settings, R.id.tv_settings_security_agreement, 1030, "安全协议");
        checkArticle(settings, R.id.tv_settings_privacy_policy, 1031, "隐私政策");
        // Opened without extras; only its protocol link is used here.
        RegistAct regist = AccountTestHelper.open(RegistAct.class).get();
        checkArticle(regist, R.id.tv_regist_protocol, 1028, "服务协议");
    }

    @Test
    public void aboutShowsVersion() {
        SettingActivity settings = openSettings().get();
        settings.findViewById(R.id.tv_settings_about).performClick();
        AboutActivity about = AccountTestHelper.next(settings, AboutActivity.class);
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    /** Settings as the "Me" tab's button opens it. */
    private static ActivityController<SettingActivity> openSettings() {
        return AccountTestHelper.open(SettingActivity.class);
    }

    /**
     * Opens the nickname screen the way a user does, through the Settings row.
     */
    private static UpdateNicknameActivity openNickname() {
        SettingActivity settings = openSettings().get();
        settings.findViewById(R.id.tv_settings_nickname).performClick();
        return AccountTestHelper.next(settings, UpdateNicknameActivity.class);
    }

    /** Taps the link, and checks the page's title and that the web view loads the server's article. */
    private void checkArticle(Activity from, int link, int id, String title) throws Exception {
        from.findViewById(link).performClick();
        WebviewAct web = AccountTestHelper.next(from, WebviewAct.class);
        assertEquals(title, ((TextView) web.findViewById(R.id.tv_parent_title)).getText().toString());
        // The web view is the first child of frame_web rather than a view with an id in the
        // layout.
        WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.frame_web)).getChildAt(0);
        // For example, id 1029 must give server.url() followed by "cms/article?id=1029".
        assertEquals(server.url() + "cms/article?id=" + id, view.getUrl());
        // Fetches the same URL and checks that the page carries the title as an h3 heading.
        assertTrue(new String(fetch(view.getUrl()), StandardCharsets.UTF_8).contains("<h3>" + title + "</h3>"));
    }

    /** The RGB of the centre of the bitmap an ImageView shows, or -1. */
    private static int centrePixel(ImageView v) {
        Drawable d = v.getDrawable();
        // No bitmap yet, or a drawable of another kind, gives -1, which no masked RGB value can
        // equal.
        if (!(d instanceof BitmapDrawable)) {
            return -1;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // The mask drops alpha: 0xFF3366CC becomes 0x3366CC.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF;
    }

    /** Whether two RGB colours differ by at most 8 in each channel (JPEG is lossy). */
    private static boolean isNear(int rgb, int expected) {
        // The -1 from centrePixel never counts as near.
        if (rgb < 0) {
            return false;
        }
        // Shifts 0, 8 and 16 compare blue, green and red; for example 0x3569C8 against 0x3366CC
        // differs by 2, 3 and 4, so it is near.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((rgb >> shift) & 0xFF) - ((expected >> shift) & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }
}
