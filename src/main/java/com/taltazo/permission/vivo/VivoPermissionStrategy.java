/*
 * Vivo guide strategy that classifies the installed com.iqoo.secure manager by its version name.
 * Both public fields are filled by static parsers while the instance is built: versionCode buckets
 * the major number into 0, 1 or 2, and vivoVersion maps the major, minor, patch and fourth parts
 * onto VIVO_VERSION. When the major part fails to parse, both parsers fall back to 3 and call
 * reportVersionInfo, which a static flag limits to one run.
 */
package com.taltazo.permission.vivo;

import android.content.Context;
import android.os.Build;

import app.util.log.Logger;
import com.taltazo.permission.IPermissionGuideStrategy;
import com.taltazo.permission.utils.PermissionUtil;

import java.util.HashMap;

public class VivoPermissionStrategy extends IPermissionGuideStrategy {

    public VivoPermissionStrategy(Context context) {
        super(context);
    }

    public int versionCode = detectVersionCode(); //1:2.y //2:3.y ~
    public VIVO_VERSION vivoVersion = detectVivoVersion();

    private static boolean guideLogged = false;

    public static VIVO_VERSION detectVivoVersion() {
        String version = PermissionUtil.getPackageVersionName("com.iqoo.secure");//获取vivo手机管家版本
        // indexOf above 0 means "2014" appears after the first character; such names map to
        // VERSION_X_1 before any splitting.
        if (version.indexOf("2014") > 0) {
            return VIVO_VERSION.VERSION_X_1;
        }
        String[] versionarr = version.split("\\.");
        int vivo_x_lasttwo = 0;
        // The defaults are major 3 and 0 for the rest, so an unparsable name such as "abc" yields
        // VERSION_3.
        int a = 3;
        int b = 0;
        int c = 0;
        try {
            a = Integer.valueOf(versionarr[0]);
        } catch (NumberFormatException e) {
            reportVersionInfo();
        }
        // Minor and patch are read only when there are at least three parts; if the minor parses
        // and the patch fails, the minor keeps its parsed value.
        if (versionarr.length >= 3) {
            try {
                b = Integer.valueOf(versionarr[1]);
                c = Integer.valueOf(versionarr[2]);
            } catch (Exception e) {
                Logger.printTrace(e);
            }
        }

        if (versionarr.length >= 4) {
            try {
                vivo_x_lasttwo = Integer.valueOf(versionarr[3]);
            } catch (Exception e) {

            }
        }

        if (a == 1){
            return VIVO_VERSION.VERSION_1;
        } else if (a == 2) {
            return VIVO_VERSION.VERSION_2;
        } else if (a == 3) {
            if (b >= 2) {
                return VIVO_VERSION.VERSION_3_2;
            }
            return VIVO_VERSION.VERSION_3;
        } else if (a == 5) {
            if (b == 2 && c == 0 && vivo_x_lasttwo == 2) {
                return VIVO_VERSION.VERSION_5_2_0;
            } else {
                return VIVO_VERSION.VERSION_4_4;
            }
        } else if (b == 1) {
            if (c > 4) {
                return VIVO_VERSION.VERSION_4_1_8;
            } else {
                return VIVO_VERSION.VERSION_4_1;
            }
        } else if (b == 2) {
            return VIVO_VERSION.VERSION_4_2;
        } else if (b == 4) {
            return VIVO_VERSION.VERSION_4_4;
        } else {
            return VIVO_VERSION.VERSION_4;
        }
    }

    /**
     * Returns 0 for major 1, 1 for any other major below 3 (including 0), and 2 otherwise: "2.5"
     * gives 1, "4.0" gives 2, and an unparsable major defaults to 3 and gives 2.
     */
    public static int detectVersionCode() {
        String versionName = PermissionUtil.getPackageVersionName("com.iqoo.secure");
        String[] arr = versionName.split("\\.");
        int version = 0; //如果是 x2.y计为版本1
        int a = 3;
        try {
            a = Integer.valueOf(arr[0]);
        } catch (NumberFormatException e) {
            reportVersionInfo();
        }
        if (a != 1) {
            if (a < 3) {
                version = 1;
            } else {
                version = 2;
            }
        }
        return version;

    }

    private static void reportVersionInfo() {
        // After the first call this returns at once, so the parameters are gathered once however
        // many parses fail.
        if (guideLogged) {
            return;
        }
        guideLogged = true;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("event", "event_report_vivo_manager_info");
        params.put("model", android.os.Build.MODEL);
        params.put("sdk", android.os.Build.VERSION.SDK_INT);
        params.put("vivo_manager_version", PermissionUtil.getPackageVersionName("com.iqoo.secure"));

    }
}
