package com.study.fileselectlibrary.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission check for the file picker.
 */
public class PermissionCheckUtils {

    private PermissionCheckUtils() {
    }

    /**
     * Returns 0 when every permission is granted. Otherwise asks for the missing ones (the answer
     * comes to the activity's onRequestPermissionsResult under {@code requestCode}), showing
     * {@code rationale} first when it is given, and returns how many are missing.
     */
    public static int checkActivityPermissions(Activity activity, String[] permissions, int requestCode, String rationale) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return 0;
        }
        if (rationale != null) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        return missing.size();
    }
}
