package com.taltazo.permission;

import android.content.Context;

import com.taltazo.permission.huawei.HuaweiPermissionGuide;
import com.taltazo.permission.huawei.accessibility.HuaweiGuideFull;
import com.taltazo.permission.huawei.guide.HuaweiGuideAlt;
import com.taltazo.permission.huawei.guide2.HuaweiSettingsGuide;
import com.taltazo.permission.huawei.marshmallow.HuaweiGuideStrategy;
import com.taltazo.permission.huawei.twostep.HuaweiTwoStepGuide;
import com.taltazo.permission.meizu.MeizuPermissionGuide;
import com.taltazo.permission.miui.MiuiPermissionGuideStrategy;
import com.taltazo.permission.oneplus.OnePlusStrategyGenerator;
import com.taltazo.permission.oppo.OppoColorOSPermissionGuideStrategy;
import com.taltazo.permission.oppo.OppoPermissionGuideStrategy;
import com.taltazo.permission.oppo.Oppo_2_0_PermissionGuideStrategy;
import com.taltazo.permission.samsung.SamsungStrategy;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.vivo.VivoGuideStrategy;

public class PermissionGuideStrategyFactory {
    /**
     * distinguish between different branded ROM of mobile phones and provide guide strategy
     * @return Strategy implementation
     */
    public static IPermissionGuideStrategy createStrategy(Context context) {
        return createStrategyFor(context, false);
    }

    /**
     * Checks run in order and the first match wins, so ROM checks come before package probes.
     * Moving a branch can change which strategy a device gets.
     */
    public static IPermissionGuideStrategy createStrategyFor(Context context, boolean checkPermission) {
        if (DeviceChecks.isRomV5() || DeviceChecks.isRomV6() ||
                DeviceChecks.isRomV7() || DeviceChecks.isRomV8()) {
            return new MiuiPermissionGuideStrategy(context, checkPermission);
        }

        if (DeviceChecks.isRomV9() || DeviceChecks.isRomV10()) {
            return new MiuiPermissionGuideStrategy(context, checkPermission);
        }

        // All Huawei variants are chosen by model first, then by SDK level. Anything unmatched
        // falls back to HuaweiPermissionGuide.
        if (PermissionUtil.isPackageAvailable("com.huawei.systemmanager")) {
            if (DeviceChecks.isTagAl00Android5() || DeviceChecks.isHuaweiP7Android5()) {
                return new HuaweiGuideAlt(context);
            } else if (DeviceChecks.isSdkAndroid7()) {
                return new HuaweiGuideFull(context);
            } else if (DeviceChecks.isSdkAndroid8()
                    || DeviceChecks.isSdkAndroid81()
                    || DeviceChecks.isSdkAndroid9()) {
                return new HuaweiSettingsGuide(context);
            } else if (DeviceChecks.isHuaweiD2Android4() || DeviceChecks.isChe1Android4()) {
                return new HuaweiTwoStepGuide(context);
            } else if (DeviceChecks.isKiwAl10Android6() ||
                    DeviceChecks.isPlkAl10Android6() || DeviceChecks.isSdkAndroid6()) {
                return new HuaweiGuideStrategy(context);
            } else {
                return new HuaweiPermissionGuide(context);
            }
        }

        // The three Oppo package sets are tried from the newest strategy to the oldest, so a
        // device with several sets installed takes the first match.
        if (PermissionUtil.anyPackageInstalled(PermissionUtil.colorOsSafePackages)) {
            return new OppoColorOSPermissionGuideStrategy(context, true);
        }

        if (PermissionUtil.anyPackageInstalled(PermissionUtil.colorSafePackages)) {
            return new OppoPermissionGuideStrategy(context, checkPermission);
        }

        if (PermissionUtil.anyPackageInstalled(PermissionUtil.oppoSafePackages)) {
            return new Oppo_2_0_PermissionGuideStrategy(context, checkPermission);
        }

        if (PermissionUtil.isPackageAvailable("com.meizu.safe")) {
            return new MeizuPermissionGuide(context, checkPermission);
        }

        if (DeviceChecks.hasIqooSecure()) {
            return new VivoGuideStrategy(context, checkPermission);
        }

        if (DeviceChecks.hasZteSafeApp()) {
            return new ZtePermissionGuide(context);
        }

        // Nubio and JianGuoPro2s are matched by exact device model and Android version only.
        if (DeviceChecks.isNx569hAndroid6()) {
            return new NubioPermissionGuideStrategy(context, false);
        }

        if (DeviceChecks.isOe106Android81()) {
            // OnePlus strategies always get true instead of the caller's checkPermission.
            return new JianGuoPro2sPermissionGuideStrategy(context, false);
        }
        if (OnePlusStrategyGenerator.isOnePlusDevice()) {
            return OnePlusStrategyGenerator.createStrategy(context, true);
        }
        if(DeviceChecks.hasSamsungSmartManager()) {
            return new SamsungStrategy(context, checkPermission);
        }

        // Fallback strategy. PermissionGuideCheck treats it as "guide not supported".
        return new GenericPermissionGuideStrategy(context);
    }
}
