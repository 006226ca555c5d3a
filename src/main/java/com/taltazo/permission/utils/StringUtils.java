/*
 * Compares character sequences by content and fills the app name into string resources.
 */
package com.taltazo.permission.utils;

import androidx.annotation.StringRes;

import com.taltazo.permission.AppContext;
import com.taltazo.permission.app.ConfigHandler;

public class StringUtils {

  public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
    // The same reference, including both null, counts as equal; one null alone does not.
    if (cs1 == cs2) {
      return true;
    }
    if (cs1 == null || cs2 == null) {
      return false;
    }

    final int cs1Len = cs1.length();
    final int cs2Len = cs2.length();
    if (cs1Len != cs2Len) {
      return false;
    }

    if (cs1 instanceof String && cs2 instanceof String) {
      return cs1.equals(cs2);
    }

    // Mixed types are compared by character, so "ab" and a StringBuilder holding "ab" are equal.
    for (int i = 0; i < cs1Len; i++) {
      if (cs1.charAt(i) != cs2.charAt(i)) {
        return false;
      }
    }
    return true;
  }


  public static String getFormattedAppString(@StringRes int stringId) {
    String formatChar = ConfigHandler.getInstance().getAppName();
    // The resource text is used as a format string, with the configured app name as its only
    // argument.
    return String.format(AppContext.getContext().getString(stringId), formatChar);
  }
}
