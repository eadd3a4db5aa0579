package com.mall.dk;

import dkserver.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app under Robolectric against the server replacement: starts the server before the app
 * exists, points the app's host settings at it, and shares the server's classes (and the Gson they
 * return) with the sandbox.
 */
public class ServerRunner extends RobolectricTestRunner {

    public ServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        String url = StubServer.shared().url();
        System.setProperty("dk.host", url);
        System.setProperty("dk.media", url.substring(0, url.length() - 1));
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("dkserver").doNotAcquirePackage("com.google.gson").build();
    }
}
