/*
 * Supplies one fixed three-section guide page and per-type titles to the shared guide strategy
 * base class. Every permission gets the same page: three labels, each paired with a single view
 * looked up from the view registry. After the base class completes a ringtone or dial-notification
 * step, the matching system settings screen opens using the strategy's stored context.
 */
package com.taltazo.permission;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.util.log.Logger;
import com.taltazo.permission.utils.ResourceUtil;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.registry.ViewRegistry;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

import java.util.List;

@Deprecated
public class GenericPermissionGuideStrategy extends IPermissionGuideStrategy {

	/**
	 * Returns true no matter which device or permission is involved.
	 */
	@Override
	protected boolean isCheckEnabled() {
		return true;
	}

	public GenericPermissionGuideStrategy(Context context) {
		super(context);
	}

	/**
	 * Both arguments are ignored. The first label goes through StringUtils formatting, while the
	 * other two are plain strings. Each section's image array holds exactly one registry view, in
	 * the same order as the labels.
	 */
	@Override
	protected PermissionPageConfig createGuide(String permission, int type) {
		return new PermissionPageConfig(ResourceUtil.getStringRes(ResIds.permission_guide_title),
				new String[]{
						StringUtils.getFormattedAppString(ResIds.permission_guide_label1),
						ResourceUtil.getStringRes(ResIds.permission_guide_label2),
						ResourceUtil.getStringRes(ResIds.permission_guide_label3),
				},
				new IPermissionWrapperView[][]{
						new IPermissionWrapperView[]{ViewRegistry.getInstance().getView(GuideImages.permissionImage1)},
						new IPermissionWrapperView[]{ViewRegistry.getInstance().getView(GuideImages.permissionImage2)},
						new IPermissionWrapperView[]{ViewRegistry.getInstance().getView(GuideImages.permissionImage3)},
				}, false);
	}

	@Override
	public List<String> getPermissionList() {
		return super.getPermissionList();
	}

	/**
	 * Maps the list type to a title: 1 gives the ringtone title, 0 gives an unformatted title, and
	 * 2 or any other value gives the default title with an empty format argument. For example,
	 * type 5 falls through to getDefaultDescription, which yields the same string as type 2.
	 */
	@Override
	protected String getDescription(String permission, int type) {
		if (type == 2)
			return context.getString(ResIds.permission_guide_title_default, "");

		else if(type == 1){
			return context.getString(ResIds.permission_guide_title_call_ringtone, "");
		}else if (type == 0) {
			return context.getString(ResIds.permission_guide_title_huawei_autoboot);
		} else
			return getDefaultDescription();
	}

	protected String getDefaultDescription() {
		return context.getString(ResIds.permission_guide_title_default, "");
	}

	/**
	 * Runs the base completion first and then opens the write-settings screen. Any exception from
	 * that call is logged rather than rethrown, so the guide keeps running.
	 */
	@Override
	protected void completeCallRingtone() {
		super.completeCallRingtone();
        try {
			PermissionHelper.openWriteSettings(context);
		}catch (Exception e) {
			Logger.error(GenericPermissionGuideStrategy.class.getSimpleName(), "actionCallRingtonePermission Exception:" + e.toString());
		}
	}

	@Override
	protected void completeDialNotification() {
		// Runs the base completion first and then opens the notification access screen. If that
		// component does not exist on the device, the ActivityNotFoundException is caught and
		// nothing opens.
		super.completeDialNotification();
		try {
			Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			intent.setPackage("com.android.settings");
			ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
			intent.setComponent(componentName);
			// NEW_TASK lets startActivity work when the stored context is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
