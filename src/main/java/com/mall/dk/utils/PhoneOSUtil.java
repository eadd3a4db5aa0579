/*
 * Identifies the vendor ROM and its version by probing system properties in a fixed order, and
 * returns the first match as a Data(os, ver) pair. The result is cached in a static field, so only
 * the first getData call reads properties and later calls return that same object. If no vendor
 * property is set, it falls back to keywords in the display id, then to the first segment of
 * Build.FINGERPRINT with the incremental version, and finally to the display id alone.
 */
package com.mall.dk.utils;

import android.os.Build;

/**
 * Androidの機種細かく取得
 */
public class PhoneOSUtil {
    /**
     * Cached result of getData; it stays null until the first call.
     */
    private static Data data;

    private PhoneOSUtil() {

    }

    /**
     * システムのバージョンによって、OS名とバージョンを取得
     */
    public static Data getData() {
        if (data != null) {
            return data;
        }
        // The first property with non-blank text wins, so a device that sets several of these is
        // reported under the earliest one checked. Whitespace-only values count as absent.
        String miui = SystemPropertiesUtil.get("ro.miui.ui.version.name");
        if (miui != null && !miui.trim().equals("")) {
            data = new Data("MIUI", miui);
            return data;
        }

        String emui = SystemPropertiesUtil.get("ro.build.version.emui");
        if (emui != null && !emui.trim().equals("")) {
            data = new Data("EMUI", emui);
            return data;
        }

        String oppo = SystemPropertiesUtil.get("ro.build.version.opporom");
        if (oppo != null && !oppo.trim().equals("")) {
            data = new Data("OPPO", oppo);
            return data;
        }

        String yunos = SystemPropertiesUtil.get("ro.yunos.version");
        if (yunos != null && !yunos.trim().equals("")) {
            data = new Data("YunOS", yunos);
            return data;
        }

        String vivo = SystemPropertiesUtil.get("ro.vivo.os.build.display.id");
        if (vivo != null && !vivo.trim().equals("")) {
            data = new Data("VIVO", vivo);
            return data;
        }

        String letv = SystemPropertiesUtil.get("ro.letv.release.version");
        if (letv != null && !letv.trim().equals("")) {
            data = new Data("letv", letv);
            return data;
        }

        String coolpad = SystemPropertiesUtil.get("ro.coolpad.ui.theme");
        if (coolpad != null && !coolpad.trim().equals("")) {
            data = new Data("Coolpad", coolpad);
            return data;
        }

        String nubia = SystemPropertiesUtil.get("ro.build.nubia.rom.code");
        if (nubia != null && !nubia.trim().equals("")) {
            data = new Data("nubia", nubia);
            return data;
        }

        String lenovo = SystemPropertiesUtil.get("ro.lenovo.lvp.version");
        if (lenovo != null && !lenovo.trim().equals("")) {
            data = new Data("vibeui", lenovo);
            return data;
        }

        String zuk = SystemPropertiesUtil.get("ro.build.ota.versionname");
        if (zuk != null && !zuk.trim().equals("")) {
            data = new Data("Hydrogen", zuk);
            return data;
        }

        String qiku = SystemPropertiesUtil.get("ro.build.uiversion");
        if (qiku != null && !qiku.trim().equals("")) {
            data = new Data("360UI", qiku);
            return data;
        }

        String smartisan = SystemPropertiesUtil.get("ro.smartisan.version");
        if (smartisan != null && !smartisan.trim().equals("")) {
            data = new Data("smartisan", smartisan);
            return data;
        }

        // The display id decides the result here only when it contains "amigo" or "flyme",
        // ignoring case. Otherwise it is kept as a fallback name for the steps below.
        String displayId = SystemPropertiesUtil.get("ro.build.display.id");
        if (displayId != null && !displayId.trim().equals("")) {
            String temp = displayId.toLowerCase();

            if (temp.contains("amigo")) {
                data = new Data("GiONEE", displayId);
                return data;
            }

            if (temp.contains("flyme")) {
                data = new Data("Flyme", displayId);
                return data;
            }
        }

        String os = "";

        try {
            os = Build.FINGERPRINT.toLowerCase();
            if (os.contains("flyme")) {
                // The display id becomes the version here, and it may be null if that property was
                // blank or missing.
                return data = new Data("FLYME", displayId);
            }
        } catch (Exception e) {
        }

        if (!os.equals("")) {
            // The fingerprint is already lowercased. A "Brand/product/device:..." fingerprint
            // reports os "brand" with ro.build.version.incremental as the version. With no slash,
            // the display id becomes os with an empty version.
            int index = os.indexOf("/");
            if (index == -1) {
                data = new Data(displayId, "");
            } else {
                os = os.substring(0, index);
                String version = SystemPropertiesUtil.get("ro.build.version.incremental");
                data = new Data(os, version);
            }

            return data;
        }

        // Reached only when the fingerprint was empty or reading it threw. os may then be null,
        // which getOs later turns into "".
        return data = new Data(displayId, "");
    }

    public static class Data {
        private String os;
        private String ver;

        private Data(String os, String ver) {
            this.os = os;
            this.ver = ver;
        }

        public String getOs() {
            // A null os is replaced by "" and stored, so getOs never returns null; getVer can
            // still return null.
            if (os == null) {
                os = "";
            }
            return os;
        }

        public String getVer() {
            return ver;
        }
    }
}
