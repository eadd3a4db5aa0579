package com.mall.dk.address;

import com.mall.dk.ServerTest;

import org.junit.Before;

/** Base of the address tests: each starts as a new process of the app would. */
public abstract class AddressTestBase extends ServerTest {

    @Before
    public void freshApp() {
        Screens.freshStart();
    }
}
