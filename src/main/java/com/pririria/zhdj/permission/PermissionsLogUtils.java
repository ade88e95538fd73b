/*
 * Shares one array of three permissions: reading phone state and reading and writing external
 * storage.
 */
package com.pririria.zhdj.permission;

import android.Manifest;

public class PermissionsLogUtils {

    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
