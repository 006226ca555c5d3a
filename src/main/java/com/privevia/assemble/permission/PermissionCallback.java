package com.privevia.assemble.permission;

import app.permission.PermissionRequester;

/**
 * The answer to a permission request: the same two calls as
 * {@link PermissionRequester.PermissionCallback}.
 */
public interface PermissionCallback extends PermissionRequester.PermissionCallback {
}
