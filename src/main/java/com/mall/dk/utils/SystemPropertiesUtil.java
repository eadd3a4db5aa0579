package com.mall.dk.utils;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (the values that getprop lists), which the SDK does not expose.
 */
public class SystemPropertiesUtil {

    /**
     * The value of the property {@code key}, or "" when it is not set or cannot be read.
     */
    public static String get(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
