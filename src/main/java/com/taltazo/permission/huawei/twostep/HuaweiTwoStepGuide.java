package com.taltazo.permission.huawei.twostep;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.taltazo.base.util.MainThreadPoster;
import com.taltazo.permission.GuideDimens;
import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.OuterPermissionActivity;
import com.taltazo.permission.OuterTwoStepPermissionActivity;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.huawei.HuaweiBaseHandler;
import com.taltazo.permission.huawei.HuaweiGuideStrategy;
import com.taltazo.permission.registry.ViewRegistry;
import com.taltazo.permission.utils.Permission;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.utils.guide.PermissionHelper;

import java.util.ArrayList;

import app.util.log.Logger;

/**
 * Two-step guide: chooses the settings screen and hint layout from romType, and for some versions
 * shows a multi-row step overlay.
 */
public class HuaweiTwoStepGuide extends HuaweiGuideStrategy {

	public HuaweiTwoStepGuide(Context context) {
		super(context);
	}

	@Override
	protected void completeAutoBoot() {
		super.completeAutoBoot();
		boolean status = false;
		try {
			Intent intent = new Intent();
			if (romType == 4 || romType == 5) {
				intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
				// Set on both intents so they can be started from a non-activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (startGuideIntent(intent, "autoboot_permission", enabled)) {
					Intent guideIntent = new Intent(context, OuterPermissionActivity.class);
					guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					guideIntent.putExtra("viewstub_id", LayoutIds.guide_huawei_general);
					guideIntent.putExtra(
							"huawei_general_guide_hintone",
							StringUtils.getFormattedAppString(ResIds.guide_hint_app_name));
					guideIntent.putExtra(
							"huawei_general_guide_hinttwo",
							context.getString(ResIds.autoboot_startup_hint));
					guideIntent.putExtra("huawei_general_guide_alt",
							context.getString(ResIds.autoboot_startup_alt));
					guideIntent.putExtra("huawei_general_guide_version",
							romType);
					context.startActivity(guideIntent);
				}
			} else if (romType == 6) {
				intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
				final boolean started = startGuideIntent(intent, "autoboot_permission", enabled);
				final Intent guideIntent = new Intent(context,
						OuterTwoStepPermissionActivity.class);
				guideIntent.putExtra("guide_text_row_1",
						StringUtils.getFormattedAppString(ResIds.autoboot_step_one));
				guideIntent.putExtra("guide_text_row_2",
						context.getString(ResIds.autoboot_step_two));
				guideIntent.putExtra("guide_text_row_3",
						context.getString(ResIds.autoboot_step_three));
				guideIntent.putExtra("guide_img_row_1",
						ViewRegistry.getInstance().getView(GuideImages.autoboot_step_one));
				guideIntent.putExtra("guide_img_row_2",
						ViewRegistry.getInstance().getView(GuideImages.autoboot_step_two));
				guideIntent.putExtra("guide_img_row_3",
						ViewRegistry.getInstance().getView(GuideImages.autoboot_step_three));
				guideIntent.putExtra("guide_gesture_row_3", true);
				guideIntent.putExtra("guide_gesture_maring_left_row_3",
						GuideDimens.autoboot_gesture_margin_left);

				// The overlay is posted 100 ms later so it opens over the settings screen started
				// just before; it is skipped if that start failed.
				MainThreadPoster.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (started) {
							context.startActivity(guideIntent);
						}
					}
				}, 100L);
			} else if(romType==9){
				intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
				startGuideIntent(intent, "autoboot_permission", enabled);
			}else {
				intent.setClassName(
						"com.huawei.systemmanager",
						"com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
				status = startGuideIntent(intent, "autoboot_permission",
						enabled);

				Intent guideIntent = new Intent(context,
						OuterPermissionActivity.class);
				guideIntent.putExtra("viewstub_id",
						LayoutIds.guide_huawei_general);
				guideIntent.putExtra(
						"huawei_general_guide_hintone",
						StringUtils.getFormattedAppString(ResIds.guide_hint_app_name));

				if (romType == 3
						|| romType == 2) {
					guideIntent
							.putExtra(
									"huawei_general_guide_hinttwo",
									context.getString(ResIds.autoboot_startup_hint));
				} else {
					guideIntent
							.putExtra(
									"huawei_general_guide_hinttwo",
									context.getString(ResIds.autoboot_boot_start_hint));
				}

				guideIntent.putExtra(
						"huawei_general_guide_alt",
						context.getString(ResIds.general_guide_alt));
				guideIntent.putExtra(
						"huawei_general_guide_version",
						romType);

				// The hint opens only when the boot start screen was started.
				if (status) {
					context.startActivity(guideIntent);
				}
			}
		} catch (Exception ex) {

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
					permissionList.add("autoboot_permission");
					break;
				case BACKGROUND_PROTECT:
					permissionList.add("background_protect_permission_lock");
					break;
				case TRUST_APP:
					permissionList.add("background_protect_permission");
					break;
			}
		}
		return permissionList;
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
	protected void completeBackgroundProtectLock() {
		super.completeBackgroundProtectLock();
		try {
			Intent intent = new Intent();
			intent.setClassName(
					"com.huawei.systemmanager",
					"com.huawei.systemmanager.optimize.process.ProtectActivity");
			boolean status = startGuideIntent(intent,
					"background_protect_permission_lock", enabled);

			Intent guideIntent = new Intent(context,
					OuterPermissionActivity.class);
			guideIntent.putExtra("viewstub_id",
					LayoutIds.guide_single_picture);

			// romType 6 and above use the newer picture and hint text; lower values use the older
			// ones.
			if (this.romType >= 6) {
				guideIntent.putExtra("guidepic_id",
						ViewRegistry.getInstance().getView(
								GuideImages.protect_guide_new));
			} else {
				guideIntent.putExtra("guidepic_id",
						ViewRegistry.getInstance().getView(
								GuideImages.protect_guide_old));
			}
			guideIntent.putExtra("guide_hintone",
					context.getString(
							ResIds.guide_hint_app_name,
							ConfigHandler.getInstance().getAppName()));

			if (this.romType >= 6) {
				guideIntent.putExtra("guide_hinttwo",
						StringUtils.getFormattedAppString(ResIds.protect_hint_new));
			} else {
				guideIntent.putExtra("guide_hinttwo",
						StringUtils.getFormattedAppString(ResIds.protect_hint_old));
			}

			// The hint is built either way but started only if the protect screen opened.
			if (status) {
				context.startActivity(guideIntent);
			}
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
			// Only the write-settings screen is opened; no hint is shown, and failures are
			// swallowed.
			PermissionHelper.openWriteSettings(context);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void completeDialNotification() {
		super.completeDialNotification();
		try {
			boolean status = startGuideIntent(new Intent(
					"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),
					"dial_noti_permission", enabled);

			// The dial notification hint is shown only if the listener settings screen was
			// started.
			if (status) {
				Intent guideIntent = new Intent(context,
						OuterPermissionActivity.class);
				guideIntent.putExtra("viewstub_id",
						LayoutIds.guide_single_picture);
				guideIntent
						.putExtra("guidepic_id",
								ViewRegistry.getInstance().getView(
										GuideImages.dial_noti_guide));
				guideIntent.putExtra("guide_hintone",
						StringUtils.getFormattedAppString(ResIds.guide_hint_app_name));

				guideIntent
						.putExtra("guide_hinttwo", context.getString(ResIds.dial_noti_hint));

				context.startActivity(guideIntent);
			}
		} catch (ActivityNotFoundException ex) {
			Logger.error("HuaweiPermissionGuide",
					"Failed to start activity:" + ex.toString());
		}
	}

	@Override
	protected void completeDoze() {
		super.completeDoze();
		try {
			boolean status = startGuideIntent(
							new Intent(
									"android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"),
							"doze_permisison", enabled);

			// systemVersionCode 900 gets its own first and third step text and images; the second
			// step text is shared.
			if (HuaweiGuideStrategy.systemVersionCode == 900) {
				final Intent guideIntent = new Intent(context,
						OuterTwoStepPermissionActivity.class);
				guideIntent.putExtra(
						"guide_text_row_1",
						context.getString(ResIds.doze_step_one_900));
				guideIntent.putExtra(
						"guide_text_row_2",
						StringUtils.getFormattedAppString(ResIds.doze_step_two));
				guideIntent.putExtra(
						"guide_text_row_3",
						context.getString(ResIds.doze_step_three_900));

				guideIntent.putExtra(
						"guide_img_row_1",
						ViewRegistry.getInstance().getView(GuideImages.doze_step_one_900));
				guideIntent.putExtra(
						"guide_img_row_2",
						ViewRegistry.getInstance().getView(GuideImages.doze_step_two_900));
				guideIntent.putExtra(
						"guide_img_row_3",
						ViewRegistry.getInstance().getView(GuideImages.doze_step_three_900));

				// Posted 100 ms later so the step overlay sits above the battery optimisation
				// screen.
				MainThreadPoster.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (status) {
							context.startActivity(guideIntent);
						}
					}
				}, 100L);

			} else {
				final Intent guideIntent = new Intent(context,
						OuterTwoStepPermissionActivity.class);

				guideIntent.putExtra(
						"guide_text_row_1",
						context.getString(ResIds.doze_step_one));
				guideIntent.putExtra(
						"guide_text_row_2",
						StringUtils.getFormattedAppString(ResIds.doze_step_two));
				guideIntent.putExtra(
						"guide_text_row_3",
						context.getString(ResIds.doze_step_three));

				guideIntent.putExtra(
						"guide_img_row_1",
						ViewRegistry.getInstance().getView(GuideImages.doze_step_one));
				guideIntent.putExtra(
						"guide_img_row_2",
						ViewRegistry.getInstance().getView( GuideImages.doze_step_two));
				guideIntent.putExtra(
						"guide_img_row_3",
						ViewRegistry.getInstance().getView( GuideImages.doze_step_three));

				MainThreadPoster.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (status) {
							context.startActivity(guideIntent);
						}
					}
				}, 100L);

			}
		} catch (Exception ex) {
			Logger.printTrace(ex);
		}
	}


	@Override
	protected void completeToastPermission() {
		super.completeToastPermission();

		try {
			// These romType values all use the add-view monitor screen with the general hint
			// layout.
			if (romType == 2 || romType == 4
					|| romType == 5 || romType == 9 || romType == 6) {
				Intent intent = new Intent();

				intent.setClassName(
						"com.huawei.systemmanager",
						"com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
				boolean status = startGuideIntent(intent,
						"toast_permission", enabled);
				if (!status) throw new ActivityNotFoundException();

				if (status) {

					Intent guideIntent = new Intent(context,
							OuterPermissionActivity.class);
					guideIntent.putExtra("viewstub_id",
							LayoutIds.guide_huawei_general);
					guideIntent
							.putExtra(
									"huawei_general_guide_hintone",
									StringUtils
											.getFormattedAppString(ResIds.guide_hint_app_name));
					guideIntent.putExtra(
							"huawei_general_guide_hinttwo",
							context.getString(ResIds.toast_add_view_hint));
					guideIntent.putExtra(
							"huawei_general_guide_alt",
							context.getString(ResIds.general_guide_alt));
					guideIntent
							.putExtra(
									"huawei_general_guide_version",
									romType);
					context.startActivity(guideIntent);
				}
			} else if (romType == 1) {
				Intent intent = new Intent();
				intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.SystemManagerMainActivity");
				boolean status = startGuideIntent(intent, "toast_permission", enabled);

				if (status) {
					Intent guideIntent = new Intent(context,
							OuterPermissionActivity.class);
					guideIntent.putExtra(
							"viewstub_id",
							LayoutIds.guide_toast_system_manager);

					context.startActivity(guideIntent);
				}
			}
			else if (romType == 3) {
				Intent intent = new Intent();
				intent.setClassName(
						"com.huawei.systemmanager",
						"com.huawei.notificationmanager.ui.NotificationManagmentActivity");
				final boolean status = startGuideIntent(intent,
						"toast_permission", enabled);
				final Intent guideIntent = new Intent(context,
						OuterPermissionActivity.class);
				guideIntent
						.putExtra(
								"viewstub_id",
								LayoutIds.guide_toast_notification);

				MainThreadPoster.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (status) {
							context.startActivity(guideIntent);
						}
					}
				}, 100L);
			} else if (HuaweiGuideStrategy.systemVersionCode == 900) {
				final Intent intent = new Intent();
				intent.setClassName(
						"com.huawei.systemmanager",
						"com.huawei.permissionmanager.ui.MainActivity");
				final boolean status = startGuideIntent(intent, "toast_permission", enabled);
				final Intent guideIntent = new Intent(context,
						OuterTwoStepPermissionActivity.class);

				guideIntent.putExtra(
						"guide_text_row_1",
						context.getString(ResIds.toast_step_one));
				guideIntent.putExtra(
						"guide_text_row_2",
						context.getString(ResIds.toast_step_two));

				// Both rows carry a view looked up from the registry.
				guideIntent
						.putExtra(
								"guide_img_row_1",
								ViewRegistry.getInstance().getView(GuideImages.toast_step_one));
				guideIntent
						.putExtra(
								"guide_img_row_2",
								ViewRegistry.getInstance().getView(GuideImages.toast_step_two));
				guideIntent
						.putExtra(
								"guide_gesture_maring_left_row_2",
								GuideDimens.toast_gesture_margin_left);
				guideIntent.putExtra(
						"guide_gesture_row_2",
						true);

				MainThreadPoster.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (status) {
							context.startActivity(guideIntent);
						}
					}
				}, 100L);
			}
		} catch (ActivityNotFoundException ex) {
			Logger.printTrace(ex);
			try {
				Intent intent = new Intent();
				intent.setClassName(
						"com.huawei.systemmanager",
						"com.huawei.systemmanager.mainscreen.MainScreenActivity");
				startGuideIntent(intent, "toast_permission", enabled);
			} catch (ActivityNotFoundException ex2) {
				Logger.printTrace(ex2);
			} catch (SecurityException ex3) {
				Logger.printTrace(ex3);
			}
		} catch (SecurityException ex3) {
			Logger.printTrace(ex3);
		}
	}

	@Override
	protected void completeBackgroundProtect(boolean checkMode) {
		super.completeBackgroundProtect(checkMode);
		try {
			Intent intent = new Intent();
			intent.setClassName(
					"com.huawei.systemmanager",
					"com.huawei.permissionmanager.ui.MainActivity");
			boolean status = startGuideIntent(intent,
					"background_protect_permission", enabled);

			final Intent guideIntent = new Intent(context,
					OuterPermissionActivity.class);
			guideIntent.putExtra("viewstub_id",
					LayoutIds.guide_background_protect);

			MainThreadPoster.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (status) {
						context.startActivity(guideIntent);
					}
				}
			}, 100L);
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
			intent.setClassName(
					"com.huawei.systemmanager",
					"com.huawei.systemmanager.mainscreen.MainScreenActivity");
			startGuideIntent(intent, "white_list", enabled);
		} catch (ActivityNotFoundException ex) {
			Logger.printTrace(ex);
		} catch (SecurityException ex2) {
			Logger.printTrace(ex2);
		}
	}

	@Override
	public HuaweiBaseHandler createStrategy() {
		return null;
	}
}
