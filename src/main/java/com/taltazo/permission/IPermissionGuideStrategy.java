/*
 * Base class for guiding a user through per-device permission settings. Static tables map each
 * permission key to a title, a summary, a bit flag and, for vendor variants, a canonical key.
 * `performAction` sends a key to a `complete*` hook, which records it in `currentPermission` and
 * writes a "setted_" flag to `PermissionPrefs`. `getUnsetPermissions` reads those flags back
 * through the alias table, while `isPermissionGranted` asks `PermissionHelper` or reads
 * "done_setted_" flags. Static helpers check and request the default-dialer role through
 * `TelecomManager`, `RoleManager` and telecom intents. Subclasses supply the key list, the hooks
 * and the overlay and accessibility behaviour.
 */
package com.taltazo.permission;

import android.accessibilityservice.AccessibilityService;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.util.log.Logger;
import com.taltazo.base.ui.dialog.CommonDialog;
import com.taltazo.base.util.MainThreadPoster;
import com.taltazo.base.util.ToastUtils;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.strategy.PermissionStrategyFactory;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.DisplayUtils;
import com.taltazo.permission.utils.KeyInterceptLayout;
import com.taltazo.permission.utils.Permission;
import com.taltazo.permission.utils.PermissionPrefs;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.ResourceUtil;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.vivo.VIVO_VERSION;
import com.taltazo.permission.vivo.VivoGuideStrategy;
import com.taltazo.permission.vivo.VivoPermissionChecker;
import com.taltazo.permission.vivo.VivoPermissionStrategy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class IPermissionGuideStrategy {
    /**
     * Title text per permission key, filled once by an anonymous `HashMap` subclass when the class
     * is first initialized, so the resource strings are read then and not again. Several keys
     * share a string, for example "data_permission" uses the default title. Keys with no entry,
     * such as "install_short_cut" or "meizu_white_list", give null from `get`.
     */
    public static Map<String, String> permissionTextMap = new HashMap<String, String>() {
        {
            put("default_permission", ResourceUtil.getStringRes(Strings.permission_default_title));
            put("autoboot_permission", ResourceUtil.getStringRes(Strings.permission_autoboot_title));
            put("autoboot_2_permission", ResourceUtil.getStringRes(Strings.permission_autoboot_2_title));
            put("background_protect_permission_MIUI5", StringUtils.getFormattedAppString(Strings.permission_background_protect_miui5_title));
            put("call_permission", ResourceUtil.getStringRes(Strings.permission_call_title));
            put("background_protect_permission", ResourceUtil.getStringRes(Strings.permission_background_protect_title));
            put("data_permission", ResourceUtil.getStringRes(Strings.permission_default_title));
            put("toast_permission", ResourceUtil.getStringRes(Strings.permission_toast_title));
            put("application_permission", ResourceUtil.getStringRes(Strings.permission_application_title));
            put("background_protect_permission_lock", ResourceUtil.getStringRes(Strings.permission_background_protect_lock_title));
            put("background_protect_permission_miui", ResourceUtil.getStringRes(Strings.permission_background_protect_miui_title));
            put("background_protect_permission_huawei_v4", ResourceUtil.getStringRes(Strings.permission_background_protect_huawei_v4_title));
            put("white_list", ResourceUtil.getStringRes(Strings.permission_white_list_title));
            put("zte_white_list", ResourceUtil.getStringRes(Strings.permission_zte_white_list_title));
            put("smartision_background_protect_permission", ResourceUtil.getStringRes(Strings.permission_smartisan_background_protect_title));
            put("notification", ResourceUtil.getStringRes(Strings.permission_notification_title));
            put("call_phone_permission", ResourceUtil.getStringRes(Strings.permission_call_phone_title));
            put("background_frozen_permission", ResourceUtil.getStringRes(Strings.permission_background_frozen_title));
            put("oppo_background_frozen_permission", ResourceUtil.getStringRes(Strings.permission_oppo_background_frozen_title));
            put("oppo_doze_permission", ResourceUtil.getStringRes(Strings.permission_doze_title));
            put("background_running_permission", ResourceUtil.getStringRes(Strings.permission_background_running_title));
            put("power_optimization", ResourceUtil.getStringRes(Strings.permission_power_optimization_title));
            put("read_calllog_permission", ResourceUtil.getStringRes(Strings.permission_read_calllog_title));
            put("don_not_optimize_power", ResourceUtil.getStringRes(Strings.permission_dont_optimize_power_title));
            put("doze_permisison", ResourceUtil.getStringRes(Strings.permission_doze_title));
            put("read_contact_permission", ResourceUtil.getStringRes(Strings.permission_read_contact_title));
            put("dial_noti_permission", ResourceUtil.getStringRes(Strings.permission_dial_noti_title));
            put("call_ringtone_permission", ResourceUtil.getStringRes(Strings.permission_call_ringtone_title));
            put("show_in_lockscreen_permission", ResourceUtil.getStringRes(Strings.permission_show_in_lockscreen_title));
            put("back_show_permission", ResourceUtil.getStringRes(Strings.permission_back_show_title));
            put("system_dialing_permission", ResourceUtil.getStringRes(Strings.permission_system_dialing_text));
        }
    };
    /**
     * Summary text per key, built the same way as the titles. "default_permission" holds the
     * default title rather than a summary. The oppo frozen summary is shared by three keys. Keys
     * such as "white_list" or "data_permission" have no summary and give null.
     */
    public static Map<String, String> permissionSummaryMap = new HashMap<String, String>() {
        {
            put("default_permission", ResourceUtil.getStringRes(Strings.permission_default_title));
            put("autoboot_permission", ResourceUtil.getStringRes(Strings.permission_autoboot_summary));
            put("autoboot_2_permission", ResourceUtil.getStringRes(Strings.permission_autoboot_summary));
            put("background_protect_permission_MIUI5", StringUtils.getFormattedAppString(Strings.permission_background_protect_summary));
            put("background_protect_permission", ResourceUtil.getStringRes(Strings.permission_background_protect_summary));
            put("toast_permission", ResourceUtil.getStringRes(Strings.permission_toast_summary));
            put("background_protect_permission_lock", ResourceUtil.getStringRes(Strings.permission_background_protect_lock_summary));
            put("background_protect_permission_miui", ResourceUtil.getStringRes(Strings.permission_background_protect_miui_summary));
            put("notification", ResourceUtil.getStringRes(Strings.permission_notification_summary));
            put("call_phone_permission", StringUtils.getFormattedAppString(Strings.permission_call_phone_summary));
            put("background_frozen_permission", ResourceUtil.getStringRes(Strings.permission_background_frozen_summary));
            put("oppo_background_frozen_permission", ResourceUtil.getStringRes(Strings.permission_oppo_background_frozen_summary));
            put("oppo_doze_permission", ResourceUtil.getStringRes(Strings.permission_oppo_background_frozen_summary));
            put("background_running_permission", ResourceUtil.getStringRes(Strings.permission_oppo_background_frozen_summary));
            put("read_calllog_permission", ResourceUtil.getStringRes(Strings.permission_read_calllog_summary));
            put("don_not_optimize_power", ResourceUtil.getStringRes(Strings.permission_dont_optimize_power_summary));
            put("doze_permisison", ResourceUtil.getStringRes(Strings.permission_doze_summary));
            put("read_contact_permission", ResourceUtil.getStringRes(Strings.permission_read_contact_summary));
            put("dial_noti_permission", ResourceUtil.getStringRes(Strings.permission_dial_noti_summary));
            put("call_ringtone_permission", ResourceUtil.getStringRes(Strings.permission_call_ringtone_summary));
            put("show_in_lockscreen_permission", ResourceUtil.getStringRes(Strings.permission_show_in_lockscreen_summary));
            put("back_show_permission", ResourceUtil.getStringRes(Strings.permission_back_show_summary));
            put("allow_noti_permission", ResourceUtil.getStringRes(Strings.permission_allow_noti_summary));
            put("install_short_cut", ResourceUtil.getStringRes(Strings.permission_install_shortcut_summary));
            put("system_dialing_permission", ResourceUtil.getStringRes(Strings.permission_system_dialing_text));
        }
    };
    /**
     * Each value is a single bit from 1 up to 262144, so flags can be combined with OR; for
     * example autoboot (2) | toast (4) gives 6. A bit names a group, not one key. All four
     * lock-style variants and "background_running_permission" share 16, and
     * "read_calllog_permission", "read_contact_permission" and "data_permission" share 8. The
     * values 512 and 1024 are not used.
     */
    public static Map<String, Integer> permissionFlagMap = new HashMap<String, Integer>() {
        {
            put("autoboot_permission", 2);
            put("autoboot_2_permission", 2);
            put("default_permission", 2);
            put("data_permission", 8);
            put("background_protect_permission", 1);
            put("background_protect_permission_MIUI5", 1);
            put("call_permission", 1);
            put("toast_permission", 4);
            put("application_permission", 1);
            put("background_protect_permission_lock", 16);
            put("background_protect_permission_miui", 16);
            put("background_protect_permission_huawei_v4", 16);
            put("meizu_white_list", 32);
            put("zte_white_list", 32);
            put("white_list", 32);
            put("smartision_background_protect_permission", 16);
            put("notification", 64);
            put("call_phone_permission", 128);
            put("background_frozen_permission", 256);
            put("oppo_background_frozen_permission", 256);
            put("oppo_doze_permission", 256);
            put("read_calllog_permission", 8);
            put("read_contact_permission", 8);
            put("don_not_optimize_power", 256);
            put("doze_permisison", 2048);
            put("background_running_permission", 16);
            put("dial_noti_permission", 4096);
            put("call_ringtone_permission", 8192);
            put("show_in_lockscreen_permission", 16384);
            put("back_show_permission", 32768);
            put("allow_noti_permission", 65536);
            put("install_short_cut", 131072);
            put("system_dialing_permission", 262144);
        }
    };
    /**
     * Maps a vendor or variant key to the key whose "setted_" flag stands for the whole group. The
     * groups match the hooks `performAction` calls. For example, "oppo_doze_permission" runs
     * `completeBackgroundFrozen`, which writes "setted_background_frozen_permission", the flag
     * this alias points at. Keys without an entry are their own canonical key.
     */
    public static Map<String, String> permissionAliasMap = new HashMap<String, String>() {
        {
            put("background_protect_permission_MIUI5", "background_protect_permission");
            put("background_protect_permission_miui", "background_protect_permission_lock");
            put("oppo_background_frozen_permission", "background_frozen_permission");
            put("oppo_doze_permission", "background_frozen_permission");
            put("autoboot_2_permission", "autoboot_permission");
            put("zte_white_list", "white_list");
            put("meizu_white_list", "white_list");
            put("smartision_background_protect_permission", "background_protect_permission_lock");
            put("background_protect_permission_huawei_v4", "background_protect_permission_lock");
            put("call_permission", "background_protect_permission");
            put("application_permission", "background_protect_permission");
        }
    };
    /**
     * Key of the last completed action. It is set by most `complete*` hooks. Those for background
     * running, doze, call log, contacts, background protect and data permission leave it as it
     * was.
     */
    protected String currentPermission;
    /**
     * Used for resources, the package manager, toasts and starting guide intents.
     */
    public Context context = null;

    /**
     * Subclasses pass the context that `startGuideIntent`, the colour getters and the toasts use
     * later.
     */
    public IPermissionGuideStrategy(Context context) {
        this.context = context;
    }

    /**
     * Invokes a method named "getSystemDialerPackage" on `TelecomManager` by reflection, so the
     * result names the system's built-in dialer rather than the current default. Returns null
     * below API 23 or when any of the four caught reflection exceptions occurs.
     * `changeDefaultDialer(false)` puts this value in its intent.
     */
    private static String getDefaultDialerPackage() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                TelecomManager tm = (TelecomManager) AppContext.getInstance().getContext()
                        .getSystemService("telecom");
                Class telecomManagerCls = Class.forName("android.telecom.TelecomManager");
                Method methodGetDefaultDialerPackage = telecomManagerCls.getMethod("getSystemDialerPackage",
                        new Class[0]);
                return (String) methodGetDefaultDialerPackage.invoke(tm);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Walks the configured permissions and returns false as soon as one equals `SYSTEM_DIALING`.
     * It returns true when none does, including when the list is empty.
     */
    private static boolean lacksSystemDialingPermission() {
        List<Permission> permissions = ConfigHandler.getInstance().getAllPermissions();
        Iterator permissionIterator = permissions.iterator();

        Permission permission;
        do {
            if (!permissionIterator.hasNext()) {
                return true;
            }

            permission = (Permission) permissionIterator.next();
        } while (!permission.equals(Permission.SYSTEM_DIALING));

        return false;
    }

    /**
     * Treats the dialer requirement as met (true) when system dialing is not configured. It also
     * returns true on a vivo device whose OS check fails, and below API 23. Only on a supported
     * vivo OS, or a non-vivo device on API 23+, does it ask `TelecomManager` whether this package
     * is the default.
     */
    @RequiresApi(
            api = 21
    )
    public static boolean isDefaultDialer() {
        if (lacksSystemDialingPermission()) {
            return true;
        } else if (VivoGuideStrategy.isVivoOsSupported()) {
            return isDefaultDialerSelf();
        } else if (!Build.MANUFACTURER.equalsIgnoreCase("vivo") && Build.VERSION.SDK_INT >= 23) {
            return isDefaultDialerSelf();
        } else {
            return true;
        }
    }

    /**
     * Compares the default dialer package with this app's package through `TextUtils.equals`.
     * Below API 23 the package is null, so the result is false. This can happen through the vivo
     * branch of `isDefaultDialer`, which does not check the API level.
     */
    @RequiresApi(api = 21)
    private static boolean isDefaultDialerSelf() {
        TelecomManager tm = (TelecomManager) AppContext.getInstance().getContext()
                .getSystemService("telecom");
        String pn = Build.VERSION.SDK_INT >= 23 ? tm.getDefaultDialerPackage() : null;
        return TextUtils.equals(pn, AppContext.getInstance().getContext().getPackageName());
    }

    /**
     * Increments "system_dialer_change_num" on every call, even below API 23; for example a stored
     * 0 becomes 1. From API 23, if the app is not yet the default dialer, it sets the "isDialer"
     * and "isChangePhone" flags and starts the request. Otherwise it shows a success dialog.
     */
    public static void showDefaultDialerResult(Context context) {
        PermissionPrefs.putInt("system_dialer_change_num",
                PermissionPrefs.getInt("system_dialer_change_num", 0) + 1);
        if (Build.VERSION.SDK_INT >= 23) {
            if (!isDefaultDialer()) {
                PermissionPrefs.putBoolean("isDialer", true);
                PermissionPrefs.putBoolean("isChangePhone", true);
                Intent intent = dialerRequestIntent();
                // The package extra is added to whichever intent `dialerRequestIntent` returns,
                // role request or telecom change action.
                intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME",
                        AppContext.getInstance().getContext().getPackageName());
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().getContext().startActivity(intent);
            } else {
                // The dialog text is the app name followed by a fixed phrase saying it is now the
                // default dialer, and the title reads "set successfully".
                CommonDialog dialog = new CommonDialog(context, 1);
                View view = LayoutInflater.from(context).inflate(Layouts.default_dialer_result, (ViewGroup) null);
                ((TextView) view.findViewById(Ids.default_dialer_result_text)).setText(ConfigHandler.getInstance().getAppName()
                        + "已作为您的默认拨号应用");
                dialog.setContentView(view);
                dialog.setTitle("设置成功");
                dialog.setPositiveButtonText(Strings.default_dialer_dialog_button);
                dialog.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // If the context is that activity, its `onPause` runs before the dialog
                        // shows (below) and its `onRestart` runs here after the button dismisses
                        // it, so the two calls bracket the dialog.
                        if (context instanceof PermissionGuideHalfAutoActivity) {
                            ((PermissionGuideHalfAutoActivity) context).onRestart();
                        }

                    }
                });
                if (context instanceof PermissionGuideHalfAutoActivity) {
                    ((PermissionGuideHalfAutoActivity) context).onPause();
                }

                dialog.show();
            }
        }

    }

    /**
     * From Android 10 the dialer is a role the app requests; before that the telecom change intent
     * asks for it.
     */
    private static Intent dialerRequestIntent() {
        if (Build.VERSION.SDK_INT >= 29) {
            // `RoleManager` is fetched by class from the application context. The role intent then
            // asks for `ROLE_DIALER` for this app.
            RoleManager roleManager = AppContext.getContext().getSystemService(RoleManager.class);
            return roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
        }
        // Callers add the package extra this action reads.
        return new Intent("android.telecom.action.CHANGE_DEFAULT_DIALER");
    }

    /**
     * Same result as `isDefaultDialer`, so it is also true when system dialing is not configured.
     */
    public static boolean isSystemDialingGranted() {
        return isDefaultDialer();
    }

    /**
     * Same as `showDefaultDialerResult`, including the counter increment.
     */
    public static void setDefaultDialer(Context context) {
        showDefaultDialerResult(context);
    }

    /**
     * Opens the system's default-apps settings, where the dialer is chosen.
     */
    public static void startSystemDialingSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The keys of this device's list that are not granted yet.
     */
    public List<String> getRequiredPermissions() {
        List<String> required = new ArrayList<>();
        for (String key : getPermissionList()) {
            // Goes through `isPermissionGranted`. So on an iQOO device that lists
            // "back_show_permission" but lacks the background-start permission, every other key
            // counts as granted and only back-show can be returned.
            if (!isPermissionGranted(key)) {
                required.add(key);
            }
        }
        return required;
    }

    /**
     * With isOwn, the request names this package (role intent from API 29). Without it, the plain
     * change action carries the built-in dialer package from `getDefaultDialerPackage`, which may
     * be null. Below API 23 nothing is started.
     */
    public static void changeDefaultDialer(boolean isOwn) {
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = isOwn ? dialerRequestIntent() : new Intent("android.telecom.action.CHANGE_DEFAULT_DIALER");
            intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME",
                    isOwn ? AppContext.getInstance().getContext().getPackageName()
                            : getDefaultDialerPackage());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().getContext().startActivity(intent);
        }

    }

    /**
     * Writes "run_" + key, for example "run_toast_permission". This marks that the action ran,
     * separately from the "setted_" result flags.
     */
    private void recordActionRun(String actionType) {
        PermissionPrefs.putString("run_" + actionType, "run");
    }

    /**
     * Logs and records the run before dispatching, so even an unknown key leaves a "run_" flag and
     * nothing else. Each group of variant keys ends in one shared hook, the same grouping the
     * alias map uses. For example, "zte_white_list" fails every earlier test and reaches
     * `completeWhiteList`.
     */
    public void performAction(final String actionType) {
        Logger.error("actionTypeFunction", "actionType = " + actionType);
        recordActionRun(actionType);
        // Both autoboot keys skip the whole chain and go to `completeAutoBoot`.
        if (!"autoboot_permission".equals(actionType) && !"autoboot_2_permission".equals(actionType)) {
            if ("read_calllog_permission".equals(actionType)) {
                this.completeReadCallLog();
            } else if ("read_contact_permission".equals(actionType)) {
                this.completeReadContacts();
            } else if (!"background_protect_permission".equals(actionType) && !"background_protect_permission_MIUI5".equals(actionType)
                    && !"call_permission".equals(actionType) && !"application_permission".equals(actionType)) {
                // The four background-protect variants were handled by the negated test above and
                // reach `completeBackgroundProtect(false)`.
                if ("toast_permission".equals(actionType)) {
                    this.completeToastPermission();
                } else if ("dial_noti_permission".equals(actionType)) {
                    this.completeDialNotification();
                } else if ("call_ringtone_permission".equals(actionType)) {
                    this.completeCallRingtone();
                } else if ("show_in_lockscreen_permission".equals(actionType)) {
                    this.completeShowInLockscreen();
                } else if ("back_show_permission".equals(actionType)) {
                    this.completeBackShow();
                } else if ("data_permission".equals(actionType)) {
                    this.completeDataPermission();
                } else if (!"background_protect_permission_lock".equals(actionType)
                        && !"background_protect_permission_miui".equals(actionType)
                        && !"smartision_background_protect_permission".equals(actionType)
                        && !"background_protect_permission_huawei_v4".equals(actionType)) {
                    // Lock variants go to `completeBackgroundProtectLock`, and the three
                    // white-list keys to `completeWhiteList`.
                    if (!"meizu_white_list".equals(actionType) && !"white_list".equals(actionType)
                            && !"zte_white_list".equals(actionType)) {
                        if ("notification".equals(actionType)) {
                            this.completeNotification();
                        } else if ("call_phone_permission".equals(actionType)) {
                            this.completeCallPhone();
                        } else if (!"background_frozen_permission".equals(actionType)
                                && !"oppo_background_frozen_permission".equals(actionType)
                                && !"oppo_doze_permission".equals(actionType)) {
                            // The frozen and oppo doze keys were routed to
                            // `completeBackgroundFrozen` by the test above. The remaining keys are
                            // matched one by one, and a key with no match is ignored.
                            if ("background_running_permission".equals(actionType)) {
                                this.completeBackgroundRunning();
                            } else if ("don_not_optimize_power".equals(actionType)) {
                                this.completeDontOptimizePower();
                            } else if ("doze_permisison".equals(actionType)) {
                                this.completeDoze();
                            } else if ("install_short_cut".equals(actionType)) {
                                this.completeInstallShortcut();
                            } else if ("allow_noti_permission".equals(actionType)) {
                                this.completeAllowNotification();
                            } else if ("system_dialing_permission".equals(actionType)) {
                                this.completeSystemDialing();
                            }
                        } else {
                            this.completeBackgroundFrozen();
                        }
                    } else {
                        this.completeWhiteList();
                    }
                } else {
                    this.completeBackgroundProtectLock();
                }
            } else {
                this.completeBackgroundProtect(false);
            }
        } else {
            this.completeAutoBoot();
        }

    }

    /**
     * Both colour getters return the guide theme colour unless a subclass overrides them.
     */
    protected int getButtonColor() {
        return this.context.getResources().getColor(Colors.guide_theme_color);
    }

    /**
     * The list that `getRequiredPermissions`, `getUnsetPermissions` and `hasBackShowPermission`
     * all walk, so overriding it changes all three.
     */
    public List<String> getPermissionList() {
        return PermissionStrategyFactory.getPermissionKeys();
    }

    protected int getTitleColor() {
        return this.context.getResources().getColor(Colors.guide_theme_color);
    }

    /**
     * Returns an empty list when `isCheckEnabled` is false. Otherwise it keeps every listed key,
     * in its own name, whose canonical flag is not set. Which flag is read depends on whether this
     * is an older ColorOS build (below).
     */
    protected ArrayList<String> getUnsetPermissions() {
        ArrayList unsetKeys = new ArrayList();
        if (!this.isCheckEnabled()) {
            return unsetKeys;
        } else {
            List keys = this.getPermissionList();
            // ColorOS is assumed when any of the listed safe-center packages is installed.
            boolean isColorOS = PermissionUtil.anyPackageInstalled(PermissionUtil.colorOsSafePackages);
            if (isColorOS) {
                // ColorOS builds from 170500 on use the regular "setted_" check
                try {
                    // The build number is the last "_" segment of `Build.DISPLAY`. For example,
                    // "A_B_170400" gives 170400, which is below 170500, so "done_setted_" flags
                    // are read. A non-numeric segment throws, is ignored and also keeps the
                    // ColorOS path.
                    String[] parts = Build.DISPLAY.split("_");
                    String version = parts[parts.length - 1];
                    int versionNumber = Integer.parseInt(version);
                    if (versionNumber >= 170500) {
                        isColorOS = false;
                    }
                } catch (Exception ignored) {
                }
            }

            Iterator iterator = keys.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String realKey;
                // Because the lookup uses the canonical key, completing one member of a group
                // clears every alias in it. For example, "meizu_white_list" is cleared by
                // "setted_white_list".
                if (permissionAliasMap.containsKey(key)) {
                    realKey = permissionAliasMap.get(key);
                } else {
                    realKey = key;
                }

                if (isColorOS && !PermissionPrefs.getBoolean("done_setted_" + realKey, false)) {
                    unsetKeys.add(key);
                } else if (!PermissionPrefs.getBoolean("setted_" + realKey, false)) {
                    unsetKeys.add(key);
                }
            }

            return unsetKeys;
        }
    }

    /**
     * Called only through `notifyStep`; the default does nothing.
     */
    protected void onStep(int step) {
    }

    /**
     * A linear scan that is true when "back_show_permission" is in the list.
     */
    public boolean hasBackShowPermission() {
        List list = this.getPermissionList();
        for (int i = 0; i < list.size(); ++i) {
            if (((String) list.get(i)).equals("back_show_permission")) {
                return true;
            }
        }

        return false;
    }

    /**
     * After `timeoutMs`, on the main thread, it wraps the view in a full-screen overlay window.
     * Any touch removes the window again. Failures to add the view or the window are swallowed, so
     * without overlay rights nothing appears and no error reaches the caller.
     */
    protected void showOverlayDelayed(final View view, final Context context, long timeoutMs) {
        MainThreadPoster.postDelayed(new Runnable() {
            public void run() {
                final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                final KeyInterceptLayout keyLayout = new KeyInterceptLayout(context);
                try {
                    // -1 is `MATCH_PARENT` for both width and height.
                    keyLayout.addView(view, new WindowManager.LayoutParams(-1, -1));
                } catch (Throwable e) {
                }
                // Any touch on the overlay removes it
                keyLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            // A second removal, or a removal of a window never added, throws and
                            // is ignored.
                            windowManager.removeView(keyLayout);
                        } catch (Exception e) {

                        }
                        // Returning false leaves the touch unconsumed.
                        return false;
                    }
                });
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // The window is sized to the full screen, taken from DisplayUtils when the task
                // runs rather than when it is posted.
                layoutParams.format = PixelFormat.RGBA_8888;
                // Chosen by `getOverlayWindowType`, which subclasses may override.
                layoutParams.type = getOverlayWindowType();
                layoutParams.width = DisplayUtils.getScreenSize().width;
                layoutParams.height = DisplayUtils.getScreenSize().height;
                layoutParams.gravity = Gravity.CENTER;
                try {
                    windowManager.addView(keyLayout, layoutParams);
                } catch (Throwable e) {
                }
            }
        }, timeoutMs);

    }

    /**
     * 25000 ms, that is 25 seconds, unless overridden.
     */
    public long getGuideTimeout() {
        return 25000L;
    }

    protected boolean isSupported() {
        return true;
    }

    /**
     * When false, `getUnsetPermissions` reports nothing as unset.
     */
    protected boolean isCheckEnabled() {
        return true;
    }

    public boolean startGuideIntent(Intent intent, String key, boolean isAuto) {
        // The mode is written only when it differs from the stored value.
        if (PermissionPrefs.getBoolean("isAutomatic", false) != isAuto) {
            PermissionPrefs.putBoolean("isAutomatic", isAuto);
        }

        // A null intent returns false without marking the key.
        if (intent == null) {
            return false;
        } else {
            // The intent is started only when at least one activity resolves it.
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // `MATCH_DEFAULT_ONLY` keeps only activities with `CATEGORY_DEFAULT`, the ones an
            // implicit `startActivity` can reach.
            if (infos != null && infos.size() > 0) {
                context.startActivity(intent);
                return true;
            } else {
                // With no handler the key is marked "done_setted_". The default branch of
                // `isPermissionGranted` and the older-ColorOS check in `getUnsetPermissions` then
                // treat it as done.
                PermissionPrefs.putBoolean("done_setted_" + key, true);
                HashMap map = new HashMap();
                map.put("key_specific_permission_result", "2");
                map.put("key_specific_permission_result", key);
                map.put("key_permission_automatic", isAuto);
                String brand = Build.MANUFACTURER;
                if (brand.equalsIgnoreCase("vivo")) {
                    VIVO_VERSION version = VivoPermissionStrategy.detectVivoVersion();
                    String model = Build.MODEL;
                    map.put("version", version);
                    map.put("model", model);
                } else if (brand.equalsIgnoreCase("oppo")) {
                    try {
                        map.put("model", Build.MODEL);
                        map.put("version", context.getPackageManager().getPackageInfo("com.coloros.safecenter", 0).versionName);
                    } catch (Exception e) {
                        map.put("version", Build.VERSION.RELEASE);
                        e.printStackTrace();
                    }
                } else if (brand.equalsIgnoreCase("huawei")) {
                    map.put("model", Build.MODEL);
                    map.put("version", Build.VERSION.RELEASE);
                } else if (brand.equalsIgnoreCase("xiaomi")) {
                    map.put("model", Build.MODEL);
                    map.put("version", Build.VERSION.RELEASE);
                }

                return false;
            }
        }
    }

    /**
     * Returns null, not an empty list, unless overridden.
     */
    @Deprecated
    public ArrayList<String> getLegacyPermissions(int step) {
        return null;
    }

    /**
     * Default of no description; subclasses supply text per key and step.
     */
    protected String getDescription(String key, int step) {
        return "";
    }

    /**
     * Returns null unless a subclass builds a page config.
     */
    protected PermissionPageConfig createGuide(String title, int hasDone) {
        return null;
    }

    public int getOverlayWindowType() {
        // TYPE_APPLICATION_OVERLAY from API 26 on, TYPE_TOAST from API 19 on, TYPE_PHONE below that.
        if (Build.VERSION.SDK_INT >= 26) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return Build.VERSION.SDK_INT >= 19 ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
    }

    protected void completeAllowNotification() {
        showAutoSetToast();
        currentPermission = "allow_noti_permission";
        PermissionPrefs.putBoolean("setted_allow_noti_permission", true);
    }

    /**
     * Shows a "setting automatically, do not interrupt" toast, but only when half-automatic mode
     * is supported.
     */
    private void showAutoSetToast() {
        if (PermissionHelper.halfAutoSupported) {
            ToastUtils.show(context, "正在自动设置，请勿中断");
        }

    }

    /**
     * Serves both autoboot keys and writes only the canonical "setted_autoboot_permission" flag.
     */
    protected void completeAutoBoot() {
        Logger.info("tian", "set auto boot true");
        showAutoSetToast();
        currentPermission = "autoboot_permission";
        PermissionPrefs.putBoolean("setted_autoboot_permission", true);
    }

    protected void completeBackShow() {
        showAutoSetToast();
        currentPermission = "back_show_permission";
        PermissionPrefs.putBoolean("setted_back_show_permission", true);
    }

    protected void completeBackgroundFrozen() {
        showAutoSetToast();
        currentPermission = "background_frozen_permission";
        PermissionPrefs.putBoolean("setted_background_frozen_permission", true);
    }

    protected void completeBackgroundProtectLock() {
        showAutoSetToast();
        currentPermission = "background_protect_permission_lock";
        PermissionPrefs.putBoolean("setted_background_protect_permission_lock", true);
    }

    /**
     * Writes its flag without changing `currentPermission`.
     */
    protected void completeBackgroundRunning() {
        showAutoSetToast();
        PermissionPrefs.putBoolean("setted_background_running_permission", true);
    }

    protected void completeCallPhone() {
        showAutoSetToast();
        currentPermission = "call_phone_permission";
        PermissionPrefs.putBoolean("setted_call_phone_permission", true);
    }

    protected void completeCallRingtone() {
        showAutoSetToast();
        currentPermission = "call_ringtone_permission";
        PermissionPrefs.putBoolean("setted_call_ringtone_permission", true);
    }

    /**
     * Empty, so "data_permission" leaves only the "run_" flag from `performAction`.
     */
    protected void completeDataPermission() {
    }

    protected void completeDialNotification() {
        showAutoSetToast();
        currentPermission = "dial_noti_permission";
        PermissionPrefs.putBoolean("setted_dial_noti_permission", true);
    }

    /**
     * The flag string repeats the key exactly, as `getUnsetPermissions` builds it, and
     * `currentPermission` is not changed.
     */
    protected void completeDoze() {
        showAutoSetToast();
        PermissionPrefs.putBoolean("setted_doze_permisison", true);
    }

    protected void completeInstallShortcut() {
        showAutoSetToast();
        currentPermission = "install_short_cut";
        PermissionPrefs.putBoolean("setted_install_short_cut", true);
    }

    /**
     * No toast is shown for notifications.
     */
    protected void completeNotification() {
        currentPermission = "notification";
        PermissionPrefs.putBoolean("setted_notification", true);
    }

    protected void completeDontOptimizePower() {
        showAutoSetToast();
        currentPermission = "don_not_optimize_power";
        PermissionPrefs.putBoolean("setted_don_not_optimize_power", true);
    }

    /**
     * The call-log and contacts hooks write only their flag, with no toast and no
     * `currentPermission` change.
     */
    protected void completeReadCallLog() {
        PermissionPrefs.putBoolean("setted_read_calllog_permission", true);
    }

    protected void completeReadContacts() {
        PermissionPrefs.putBoolean("setted_read_contact_permission", true);
    }

    protected void completeShowInLockscreen() {
        showAutoSetToast();
        currentPermission = "show_in_lockscreen_permission";
        PermissionPrefs.putBoolean("setted_show_in_lockscreen_permission", true);
    }

    /**
     * No toast, unlike most hooks.
     */
    protected void completeSystemDialing() {
        currentPermission = "system_dialing_permission";
        PermissionPrefs.putBoolean("setted_system_dialing_permission", true);
    }

    /**
     * Besides its flag, it tells `PermissionHelper`, which `isPermissionGranted` asks for
     * "toast_permission".
     */
    protected void completeToastPermission() {
        showAutoSetToast();
        this.currentPermission = "toast_permission";
        PermissionPrefs.putBoolean("setted_toast_permission", true);
        PermissionHelper.setToastPermissionDone();
    }

    /**
     * The isStep argument is not read. This hook serves all four background-protect variants.
     */
    protected void completeBackgroundProtect(boolean isStep) {
        PermissionPrefs.putBoolean("setted_background_protect_permission", true);
    }

    /**
     * Serves "white_list", "zte_white_list" and "meizu_white_list".
     */
    protected void completeWhiteList() {
        showAutoSetToast();
        this.currentPermission = "white_list";
        PermissionPrefs.putBoolean("setted_white_list", true);
    }

    /**
     * On an iQOO device that lists back-show but lacks the background-start permission, every key
     * except "back_show_permission" reports true. Listed keys are checked through
     * `PermissionHelper`. Any other key reads its "done_setted_" flag as given, with no alias
     * lookup, rather than the "setted_" flag the hooks write.
     */
    public boolean isPermissionGranted(String key) {
        if (DeviceChecks.hasIqooSecure() && hasBackShowPermission() && !"back_show_permission".equals(key)
                && !VivoPermissionChecker.checkStartBgActivityPermission(context)) {
            return true;
        } else {
            switch (key) {
                case "call_ringtone_permission":
                    return PermissionHelper.isCallRingtoneDone(context);
                case "allow_noti_permission":
                    return PermissionHelper.isAllowNotiPermissionDone();
                case "dial_noti_permission":
                    return PermissionHelper.isDialNotiDone(context);
                case "show_in_lockscreen_permission":
                    return PermissionHelper.isLockScreenDone();
                case "install_short_cut":
                    return PermissionHelper.isInstallShortCutDone();
                case "autoboot_permission":
                    return PermissionHelper.isAutobootDone();
                case "toast_permission":
                    return PermissionHelper.isToastPermissionDone(context);
                case "background_protect_permission":
                    return PermissionHelper.isBackgroundProtectDone();
                case "system_dialing_permission":
                    // On iQOO devices system dialing always counts as granted.
                    return DeviceChecks.hasIqooSecure() ? true : PermissionHelper.isSystemDialingDone();
                default:
                    return PermissionPrefs.getBoolean("done_setted_" + key, false);
            }
        }
    }

    /**
     * A null or empty list counts as all granted. Otherwise keys are checked and logged in order
     * until one fails. For example, with [a, b, c] where b is false, a and b are logged, false is
     * returned and c is never checked.
     */
    public boolean areAllGranted(List<String> keys) {
        if (keys != null && keys.size() != 0) {
            Iterator iterator = keys.iterator();

            boolean result;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                String key = (String) iterator.next();
                result = isPermissionGranted(key);
                Logger.infoFormat("IPermissionGuidedevin", "%s %s", new Object[]{key, Boolean.valueOf(result)});
            } while (result);

            return result;
        } else {
            return true;
        }
    }

    /**
     * Forwards the step to the `onStep` hook.
     */
    public void notifyStep(int step) {
        onStep(step);
    }

    /**
     * Default does nothing; subclasses that drive settings through an accessibility service
     * receive it here.
     */
    public void onAccessibilityServiceAttached(AccessibilityService service) {
    }

    /**
     * Default ignores the event; subclasses override it to react to the service's accessibility
     * events.
     */
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
    }
}
