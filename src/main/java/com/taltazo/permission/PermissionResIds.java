package com.taltazo.permission;

public final class PermissionResIds {

	/**
	 * Hard-coded resource ids; they must match the generated resource table.
	 */
	public static final int firstResId = 0x7f010039;

	public static final int secondResId = 0x7f01003a;
}
