/*
 * Runs one round of runtime permission requests through a relay Activity. request() records every
 * asked permission, queues the ungranted ones and launches PermissionFakeActivity, whose onCreate
 * calls start(). start() moves to the settings queue each permission that shows no rationale and
 * was asked before, according to a SharedPreferences flag. dispatchNext() then issues the system
 * request; failing that it opens the app's settings page, and failing that it reports the granted
 * and ungranted split and finishes the Activity. The result hooks drain the queues and call
 * dispatchNext again, and onActivityDestroy resets the shared state.
 */
package com.taltazo.permission.checker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.util.log.Logger;

import com.taltazo.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 权限请求调度中心
 */
public class PermissionShell {

    /**
     * Kept only for the current round; dropped when the relay Activity finishes or is destroyed.
     */
    private PermissionCallback callback;
    /**
     * Holds every permission passed to request(), granted or not, and the final summary re-checks
     * each one. A permission passed twice appears twice in that summary.
     */
    private List<String> pendingPermissions; // 当前请求的所有权限

    private Activity activity; // 已经附加的Activity

    /**
     * Holds ungranted permissions still waiting for requestPermissions. start() may move entries
     * to settingsPermissions, and result handling removes answered ones.
     */
    private LinkedList<String> normalPermissions = new LinkedList<>(); // 要走正常流程的权限请求

    /**
     * Drained in a single pass when the settings page returns with code 43.
     */
    private List<String> settingsPermissions = new ArrayList<>(); // 要从设置页面拿的权限
    private Context appContext;
    private static PermissionShell sInstance;

    private PermissionShell() {
        pendingPermissions = new ArrayList<>();
    }

    /**
     * 保存标志
     * @param permission 权限
     * @param firstRequest 请求的状态
     */
    private void saveFirstRequestFlag(String permission, boolean firstRequest) {
        if (appContext != null) {
            // Stores false once a permission has been asked, so a later start() sends it to
            // settings when no rationale is shown. Does nothing while no app context is set.
            appContext.getSharedPreferences("permission_pref_key", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(permission, firstRequest).apply();
        }
    }

    /**
     * 获取单例，保存的是ApplicationContext
     * @param context 权限的上下文
     * @return 中心代理类单例
     */
    public static synchronized PermissionShell getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PermissionShell.class) {
                sInstance = new PermissionShell();
                sInstance.appContext = context.getApplicationContext();
            }
        }
        return sInstance;
    }

    /**
     * 需要获取的正常流程的权限列表
     * @return 正常流程权限的数组
     */
    private String[] toArray() {
        String[] array = new String[normalPermissions.size()];
        for (int i = 0; i < normalPermissions.size(); i++) {
            array[i] = normalPermissions.get(i);
        }
        return array;
    }

    /**
     * 构建需要从设置页面获取的权限的提醒信息
     * @return 权限名称
     */
    private String buildSettingsMessage() {
        // Maps each settings permission to its group label and keeps unique, non-empty labels in
        // first-seen order. For example, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and CAMERA
        // give the two labels 存储 and 相机, joined with ", ".
        List<String> permissions = new ArrayList<>();
        for(int i = 0; i < settingsPermissions.size(); i++) {
            String permission = settingsPermissions.get(i);
            String name = getPermissionGroupName(permission);
            if (!TextUtils.isEmpty(name) && !permissions.contains(name)) {
                permissions.add(name);
            }
        }
        String names = TextUtils.join(", ", permissions);
        // Generic prompt used when no settings permission has a known label.
        String format = "请确认应用权限状况";
        if (!TextUtils.isEmpty(names)) {
            format = String.format("请前往 \"权限\" 开启 %s 功能", names);
        }
        return format;
    }

    private String getPermissionGroupName(String permission) {
        // Permissions not listed below map to the empty string, which buildSettingsMessage skips.
        String name = "";
        switch(permission) {
            case Manifest.permission.CALL_PHONE:
                name = "电话";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                name = "存储";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                name = "位置";
                break;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                name = "通讯录";
                break;
            case Manifest.permission.CAMERA:
                name = "相机";
                break;
            case Manifest.permission.RECORD_AUDIO:
                name = "麦克风";
                break;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_SMS:
                name = "短信";
                break;
        }
        return name;
    }

    /**
     * 是否是第一次请求权限
     * @param permission 检测的权限
     * @return 是否是第一次申请权限了
     */
    private boolean isFirstRequest(String permission) {
        if (appContext != null) {
            return appContext.getSharedPreferences("permission_pref_key", Context.MODE_PRIVATE).getBoolean(permission, true); // 没有记录时视为第一次请求
        }
        return true;
    }

    /**
     * 调度下一步：先请求正常流程的权限，再前往设置页面，
     * 全部处理完后回调结果并结束中转Activity
     */
    private void dispatchNext() {
        if (activity == null) { // 上下文中转的那个activity消失掉了
            return;
        } else {
            if (normalPermissions.size() > 0) { // 有正常权限申请流程的数据
                Logger.info("PermissionShell","request normal permissions");
                // Asks for every queued normal permission in one batch under code 42. The answer
                // arrives in onRequestPermissionsResult, which removes the answered permissions
                // before calling back here.
                ActivityCompat.requestPermissions(activity, toArray(), 42);
            } else if (settingsPermissions.size() > 0) { // 前往设置页面获取的流程
                // The settings page is only reached once the normal queue is empty. Its return
                // arrives as code 43 in onActivityResult.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + appContext.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                ActivityCompat.startActivityForResult(activity, intent, 43, null);
                // 提醒用户需要开启的权限
                ToastUtils.showWithDuration(appContext, buildSettingsMessage() , Toast.LENGTH_LONG);
                Logger.info("PermissionShell","goto setting page.");
            } else { // 本次权限已经全部做完了
                if (callback != null) {
                    // 按当前状态把本次请求的权限分成已允许和未允许两组
                    List<String> allowed = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    // Grant state is read fresh here, so a permission turned on in settings lands
                    // in the allowed list even if it was reported denied earlier.
                    for(int i = 0; i < pendingPermissions.size(); i++) {
                        String permission = pendingPermissions.get(i);
                        if (PermissionHelper.isGranted(permission)) {
                            allowed.add(permission);
                        } else {
                            denied.add(permission);
                        }
                    }
                    callback.onPermissionsResult(allowed, denied); // 回调收集的结果
                }
                if (activity != null) {
                    // Nulling activity and callback makes any later dispatchNext return early. The
                    // lists are cleared when the finished Activity's onDestroy reaches
                    // onActivityDestroy.
                    ActivityCompat.finishAfterTransition(activity); // 结束中转的Activity
                    activity = null;
                    callback = null;
                }
            }
        }
    }

    /**
     * 请求权限：记下本次的权限和回调，未允许的交给中转Activity去请求
     * @param permissions 要请求的权限
     * @param callback 结果回调
     */
    public void request(String[] permissions, PermissionCallback callback) {
        // Replaces any callback from an earlier unfinished round; the lists are appended to, not
        // reset.
        this.callback = callback;
        for (String permission : permissions) {
            pendingPermissions.add(permission);
            // Already-granted permissions skip the request but still appear in the final summary.
            if (!PermissionHelper.isGranted(permission)) {
                normalPermissions.add(permission);
            }
        }
        // NEW_TASK is required because the Activity is started from the application context, not
        // from an Activity.
        Intent intent = new Intent(appContext, PermissionFakeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * 中转Activity销毁时清理状态
     */
    public void onActivityDestroy() {
        Logger.info("PermissionShell","onActivityDestroy");
        activity = null;
        callback = null;
        // Normal and settings lists are emptied here so a later request starts fresh.
        normalPermissions.clear();
        settingsPermissions.clear();
        pendingPermissions.clear();
    }

    /**
     * 开始请求权限
     * @param activity 透明通道Activity
     */
    public void start(Activity activity) {
        // Must be set before dispatchNext, which does nothing without an Activity.
        this.activity = activity; // 保存中转Activity
        for (Iterator<String> iterator = normalPermissions.iterator(); iterator.hasNext(); ) {
            String permission = iterator.next();
            // A false rationale covers both a never-asked permission and one the user blocked, and
            // the stored first-request flag tells the two apart.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, permission)) {
                // 返回true表示用户之前拒绝过，但没有勾选不再提醒
                Logger.info("PermissionShell",permission + " should show request rationale");
            } else {
                Logger.info("PermissionShell",permission + " should not show request rationale");
                if (this.isFirstRequest(permission)) {
                    // 首次请求此权限，进入请求流程，保存标志
                    Logger.info("PermissionShell",permission + " : really the first time request permission");
                    saveFirstRequestFlag(permission, false);
                } else {
                    // 不是首次请求，改为从权限设置页面获取
                    Logger.info("PermissionShell",permission + " : not the first time request permission,so add to setting permission list");
                    // Removes through the iterator so that the entry can leave normalPermissions
                    // during iteration without a ConcurrentModificationException.
                    iterator.remove();
                    settingsPermissions.add(permission);
                }
            }
        }
        // 开始执行系统级别权限请求
        this.dispatchNext();
    }

    /**
     * 透传中转Activity的结果回调
     * 只处理设置页面返回的请求码
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("PermissionShell","request code is :" + requestCode);
        // Other request codes are ignored. For 43, each settings permission is re-checked,
        // reported once and removed, so dispatchNext falls through to the summary.
        if (requestCode == 43) {
            PermissionCallback callback = null;
            for(Iterator<String> iterator = settingsPermissions.iterator();iterator.hasNext();) {
                String permission = iterator.next();
                if (PermissionHelper.isGranted(permission)) {
                    callback = this.callback;
                    if (callback != null) {
                        callback.onPermissionGranted(permission);
                    }
                } else {
                    callback = this.callback;
                    if (callback != null) {
                        callback.onPermissionDenied(permission);
                    }
                }
                iterator.remove();
            }
            dispatchNext();
        }
    }

    /**
     * 透传的权限请求结果回调
     * @param requestCode 请求码
     * @param permissions 本次请求的权限
     * @param grantResults 每个权限的结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback localCallback = null;
        // Indexes grantResults by the position in permissions, so both arrays are read in step.
        for (int i = 0; i < permissions.length; i++) {
            String s = permissions[i];
            Logger.debug("PermissionShell",s + ":" + grantResults[i]);
            // Removing answered permissions keeps dispatchNext from requesting them again;
            // an empty (cancelled) result empties the whole queue below.
            normalPermissions.remove(s); // 移除已经处理过的权限
            // Result values outside these cases give no per-permission callback, but the
            // permission is still removed from the queue.
            switch (grantResults[i]) {
                // -2 也按拒绝处理
                case PackageManager.PERMISSION_DENIED: // 拒绝了
                case -2:
                    if ((localCallback = this.callback) != null) {
                        localCallback.onPermissionDenied(s);
                    }
                    break;
                case PackageManager.PERMISSION_GRANTED: // 允许
                    if ((localCallback = this.callback) != null) {
                        localCallback.onPermissionGranted(s);
                    }
                    break;
            }
        }
        // Without this, dispatchNext would issue the same batch again after an empty result.
        if (permissions.length == 0) {
            normalPermissions.clear();
        }
        dispatchNext();
    }

}
