/*
 * Drives two settings screens against the stub server. The share test opens the share screen
 * through the home action, waits for its image, taps share and unwraps the chooser to check the
 * link. It then reads that link without a session and compares the share images of two users by
 * their top-left pixel. The service test taps each contact row and checks the intent or toast it
 * produces. Each check takes the last started activity from Robolectric's queue, so every tap must
 * be followed by its own check.
 */
package com.mall.dk.prizes;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.account.AccountTestHelper;
import com.mall.dk.shop.Shop;
import com.mall.dk.ui.set.CustomServiceActivity;
import com.mall.dk.ui.set.ShareAppActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowToast;

import static com.mall.dk.prizes.Prizes.OTHER_USER;
import static com.mall.dk.prizes.Prizes.USER;
import static com.mall.dk.prizes.Prizes.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing the app with the user's own image and link, and the customer service's contacts. */
public class ShareAndServiceTest extends ServerTest {
    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    /** The share image's path that the server replacement gives the user now logged in. */
    private String imagePath() throws Exception {
        // Asks the share-image endpoint as whichever user the session is bound to at the time, so
        // the answer changes after bindSession; the path is under the reply's data key.
        return new JSONObject(Shop.page(server, "app/share/BarcodeFile")).getString("data");
    }

    /**
     * Fetches the image relative to the server root and decodes it only to read the pixel at 0,0,
     * which is enough to tell two users' generated images apart.
     */
    private int pixel(String path) throws Exception {
        byte[] png = fetch(server.url() + path);
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    @Test
    public void theShareScreenShowsTheUsersImageAndSharesTheirLink() throws Exception {
        AccountTestHelper.bindSession(server, USER);
        ShareAppActivity share = Prizes.fromHome("分享软件", ShareAppActivity.class);
        ImageView image = share.findViewById(R.id.iv_share);
        // The image arrives asynchronously; tapping share before it is set would test a screen
        // that has not finished loading.
        waitFor(() -> image.getDrawable() != null);

        click(share.findViewById(R.id.tv_share_app));
        Intent chooser = Prizes.started();
        // Prizes.started returns the chooser, and the real send intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(server.url() + "app/share?id=" + USER, link);
        // read sends no session, as a browser following the shared link would, so the page must be
        // built from the id in the query alone.
        assertTrue(Prizes.read(link).contains("测试用户 邀请你一起使用DK音效助手"));

        // each user has an image of their own
        String mine = imagePath();
        assertEquals("Uploads/share/" + USER + ".png", mine);
        // Rebinding changes only the server session, not the screen; imagePath then gives the
        // other user's file, whose first pixel must differ from the first user's.
        AccountTestHelper.bindSession(server, OTHER_USER);
        assertNotEquals(pixel(mine), pixel(imagePath()));
    }

    @Test
    public void eachContactOpensItsOwnIntent() {
        CustomServiceActivity service = Prizes.fromHome("客服", CustomServiceActivity.class);
        View list = service.findViewById(R.id.lin_custom_service);

        click(Shop.text(list, "4008008000"));
        Intent dial = Prizes.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4008008000"), dial.getData());

        click(Shop.text(list, "service@dk.example"));
        Intent mail = Prizes.started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:service@dk.example"), mail.getData());

        // without QQ installed the QQ row only says so
        click(Shop.text(list, "800800800"));
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        // The toast alone does not show that nothing was launched, so the queue of started
        // activities must also be empty.
        assertNull(shadowOf(Prizes.app()).getNextStartedActivity());
    }
}
