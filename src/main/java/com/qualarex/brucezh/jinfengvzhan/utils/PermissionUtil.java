/*
 * Wraps runtime permission requests. requestPermissions asks only when a permission is missing on
 * API 23 or later, and it remembers the request code. The host Activity must pass its
 * onRequestPermissionsResult here, where the code is matched and the listener told of grant or
 * denial. A denial also shows a toast. Below API 23 every permission counts as granted, so no
 * request is made and no callback follows.
 */
package com.qualarex.brucezh.jinfengvzhan.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.qualarex.brucezh.jinfengvzhan.R;

public class PermissionUtil {
    private int requestCode;
    private OnRequestPermissionListener mOnRequestPermissionListener;

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // When everything is already granted, nothing is requested and the listener is never
        // called, so callers need their own path for that case.
        if (!checkPermissionsIsGranted(activity, permissions)) {
            this.requestCode = requestCode;
            activity.requestPermissions(permissions, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissionsIsGranted(Activity activity, String... permissions) {
        // Below API 23 the loop is skipped and the method returns true.
        if (needRequestPermission()) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean needRequestPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // Only the last stored code is matched; results for any other code are ignored.
        if (requestCode == this.requestCode) {
            if (checkPermissionsIsGranted(grantResults)) {
                if (mOnRequestPermissionListener != null) {
                    mOnRequestPermissionListener.onPermissionGranted();
                }
            } else {
                if (mOnRequestPermissionListener != null) {
                    mOnRequestPermissionListener.onPermissionDenied();
                }
                // The toast shows even when no listener is set.
                Toast.makeText(context, context.getString(R.string.permission_denied), Toast
                        .LENGTH_SHORT).show();
            }
        }
    }

    private boolean checkPermissionsIsGranted(int[] grantResults) {
        // An empty grantResults array means the request was interrupted, so it counts as not
        // granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        // Every entry must be granted; {GRANTED, DENIED} counts as denied.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void setOnRequestPermissionListener(OnRequestPermissionListener requestPermissionListener) {
        mOnRequestPermissionListener = requestPermissionListener;
    }

    public interface OnRequestPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
