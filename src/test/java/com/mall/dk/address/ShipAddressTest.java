/*
 * Drives the address list and the add/edit screen through Robolectric against the test server, and
 * checks both what the rows show and what the server store holds after each step. Each test logs
 * in, opens the list from the home screen and moves between screens with the Screens helpers.
 * stored() re-reads the store as JSON on every call, so assertions always see the current server
 * state. After each save, the list controller gets a new intent, and later steps wait with idle
 * until the rows show the change.
 */
package com.mall.dk.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.set.AddAddressActivity;
import com.mall.dk.ui.set.ShipAddressActivity;

import dkserver.AddressRoutes;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.mall.dk.address.Screens.idle;
import static com.mall.dk.address.Screens.login;
import static com.mall.dk.address.Screens.next;
import static com.mall.dk.address.Screens.pickRegion;
import static com.mall.dk.address.Screens.row;
import static com.mall.dk.address.Screens.started;
import static com.mall.dk.address.Screens.tap;
import static com.mall.dk.address.Screens.text;
import static org.junit.Assert.assertEquals;

/** The address list (ShipAddressActivity) and the add/edit screen (AddAddressActivity), per logged-in user. */
public class ShipAddressTest extends ServerTest {

    /**
     * The store is serialized with AddressRoutes.addressesJson and parsed again on every call, so
     * no snapshot goes stale between steps.
     */
    private JsonArray stored() {
        return new JsonParser().parse(AddressRoutes.addressesJson(server.store())).getAsJsonArray();
    }

    /**
     * Indexes follow the serialized array order; the tests expect the seeded address at 0 and the
     * added one at 1.
     */
    private JsonObject stored(int i) {
        return stored().get(i).getAsJsonObject();
    }

    /**
     * Sets only the three text fields and leaves the region alone, so an edit that calls fill
     * keeps the region it had.
     */
    private static void fill(AddAddressActivity add, String name, String phone, String detail) {
        ((EditText) add.findViewById(R.id.et_delivery_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_delivery_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.et_delivery_detail)).setText(detail);
    }

    /** The add screen's save button (the bar's right button). */
    private static void save(AddAddressActivity add) {
        tap(add.findViewById(R.id.parent_right_btn));
    }

    /** Whether the row at position shows the default flag. */
    private static boolean marked(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out yet, so
        // such a row counts as unmarked and an idle condition keeps waiting instead of throwing.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder != null && holder.itemView.findViewById(R.id.item_tv_ship_default_flag).getVisibility() == View.VISIBLE;
    }

    /**
     * Enters through the home entry labelled 收货地址 and returns the controller that next builds for
     * the started ShipAddressActivity.
     */
    private ActivityController<ShipAddressActivity> openList() {
        Screens.fromHome("收货地址");
        return next(ShipAddressActivity.class);
    }

    @Test
    public void addressesAreListedAddedEditedMadeDefaultAndDeleted() {
        login(server);
        ActivityController<ShipAddressActivity> list = openList();
        RecyclerView rv = list.get().findViewById(R.id.rv_ship_address);
        // row is called with the list's row count at each step: 1 here, 2 after the add, 1 after
        // the delete.
        View seeded = row(rv, 0, 1);
        assertEquals("张三", text(seeded, R.id.item_ship_consignee));
        assertEquals("广东省深圳市南山区科技园路1号", text(seeded, R.id.item_ship_detail_address));

        // add: the new address joins the list as the default
        tap(list.get().findViewById(R.id.tv_ship_address_add));
        ActivityController<AddAddressActivity> add = next(AddAddressActivity.class);
        fill(add.get(), "李四", "13900139000", "西湖路2号");
        pickRegion(add, "浙江省", "杭州市", "西湖区");
        // The region label joins province, city and district with no separator, and the row below
        // shows the detail appended to that label.
        assertEquals("浙江省杭州市西湖区", text(add.get().getWindow().getDecorView(), R.id.tv_add_address));
        save(add.get());
        // The existing list controller gets the intent of the newly started ShipAddressActivity,
        // and rv, captured earlier, stays the list that every later assertion reads.
        list.newIntent(started(ShipAddressActivity.class));
        // The wait is on row 1's default flag because a new address becomes the default and the
        // flag shows only once the reloaded data is bound.
        idle(() -> marked(rv, 1));
        assertEquals("浙江省杭州市西湖区西湖路2号", text(row(rv, 1, 2), R.id.item_ship_detail_address));
        // Only one address is default: adding the new default clears the flag on the seeded one,
        // both on screen and in the store.
        assertEquals(View.GONE, row(rv, 0, 2).findViewById(R.id.item_tv_ship_default_flag).getVisibility());
        assertEquals(true, stored(1).get("isDefault").getAsBoolean());
        assertEquals(false, stored(0).get("isDefault").getAsBoolean());

        // edit the first row: its region stays, the name changes
        tap(row(rv, 0, 2).findViewById(R.id.item_btn_ship_edit));
        // Edit opens the same AddAddressActivity, prefilled from the tapped row as the consignee
        // check shows.
        add = next(AddAddressActivity.class);
        assertEquals("张三", ((EditText) add.get().findViewById(R.id.et_delivery_name)).getText().toString());
        fill(add.get(), "张三丰", "13800138000", "科技园路1号");
        save(add.get());
        list.newIntent(started(ShipAddressActivity.class));
        assertEquals("张三丰", text(row(rv, 0, 2), R.id.item_ship_consignee));
        assertEquals("张三丰", stored(0).get("consignee").getAsString());
        // The area value is unchanged because fill never touches the region.
        assertEquals("440305", stored(0).get("area").getAsString());

        // make the first row the default again, then delete the second
        tap(row(rv, 0, 2).findViewById(R.id.item_check_ship_default));
        idle(() -> marked(rv, 0));
        assertEquals(View.GONE, row(rv, 1, 2).findViewById(R.id.item_tv_ship_default_flag).getVisibility());
        assertEquals(true, stored(0).get("isDefault").getAsBoolean());
        // Row 1 can be deleted because it is no longer the default; theDefaultAddressIsNotDeleted
        // covers the refusal.
        tap(row(rv, 1, 2).findViewById(R.id.item_btn_ship_delete));
        idle(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, stored().size());
        assertEquals("张三丰", text(row(rv, 0, 1), R.id.item_ship_consignee));
    }

    /**
     * At login the seeded address is the only row and the default, so deleting it is refused with
     * a toast and neither the list nor the store shrinks.
     */
    @Test
    public void theDefaultAddressIsNotDeleted() {
        login(server);
        ActivityController<ShipAddressActivity> list = openList();
        RecyclerView rv = list.get().findViewById(R.id.rv_ship_address);
        tap(row(rv, 0, 1).findViewById(R.id.item_btn_ship_delete));
        assertEquals("默认地址不能删除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, stored().size());
    }

    /**
     * Each save stops at the first invalid field, checked in the order consignee, phone, region,
     * detail. Each step makes the previous field valid and leaves the next one invalid; the
     * ten-digit 1390013900 fails the phone check while the eleven-digit 13900139000 passes it.
     */
    @Test
    public void theAddScreenRefusesAMissingNamePhoneRegionOrDetail() {
        login(server);
        tap(openList().get().findViewById(R.id.tv_ship_address_add));
        ActivityController<AddAddressActivity> add = next(AddAddressActivity.class);
        AddAddressActivity screen = add.get();
        fill(screen, "", "13900139000", "西湖路2号");
        save(screen);
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        fill(screen, "李四", "1390013900", "西湖路2号");
        save(screen);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        fill(screen, "李四", "13900139000", "西湖路2号");
        save(screen);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // Only province and city are passed here, and that is enough to pass the region check.
        pickRegion(add, "广东省", "东莞市");
        fill(screen, "李四", "13900139000", "");
        save(screen);
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reached the server, so only the seeded address is stored.
        assertEquals(1, stored().size());
    }
}
