package app.lib.base.ring.helper;

import android.app.Activity;

import com.taltazo.permission.accessibilitypermission.PermissionAccessActivity;

/**
 * The app's way into the permission-guide library: when setting a ring is refused, the overview of
 * the permissions the app needs opens, and leads on to the guide.
 */
public class PermissionGuide {
    public static void showPermissionGuide(Activity activity) {
        PermissionAccessActivity.start(activity);
    }
}
