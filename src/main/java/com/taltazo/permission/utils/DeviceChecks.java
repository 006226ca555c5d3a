/*
 * Static predicates with no fields that recognize the running device from Build.MODEL,
 * Build.MANUFACTURER, the API level or release string, the custom-ROM version reported by RomInfo,
 * and whether certain packages are present, so permission code can branch per device. Most model
 * tests use contains, so a shorter pattern also accepts longer model names that include it.
 * Package tests go through PermissionUtil.isPackageAvailable and may be answered from its cache.
 * PermissionUtil combines many of these checks to decide guide and background-protection support,
 * and most role predicates near the end delegate to a single lower-level check.
 */
package com.taltazo.permission.utils;

import android.os.Build;

import com.taltazo.base.util.RomInfo;
import app.util.log.Logger;

public class DeviceChecks {
    public static boolean isMeizuM463cOld() {
        // The package lookup runs only when the model substring matches, and the API test is
        // strictly below 21 (LOLLIPOP), so any device on API 21 or later returns false.
        return Build.MODEL.contains("M463C") && PermissionUtil.isPackageAvailable("com.meizu.safe") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMiNotePro22() {
        // Needs all three conditions: the model substring, the V8 custom-ROM token via isRomV8,
        // and API level exactly 22, one above LOLLIPOP.
        return Build.MODEL.contains("MI NOTE Pro") && isRomV8() && Build.VERSION.SDK_INT == 22;
    }

    public static boolean isMi4c() {
        // Model-only substring test with no API condition; isMi4cAndroid7 applies the same pattern
        // plus API 24.
        return Build.MODEL.contains("Mi-4c");
    }

    public static boolean hasZteSafeApp() {
        // True when either entry of zteSafePackages is available; anyPackageInstalled stops at the
        // first hit.
        return PermissionUtil.anyPackageInstalled(PermissionUtil.zteSafePackages); //zte安全卫士
    }

    public static boolean isCustomRom() {
        // Every isRomV* check and isRomAndroid4 test this first, and short-circuit evaluation
        // means the ROM version string is read only when it is true.
        return RomInfo.isCustomRom();
    }

    public static boolean isAndroid6() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isRomV10() {
        // Exact, case-insensitive token match: a version of v10 passes but V10.1 does not, and a
        // null version yields false because the constant is the receiver of equalsIgnoreCase.
        return isCustomRom() && "V10".equalsIgnoreCase(getRomVersion());
    }

    public static boolean isRomV5() {
        // Same pattern as isRomV10 with another token; since the tokens differ, one version string
        // satisfies at most one of isRomV5 through isRomV10.
        return isCustomRom() && "V5".equalsIgnoreCase(getRomVersion());
    }

    public static boolean isRomV6() {
        return isCustomRom() && "V6".equalsIgnoreCase(getRomVersion());
    }

    public static boolean isRomV7() {
        return isCustomRom() && "V7".equalsIgnoreCase(getRomVersion());
    }

    public static boolean isRomV8() {
        return isCustomRom() && "V8".equalsIgnoreCase(getRomVersion());
    }

    public static boolean isRomV9() {
        return isCustomRom() && "V9".equalsIgnoreCase(getRomVersion());
    }

    public static boolean isNx569hAndroid6() {
        // Uses equals, so the model must match exactly, unlike the substring tests around it.
        return "NX569H".equals(Build.MODEL) && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isModel1107() {
        return Build.MODEL.contains("1107");
    }

    public static boolean isA33mAndroid5() {
        // isOppoA33mAndroid5 uses a longer pattern that contains this one, so every device it
        // accepts is accepted here too, but not the reverse.
        return Build.MODEL.contains("A33m") && (Build.VERSION.SDK_INT == 22);
    }

    public static boolean isOppoA33mAndroid5() {
        return Build.MODEL.contains("OPPO A33m") && (Build.VERSION.SDK_INT == 22);
    }

    public static boolean isA33m() {
        return Build.MODEL.contains("A33m");
    }

    public static boolean isA57() {
        return Build.MODEL.contains("A57");
    }

    public static boolean isA59() {
        return Build.MODEL.contains("A59");
    }

    public static boolean isR11stAndroid7() {
        return Build.MODEL.contains("R11st") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public static boolean isR9tm() {
        return Build.MODEL.contains("R9tm");
    }
    public static boolean isR9tmAndroid5() {
        return Build.MODEL.contains("R9tm") && Build.VERSION.SDK_INT == 22;
    }
    public static boolean isR9m() {
        return Build.MODEL.contains("R9m");
    }


    public static boolean isX7Android6() {
        // The two-character pattern matches any model containing it anywhere, combined with API
        // 23.
        return Build.MODEL.contains("X7") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isRedmiGroupAffected() {
        // True if any of the four checks holds; three require API 23 and the last requires API 25,
        // so the group spans two API levels.
        return isRedmi3sAndroid6() || isRedmiNote4Android6() || isRedmi4aAndroid6() || isRedmiNote5aAndroid7();
    }

    public static boolean isRedmi3sAndroid6() {
        return Build.MODEL.contains("Redmi 3S") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isRedmi4aAndroid6() {
        return Build.MODEL.contains("Redmi 4A") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isRedmi5PlusAndroid7() {
        return Build.MODEL.contains("Redmi 5 Plus") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public static boolean isHmNote1sAndroid4() {
        return Build.MODEL.contains("HM NOTE 1S") && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    /**
     * Single point through which every isRomV* check reads the ROM version from RomInfo.
     */
    private static String getRomVersion() {
        return RomInfo.getVersion();
    }

    public static boolean isRedmiNote4Android6() {
        return Build.MODEL.contains("Redmi Note 4") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isGionee() {
        String manufacturer = Build.MODEL;
        // The local holds Build.MODEL, not the manufacturer; the two-letter pattern matches
        // wherever those letters appear in the model string.
        return manufacturer.contains("GN") || manufacturer.contains("GIONEE");
    }

    public static boolean isRedmiNote4xAndroid7() {
        // Its pattern contains the one in isRedmiNote4Android6, so the two checks are told apart
        // only by API level, 24 here and 23 there.
        return Build.MODEL.contains("Redmi Note 4X") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N;
    }

    public static boolean isHm1sLteTdAndroid4() {
        return Build.MODEL.contains("HM 1SLTETD") && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public static boolean isRedmiNote5aAndroid7() {
        return Build.MODEL.contains("Redmi Note 5A") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public static boolean hasHuaweiManager() {
        // May be answered from the installed-package cache; the isAndroid*WithHuaweiManager checks
        // pair it with one exact API level.
        return PermissionUtil.isPackageAvailable("com.huawei.systemmanager");
    }

    public static boolean isRedmiNote5Android81() {
        return Build.MODEL.contains("Redmi Note 5") && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    public static boolean isAlpAl00Android9() {
        return Build.MODEL.contains("ALP-AL00") && Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }

    public static boolean isRedmiNote2() {
        return Build.MODEL.contains("Redmi Note 2");
    }

    public static boolean isAndroid6WithHuaweiManager() {
        // The API test comes first, so the package lookup runs only on API 23.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M && hasHuaweiManager();
    }

    public static boolean hasSamsungSmartManager() {
        return PermissionUtil.anyPackageInstalled(PermissionUtil.samsungMemoryPackages);
    }

    public static boolean isAndroid8WithHuaweiManager() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && hasHuaweiManager();
    }

    public static boolean isSamsungAndroid5x() {
        // The package test gates the parse, so without any of those packages the release string is
        // never read.
        if (PermissionUtil.anyPackageInstalled(PermissionUtil.samsungMemoryPackages)) {
            try {
                // All dots are removed before parsing: 5.0.2 becomes 502 and 5.1 becomes 51, and
                // both pass the ranges below, while 6.0 becomes 60 and 5 stays 5, and both fail.
                int ver = Integer.valueOf(Build.VERSION.RELEASE.replace(".", ""));
                // && binds tighter than ||, so this reads as 500 to 599 or 50 to 59.
                return ver >= 500 && ver < 600 || ver >= 50 && ver < 60;
            } catch (NumberFormatException e) {
            }
        }
        // Also reached from the empty catch when the dot-free release string is not an integer,
        // such as 5.1.1-beta.
        return false;
    }

    public static boolean isAndroid9WithHuaweiManager() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P && hasHuaweiManager();
    }

    public static boolean isSamsungAndroid6x() {
        String model = Build.VERSION.RELEASE;
        try {
            String pre = model;
            if (model.contains(".")) {
                // Keeps only the text before the first dot: 6.0.1 gives 6, and a release with no
                // dot, such as 7, is parsed whole.
                pre = model.substring(0, model.indexOf("."));
            }
            int ver = Integer.valueOf(pre);
            // The parse runs before the package test, so a non-numeric major part returns false
            // without any package lookup.
            return hasSamsungSmartManager() && ver >= 6 && ver < 7;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isBlaAl00Android81() {
        return Build.MODEL.contains("BLA-AL00") && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    public static boolean isSamsungAndroid7x() {
        String model = Build.VERSION.RELEASE;
        try {
            String pre = model;
            if (model.contains(".")) {
                pre = model.substring(0, model.indexOf("."));
            }
            int ver = Integer.valueOf(pre);
            Logger.info("OSUtil", " " + ver);
            // Same major-version parse as isSamsungAndroid6x: 7.1.1 gives 7 and passes, 8.0 gives
            // 8 and fails.
            return hasSamsungSmartManager() && ver >= 7 && ver < 8;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isCamAl00Android6() {
        return Build.MODEL.contains("CAM-AL00") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isSamsungN9009Android4() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && "SM-N9009".equals(Build.MODEL) && Build.VERSION.SDK_INT == 19;
    }

    public static boolean isCltAl01Android9() {
        return Build.MODEL.contains("CLT-AL01") && Build.VERSION.SDK_INT == 28;
    }

    public static boolean hasIqooSecure() {
        return PermissionUtil.isPackageAvailable("com.iqoo.secure");
    }

    public static boolean isChe1Android4() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && Build.MODEL.contains("Che1-CL20");
    }

    public static boolean isIqooAboveAndroid6() {
        // Strictly above 23; together with isIqooAndroid6 (equal) and isIqooBelowAndroid6 (below)
        // these split the API range, so on a device with the package exactly one holds.
        return hasIqooSecure() && Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    public static boolean isHuaweiD2Android4() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && Build.MODEL.contains("HUAWEI D2-2010");
    }

    public static boolean isIqooAndroid6() {
        return hasIqooSecure() && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isFrdAl00Android7() {
        return Build.MODEL.contains("FRD-AL00") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N;
    }

    public static boolean isIqooBelowAndroid6() {
        return hasIqooSecure() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isIqooX20aAndroid7() {
        // Needs the package, the model substring and API 25 together.
        return hasIqooSecure() && Build.MODEL.contains("X20A") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public static boolean isKiwAl10Android6() {// KIW-AL10
        return Build.MODEL.contains("KIW-AL10") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isIqooX9iAndroid7() {
        return hasIqooSecure() && Build.MODEL.contains("X9i") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public static boolean isMlaAl00Android6() {//HUAWEI MLA-AL00
        return Build.MODEL.contains("HUAWEI MLA-AL00") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isY85aAndroid81() {
        return Build.MODEL.contains("Y85A") && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    public static boolean isHuaweiP7Android5() {
        return Build.MODEL.contains("HUAWEI P7-L00") && Build.VERSION.SDK_INT == 22;
    }

    public static boolean isPlkAl10Android6() {
        return Build.MODEL.contains("PLK-AL10") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isMi5Android6() {
        // This pattern is a prefix of the one in isMi5sPlusAndroid7, so a model containing that
        // longer name also passes here when on API 23.
        return Build.MODEL.contains("MI 5") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isSdkAndroid6() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isMi5sPlusAndroid7() {
        return Build.MODEL.contains("MI 5s Plus") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N;
    }

    public static boolean isSdkAndroid7() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N;
    }

    public static boolean isMi5sPlusAndroid8() {
        return Build.MODEL.contains("MI 5s Plus") && Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    public static boolean isSdkAndroid8() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    public static boolean isMi8SeAndroid81() {
        return Build.MODEL.contains("MI 8 SE") && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    public static boolean isSdkAndroid81() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    public static boolean isMixAndroid8() {
        return Build.MODEL.contains("MIX") && Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    public static boolean isSdkAndroid9() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }

    public static boolean isRomAndroid4() {
        // Any custom ROM on exactly API 19, whatever its version token.
        return isCustomRom() && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public static boolean isTagAl00Android5() {
        return Build.MODEL.contains("HUAWEI TAG-AL00") && Build.VERSION.SDK_INT == 22;
    }

    public static boolean isMi4cAndroid7() {
        return Build.MODEL.contains("Mi-4c") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N;
    }

    public static boolean isOe106Android81() {
        return "OE106".equals(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    public static boolean isRomV6Android4() {
        // Builds on isRomV6, so it needs a custom ROM, the V6 token and API 19, written as a
        // literal here and as KITKAT in isRomV7Android4.
        return isRomV6() && Build.VERSION.SDK_INT == 19;
    }

    public static boolean isMeizuSafeBelowAndroid5() {
        // isMeizuM463cOld applies these same two tests plus a model condition.
        return PermissionUtil.isPackageAvailable("com.meizu.safe") && Build.VERSION.SDK_INT < 21;
    }

    public static boolean isRomV7Android4() {
        return isRomV7() && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    // ROMs whose own permission screens the guide strategies open
    public static boolean isVendorRom() {
        // Most role predicates below are one-line delegations, so the device check behind a role
        // changes on that single line.
        return hasZteSafeApp();
    }

    public static boolean isLegacyRom() {
        return isNx569hAndroid6();
    }

    public static boolean isSecurityCenterRom() {
        return isOe106Android81();
    }

    public static boolean isPhoneManagerRom() {
        // The only role predicate that reads Build.MANUFACTURER directly, compared
        // case-insensitively.
        return "OnePlus".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isPermissionCenterRom() {
        return isMiuiPermCenter();
    }

    public static boolean isSafeCenterRom() {
        return hasSamsungSmartManager();
    }

    public static boolean isGuardRom() {
        return isMeizuSafeBelowAndroid5();
    }

    public static boolean isSystemManagerRom() {
        return hasHuaweiManager();
    }

    public static boolean isMiuiPermCenter() {
        return PermissionUtil.isPackageAvailable("com.miui.securitycenter");
    }

    /**
     * ROMs that kill the app while its floating-window switch is changed.
     */
    public static boolean isStrictBackgroundRom() {
        return isCustomRom();
    }

    /**
     * Where the default-dialer step does not apply: before Android 6, and on iQOO secure devices.
     */
    public static boolean isSystemDialingExempt() {
        // The API test short-circuits, so the package lookup runs only on API 23 and later.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasIqooSecure();
    }
}
