/*
 * Small working replacement of the TedPermission library's PermissionListener, written from this
 * app's calls (SplashScreen, Saved_Images_Adapter).
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
