/*
 * Looks up colors and strings by resource ID through the static AppContext context, so callers
 * need no Context of their own.
 */
package com.taltazo.permission.utils;

import android.content.res.Resources;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.taltazo.permission.AppContext;

public class ResourceUtil {

	public static int getColorRes(@ColorRes int resId) {
		Resources resources = AppContext.getContext().getResources();
		return resources.getColor(resId);
	}

	public static String getStringRes(@StringRes int resId) {
		return AppContext.getContext().getString(resId);
	}
}
