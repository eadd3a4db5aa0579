/*
 * Robolectric tests of the product page against the stub server. productPage runs the home
 * screen's product action with an id, opens the StarProductDetailActivity that this starts and
 * waits for the title to show. The tests then switch to another model through the popup, add the
 * product to the cart while logged in, and check that a logged-out user is sent to login while the
 * server's cart stays unchanged.
 */
package com.mall.dk.shop;

import android.view.View;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.StarHome.StarProductDetailActivity;
import com.mall.dk.ui.login.LoginActivity;

import org.json.JSONArray;
import org.junit.Test;

import static com.mall.dk.shop.Shop.click;
import static com.mall.dk.shop.Shop.clickable;
import static com.mall.dk.shop.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The product page (from an activity page's 商品详情 action), its models and the cart button. */
public class ProductTest extends ServerTest {

    /** The product page that an element with action "商品详情;id" opens, once it has loaded. */
    static StarProductDetailActivity productPage(int productId, String title) {
        // The action string is the action name and the product id joined by a semicolon. It runs
        // on App.HomePageActivity1, so every test calls Shop.home() before this.
        App.HomePageActivity1.doAction("商品详情;" + productId, "");
        // Shop.open asserts that the next started Intent is for this class, pauses the screen in
        // front and builds the page from that Intent.
        StarProductDetailActivity page = Shop.open(StarProductDetailActivity.class);
        // The page fills in later, so this waits until a TextView under Star_productView holds
        // exactly the title.
        idleUntil(() -> text(page.findViewById(R.id.Star_productView), title) != null);
        return page;
    }

    @Test
    public void productPageSwitchesToAnotherModel() {
        Shop.loggedOut();
        Shop.home();
        StarProductDetailActivity page = productPage(1, "便携蓝牙音箱 黑色");
        View content = page.findViewById(R.id.Star_productView);
        assertNotNull(text(content, "¥59.00"));

        // text() matches the whole text, so the trailing space is part of the label.
        click(clickable(text(content, "选择同款产品 (共有3种同款) ")));
        idleUntil(() -> text(Shop.popup(), "便携蓝牙音箱 红色") != null);
        click(clickable(text(Shop.popup(), "便携蓝牙音箱 红色")));
        idleUntil(() -> text(content, "便携蓝牙音箱 红色") != null);
        assertNotNull(text(content, "¥64.00"));
        // productId follows the chosen model; 3 is the id the red model is expected to have.
        assertEquals(3, page.productId);
    }

    @Test
    public void cartButtonAddsTheProductToTheUsersCart() throws Exception {
        Shop.login(server);
        Shop.home();
        StarProductDetailActivity page = productPage(4, "K歌无线麦克风");
        click(page.findViewById(R.id.Btn_car));
        idleUntil(() -> text(Shop.popup(), "商品已增加到购物车！") != null);
        // The server's "shopCarts" entry is keyed by user id, and userState reads the seed user's
        // list.
        JSONArray cart = Shop.userState(server, "shopCarts");
        assertEquals(1, cart.length());
        assertEquals(4, cart.getJSONObject(0).getInt("productId"));
        assertEquals(1, cart.getJSONObject(0).getInt("Qty"));
    }

    @Test
    public void cartButtonWithoutLoginOpensLogin() throws Exception {
        Shop.loggedOut();
        Shop.home();
        StarProductDetailActivity page = productPage(4, "K歌无线麦克风");
        click(page.findViewById(R.id.Btn_car));
        // started() takes the next started Intent and asserts that it targets LoginActivity.
        Shop.started(LoginActivity.class);
        // An absent per-user entry also reads as an empty array, so a user with no cart passes.
        assertEquals(0, Shop.userState(server, "shopCarts").length());
    }
}
