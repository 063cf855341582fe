/*
 * Sends a permission request through XXPermissions from an activity or a fragment, and both entry
 * points share one callback: the listener's havePermission runs only when the grant covers all
 * asked permissions, while any refusal ends in a fixed toast instead.
 */
package com.privivik.one.huahua.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Runs an action only once every asked permission is granted; a denial shows a toast instead.
 */
public class MyPermissionsUtils {

    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(callback(activity, listener));
    }

    public static void requestPermissionsTurn(Fragment fragment, HavePermissionListener listener, String... permissions) {
        // requireContext throws if the fragment is not attached, so the request must be made while
        // it is; that context later shows the denial toast.
        XXPermissions.with(fragment).permission(permissions).request(callback(fragment.requireContext(), listener));
    }

    private static OnPermissionCallback callback(Context context, HavePermissionListener listener) {
        return new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant runs nothing; the refused ones reach onDenied.
                if (all) {
                    listener.havePermission();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // The same text appears whichever permissions were refused and whether or not
                // never is true, and nothing asks again.
                Toast.makeText(context, "无法访问本地存储！", Toast.LENGTH_SHORT).show();
            }
        };
    }

    public interface HavePermissionListener {
        void havePermission();
    }
}
