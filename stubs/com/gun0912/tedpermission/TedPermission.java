/*
 * Small working replacement of the TedPermission library's TedPermission, written from this
 * app's calls (SplashScreen, Saved_Images_Adapter). check() asks the platform whether each
 * permission is granted and answers the listener on the main thread, after check() returns, as
 * the callers expect of a pending request. It shows no request or settings screen.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        // Kept as given; no settings prompt is shown here.
        private String deniedMessage;
        private String[] permissions = new String[0];

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            final ArrayList<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            final PermissionListener answer = listener;
            if (answer == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (denied.isEmpty()) {
                        answer.onPermissionGranted();
                    } else {
                        answer.onPermissionDenied(denied);
                    }
                }
            });
        }
    }
}
