/*
 * Lazily created singleton that wraps a raw resource id in a new ZTEPermissionView on each
 * createPermissionView call.
 */
package com.taltazo.permission.views.zte;

import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

public class ZTEPermissionFactory {
    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread sees a partly
     * built instance.
     */
    private static volatile ZTEPermissionFactory instance;

    private ZTEPermissionFactory() {
    }

    public static ZTEPermissionFactory getInstance() {
        if (instance == null) {
            synchronized (ZTEPermissionFactory.class) {
                if (instance == null) {
                    instance = new ZTEPermissionFactory();
                }
            }
        }
        return instance;
    }

    public IPermissionWrapperView createPermissionView(int rawId) {
        IPermissionWrapperView view;
        view = new ZTEPermissionView(rawId);
        return view;
    }

}
