package com.taltazo.permission.checker;

import java.util.List;

/**
 * 权限回调
 */
public interface PermissionCallback {
    /**
     * 本次所有权限处理完后的汇总结果回调
     * @param grantedPermissions 已允许的权限
     * @param needGotoSettingsPermissions 仍未允许的权限
     */
    void onPermissionsResult(List<String> grantedPermissions, List<String> needGotoSettingsPermissions);

    /**
     * 权限结果的一个个权限回调
     * 因为上面的2个结果回调的权限可能在这里也会有
     * 建议区分开来逻辑
     * @param granted 已允许的权限
     */
    void onPermissionGranted(String granted);

    /**
     * 单个权限被拒绝的回调
     * @param denied 被拒绝的权限
     */
    void onPermissionDenied(String denied);

}
