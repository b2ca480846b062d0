/*
 * Checks the camera and external storage permissions needed to take or pick a photo. If any one is
 * missing, it asks for all three at once with request code 1 and returns false. The photo action
 * then has to be started again after the user answers the permission request.
 */
package com.zj.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionsUtil {
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final String[] PERMISSIONS_TAKE_PHOTO = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 拍照、相册权限：已授予返回true，否则申请权限并返回false
     */
    public static boolean verifyTakePhotoPermissions(Activity activity) {
        for (String permission : PERMISSIONS_TAKE_PHOTO) {
            // Stops at the first ungranted permission; passing the whole array lets a single
            // request cover all three.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_TAKE_PHOTO, REQUEST_TAKE_PHOTO);
                return false;
            }
        }
        return true;
    }
}
