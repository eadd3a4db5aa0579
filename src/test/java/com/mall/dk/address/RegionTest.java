package com.mall.dk.address;

import android.content.Intent;

import com.mall.dk.ServerTest;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.set.SelectAddressActivity;

import dkserver.AddressRoutes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static com.mall.dk.account.AccountTestHelper.splash;
import static com.mall.dk.address.Screens.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The region picker (SelectAddressActivity): app/area, kept in location.txt, fetched again when api/sysinfo's areaver changes. */
public class RegionTest extends ServerTest {

    /** The first level of the picker, opened as the add screen opens it. */
    private static List<String> provinces() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class);
        return names(Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get());
    }

    private void publish(String from, String to, double version) {
        AddressRoutes.setRegions(server.store(), AddressRoutes.regionsJson(server.store()).replace(from, to), version);
    }

    @Test
    public void theRegionListIsFetchedOncePerAreaVersion() throws IOException {
        splash();
        assertEquals(Arrays.asList("北京市", "广东省", "浙江省"), provinces());
        String saved = new String(Files.readAllBytes(Paths.get(Constant.path + Constant.location)), StandardCharsets.UTF_8);
        assertTrue(saved.contains("南山区"));

        // same version: read back from location.txt
        publish("广东省", "广东", 1.0);
        assertEquals(Arrays.asList("北京市", "广东省", "浙江省"), provinces());

        // a new version from api/sysinfo: fetched again, then kept
        publish("广东省", "广东", 1.1);
        splash();
        assertEquals(Arrays.asList("北京市", "广东", "浙江省"), provinces());
        publish("浙江省", "浙江", 1.1);
        assertEquals(Arrays.asList("北京市", "广东", "浙江省"), provinces());
    }
}
