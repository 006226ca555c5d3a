package com.taltazo.permission.huawei.guide2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.OuterPermissionActivity;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.huawei.HuaweiBaseHandler;
import com.taltazo.permission.huawei.HuaweiGuideStrategy;
import com.taltazo.permission.registry.ViewRegistry;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.Permission;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.utils.guide.PermissionHelper;

import java.util.ArrayList;

import app.util.log.Logger;

/**
 * Settings-based guide: opens the Huawei or Android settings screen for each permission and, when
 * not in enabled mode, shows an overlay hint above it.
 */
public class HuaweiSettingsGuide extends HuaweiGuideStrategy {

	public HuaweiSettingsGuide(Context context) {
		super(context);
	}

	@Override
	public HuaweiBaseHandler createStrategy() {
		return new AccessibilityEventDispatcher(context);
	}

	@Override
	protected void completeAutoBoot() {
		super.completeAutoBoot();
		boolean status = false;
		boolean started;

		try {
			Intent intent = new Intent();
			intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
			started = startGuideIntent(intent, "autoboot_permission", enabled);
			// false when the first page did not open, so the older page is tried next.
			status = started;
		} catch (Exception ex) {
			started = false;
		}
		// fall back to the older startup manager screen
		if (!status) {
			try {
				Intent intent = new Intent();
				intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
				started = startGuideIntent(intent, "autoboot_permission", enabled);
			} catch (Exception ex2) {
			}
		}
		try {
			// The picture hint is shown only when a settings screen actually opened and the guide
			// is not in enabled mode.
			if (!enabled && started) {
				Intent intent = new Intent(context, OuterPermissionActivity.class);
				intent.putExtra("viewstub_id", LayoutIds.guide_single_picture);
				intent.putExtra("guidepic_id", ViewRegistry.getInstance().getView(GuideImages.autoboot_guide));
				intent.putExtra("guide_hintone", StringUtils.getFormattedAppString(ResIds.guide_hint_app_name));
				intent.putExtra("guide_hinttwo", "");
				context.startActivity(intent);
			}
		} catch (Exception ex3) {

		}
	}

	@Override
	public ArrayList<String> getPermissionList() {
		ArrayList<String> permissionList = new ArrayList<String>();
		for (Permission pmsn : ConfigHandler.getInstance().getAllPermissions()) {
			switch (pmsn) {
				case TOAST:
					permissionList.add("toast_permission");
					break;
				case CALL_RINGTONE:
					permissionList.add("call_ringtone_permission");
					break;
				case DIAL_NOTI:
					permissionList.add("dial_noti_permission");
					break;
				case AUTO_BOOT:
					// Auto boot is skipped on the one device model this check matches.
					if (!DeviceChecks.isCltAl01Android9()) {
						permissionList.add("autoboot_permission");
					}
					break;
				case SHORTCUT:
					permissionList.add("install_short_cut");
					break;
				case SYSTEM_DIALING:
					permissionList.add("system_dialing_permission");
					break;
			}
		}
		return permissionList;
	}

	@Override
	protected void completeBackgroundProtectLock() {
		super.completeBackgroundProtectLock();
		try {
			Intent intent = new Intent();
			intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
			startGuideIntent(intent, "background_protect_permission_lock", enabled);
		} catch (ActivityNotFoundException ex) {
			Logger.printTrace(ex);
		} catch (SecurityException ex2) {
			Logger.printTrace(ex2);
		}
	}

	@Override
	protected void completeCallRingtone() {
		super.completeCallRingtone();

		try {
			PermissionHelper.openWriteSettings(context);
			if (!enabled) {
				Intent intent = new Intent(context, OuterPermissionActivity.class);
				intent.putExtra("viewstub_id", LayoutIds.guide_single_picture);
				intent.putExtra("guidepic_id", ViewRegistry.getInstance().getView(GuideImages.settings_switch_guide));
				intent.putExtra("guide_hintone", "");
				intent.putExtra("guide_hinttwo", context.getString(ResIds.settings_switch_hint));
				context.startActivity(intent);
			}
		} catch (Exception ex) {
		}
	}

	@Override
	protected void completeDialNotification() {
		super.completeDialNotification();
		try {
			// The hint is shown only if the notification listener settings screen was started.
			boolean status = startGuideIntent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), "dial_noti_permission", enabled);
			if (!enabled && status) {
				Intent intent = new Intent(context, OuterPermissionActivity.class);
				intent.putExtra("viewstub_id", LayoutIds.guide_single_picture);
				intent.putExtra("guidepic_id", ViewRegistry.getInstance().getView(GuideImages.settings_toggle_guide));
				intent.putExtra("guide_hintone", StringUtils.getFormattedAppString(ResIds.guide_hint_app_name));
				intent.putExtra("guide_hinttwo", context.getString(ResIds.dial_noti_settings_hint));
				context.startActivity(intent);
			}
		} catch (ActivityNotFoundException ex) {
			Logger.error("HuaweiPermissionGuide", "Failed to start activity:" + ex.toString());
		}
	}

	@Override
	protected void completeDoze() {
		super.completeDoze();
		try {
			// The key is spelled as the rest of the flow expects it, so changing it would stop the
			// match.
			startGuideIntent(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"), "doze_permisison", enabled);
		} catch (Exception ex) {
			Logger.printTrace(ex);
		}
	}

	@Override
	protected void completeInstallShortcut() {
		super.completeInstallShortcut();
		// No settings screen is opened here; only the shortcut hint overlay is shown, and only
		// outside enabled mode.
		if (!enabled) {
			Intent intent = new Intent(context, OuterPermissionActivity.class);
			intent.putExtra("viewstub_id", LayoutIds.guide_shortcut);
			intent.putExtra("guidepic_id", ViewRegistry.getInstance().getView(GuideImages.settings_switch_guide));
			intent.putExtra("guide_hintone", "");
			intent.putExtra("guide_hinttwo", context.getString(ResIds.settings_switch_hint));
			context.startActivity(intent);
		}
	}

	@Override
	protected void onStep(int step) {

		switch (step) {
			case 3:
			case 1:
			case 2:
				completeBackgroundProtect(true);
				break;
			default:
				throw new IllegalArgumentException();
		}
	}

	@Override
	protected void completeReadCallLog() {
		super.completeReadCallLog();
		completeBackgroundProtect(true);
	}

	@Override
	protected void completeReadContacts() {
		super.completeReadContacts();
		completeBackgroundProtect(true);
	}

	@Override
	protected void completeSystemDialing() {
		super.completeSystemDialing();
		Log.e("janedoe:dev", "sys");
		Intent intent = new Intent();
		intent.setClassName("com.android.settings", "com.android.settings.Settings$AppAndNotificationDashboardActivity");
		startGuideIntent(intent, "system_dialing_permission", enabled);

	}


	@Override
	protected void completeToastPermission() {
		super.completeToastPermission();
		try {
			Intent intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.Settings$ManageApplicationsActivity");
			boolean status = startGuideIntent(intent, "toast_permission", enabled);
			if (!enabled && status) {
				Intent guideIntent = new Intent(context, OuterPermissionActivity.class);
				guideIntent.putExtra("viewstub_id", LayoutIds.guide_single_picture);
				guideIntent.putExtra("guidepic_id", ViewRegistry.getInstance().getView(GuideImages.settings_toggle_guide));
				guideIntent.putExtra("guide_hintone", StringUtils.getFormattedAppString(ResIds.guide_hint_app_name));
				guideIntent.putExtra("guide_hinttwo", context.getString(ResIds.toast_settings_hint));
				context.startActivity(guideIntent);
			}
		} catch (ActivityNotFoundException ex) {
		} catch (SecurityException ex2) {
			Logger.printTrace(ex2);
		}
	}

	@Override
	protected void completeBackgroundProtect(boolean checkMode) {
		super.completeBackgroundProtect(checkMode);
		try {
			Intent intent = new Intent();
			intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
			startGuideIntent(intent, "background_protect_permission", enabled);
		} catch (ActivityNotFoundException ex) {
			Logger.printTrace(ex);
		} catch (SecurityException ex2) {
			Logger.printTrace(ex2);
		}
	}

	@Override
	protected void completeWhiteList() {
		super.completeWhiteList();
		try {
			Intent intent = new Intent();
			intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
			startGuideIntent(intent, "white_list", enabled);
		} catch (ActivityNotFoundException ex) {
			Logger.printTrace(ex);
		} catch (SecurityException ex2) {
			Logger.printTrace(ex2);
		}
	}

}
