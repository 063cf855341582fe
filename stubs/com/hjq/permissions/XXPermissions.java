package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the XXPermissions library (not served): checks the device's real permission state
 * and asks the system for the runtime permissions that are missing. MANAGE_EXTERNAL_STORAGE is
 * granted in the system settings, so it is only checked, never asked for here.
 */
public final class XXPermissions {
    private static final int REQUEST_CODE = 1025;
    private static boolean scopedStorage;

    private final Context context;
    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Records that the app works with scoped storage. Read by nothing else in this stand-in.
     */
    public static void setScopedStorage(boolean scopedStorage) {
        XXPermissions.scopedStorage = scopedStorage;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireContext(), fragment);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * All granted: onGranted(all, true) at once. Otherwise the missing runtime permissions are
     * asked for and onDenied reports the missing ones; the system's later answer is not waited
     * for, so the caller asks again on its next tap.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        List<String> runtime = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
                if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                    runtime.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        String[] ask = runtime.toArray(new String[0]);
        if (ask.length > 0) {
            if (fragment != null) {
                fragment.requestPermissions(ask, REQUEST_CODE);
            } else if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, ask, REQUEST_CODE);
            }
        }
        callback.onDenied(missing, false);
    }

    private boolean isGranted(String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            // Before Android 11 all-files access is the two storage permissions.
            for (String storage : Permission.Group.STORAGE) {
                if (!isGranted(storage)) return false;
            }
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
