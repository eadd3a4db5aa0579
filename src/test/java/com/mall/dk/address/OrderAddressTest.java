/*
 * Tests the order screens' address handling against the test server with user 10001 logged in
 * through Screens.login. The main test goes from an order confirmation to the pick list, adds an
 * address, deletes one in the manager and picks the remaining row back into the order. Each child
 * screen is built from the intent its parent started for a result, and its result is handed back
 * explicitly with Screens.result. The other tests check that the pick list empties when its only
 * address is deleted, and that the shop order shows the default address or, with none left, the
 * empty-address label.
 */
package com.mall.dk.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.account.AccountTestHelper;
import com.mall.dk.ui.StarHome.StarOrderConfirmActivity;
import com.mall.dk.ui.set.AddAddressActivity;
import com.mall.dk.ui.set.OrderConfirmActivity;
import com.mall.dk.ui.set.SelectShipAddressActivity;
import com.mall.dk.ui.set.ShipAddressActivity;

import dkserver.AddressRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.mall.dk.address.Screens.idle;
import static com.mall.dk.address.Screens.login;
import static com.mall.dk.address.Screens.pickRegion;
import static com.mall.dk.address.Screens.row;
import static com.mall.dk.address.Screens.result;
import static com.mall.dk.address.Screens.startedForResult;
import static com.mall.dk.address.Screens.tap;
import static com.mall.dk.address.Screens.text;
import static org.junit.Assert.assertEquals;

/** Order screens and addresses: the pick list (SelectShipAddressActivity) and api/AddressDefault. */
public class OrderAddressTest extends ServerTest {

    /**
     * The current text of a TextView on the given screen.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the manager from the pick list, deletes the first of its {@code rows} rows and comes back. */
    private static void deleteFirstInManager(SelectShipAddressActivity pick, int rows) {
        // The pick list's right title button starts the address manager for a result.
        tap(pick.findViewById(R.id.parent_right_btn));
        ShadowActivity.IntentForResult manageIntent = startedForResult(pick, ShipAddressActivity.class);
        ShipAddressActivity manage = Robolectric.buildActivity(ShipAddressActivity.class, manageIntent.intent).setup().get();
        RecyclerView manageRows = manage.findViewById(R.id.rv_ship_address);
        // Deletes row 0 once the list shows exactly rows rows, then waits until the count drops by
        // one.
        tap(row(manageRows, 0, rows).findViewById(R.id.item_btn_ship_delete));
        idle(() -> manageRows.getAdapter().getItemCount() == rows - 1);
        // Ends the manager; its result code and intent then go back to the pick list through
        // result.
        manage.onBackPressed();
        result(pick, manageIntent, manage);
    }

    @Test
    public void anOrderPicksAnAddressAfterAddingAndManaging() {
        login(server);
        AccountTestHelper.splash();
        // The product extras only make the screen open; the test checks consignee and address
        // fields alone.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("productId", 1).putExtra("period", 1).putExtra("total", 10)
                .putExtra("title", "蓝牙音箱").putExtra("url", "").putExtra("date", "2019-06-01");
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, order).setup().get();
        // The consignee fills in once the server's default address arrives; "张三" is the starting
        // address.
        idle(() -> shown(confirm, R.id.tv_order_consignee).equals("张三"));
        tap(confirm.findViewById(R.id.rl_order));
        ShadowActivity.IntentForResult pickIntent = startedForResult(confirm, SelectShipAddressActivity.class);
        SelectShipAddressActivity pick = Robolectric.buildActivity(SelectShipAddressActivity.class, pickIntent.intent).setup().get();
        RecyclerView rv = pick.findViewById(R.id.rv_select_ship_address);
        // The list starts with just the starting address.
        assertEquals("张三", text(row(rv, 0, 1), R.id.item_select_ship_consignee));

        // "add" comes back with RESULT_OK and the list reloads
        tap(pick.findViewById(R.id.tv_select_ship_address_add));
        ShadowActivity.IntentForResult addIntent = startedForResult(pick, AddAddressActivity.class);
        // The controller is kept because pickRegion delivers the region picker's result through
        // its newIntent.
        ActivityController<AddAddressActivity> add = Robolectric.buildActivity(AddAddressActivity.class, addIntent.intent).setup();
        ((EditText) add.get().findViewById(R.id.et_delivery_name)).setText("李四");
        ((EditText) add.get().findViewById(R.id.et_delivery_phone)).setText("13900139000");
        ((EditText) add.get().findViewById(R.id.et_delivery_detail)).setText("莞城路3号");
        // Only province and city are picked, no district.
        pickRegion(add, "广东省", "东莞市");
        tap(add.get().findViewById(R.id.parent_right_btn));
        idle(() -> add.get().isFinishing());
        result(pick, addIntent, add.get());
        // The new address is the second row; its shown address joins province, city and detail:
        // "广东省" + "东莞市" + "莞城路3号".
        assertEquals("广东省东莞市莞城路3号", text(row(rv, 1, 2), R.id.item_select_ship_detail_address));

        // "manage": a deleted address is gone from the list when it comes back
        deleteFirstInManager(pick, 2);
        // Back from the manager, the pick list reloads with one row left.
        idle(() -> rv.getAdapter().getItemCount() == 1);

        // a row goes back to the order as shipbean
        tap(row(rv, 0, 1));
        // The picked row goes back to the order screen, which shows it in place of the default.
        result(confirm, pickIntent, pick);
        assertEquals("李四", shown(confirm, R.id.tv_order_consignee));
        assertEquals("广东省东莞市莞城路3号", shown(confirm, R.id.tv_order_address));
    }

    @Test
    public void thePickListEmptiesWhenItsLastAddressIsDeleted() {
        login(server);
        server.store().array("addresses").get(0).getAsJsonObject().addProperty("isDefault", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectShipAddressActivity.class);
        SelectShipAddressActivity pick = Robolectric.buildActivity(SelectShipAddressActivity.class, intent).setup().get();
        RecyclerView rv = pick.findViewById(R.id.rv_select_ship_address);
        // The only address is there before deletion.
        assertEquals("张三", text(row(rv, 0, 1), R.id.item_select_ship_consignee));

        deleteFirstInManager(pick, 1);
        // Deleting the last address leaves the pick list with no rows.
        idle(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theShopOrderShowsTheDefaultAddressOrNone() {
        login(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarOrderConfirmActivity.class).putExtra("productId", 1);
        StarOrderConfirmActivity confirm = Robolectric.buildActivity(StarOrderConfirmActivity.class, intent).setup().get();
        // Waits for the server's default address, then checks phone and the joined address.
        idle(() -> shown(confirm, R.id.tv_order_consignee).equals("张三"));
        assertEquals("13800138000", shown(confirm, R.id.tv_order_phone));
        assertEquals("广东省深圳市南山区科技园路1号", shown(confirm, R.id.tv_order_address));

        // Removes every address of user 10001 on the server; a new screen from the same intent
        // must then show the empty-address label and hide the consignee block.
        AddressRoutes.removeAddresses(server.store(), 10001);
        StarOrderConfirmActivity none = Robolectric.buildActivity(StarOrderConfirmActivity.class, intent).setup().get();
        idle(() -> none.findViewById(R.id.tv_order_empty_address).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.tv_order_consignee_m).getVisibility());
    }
}
