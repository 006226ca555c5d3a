/*
 * Lazily created singleton that turns a raw resource id into a VivoPermissionView. Each call to
 * createPermissionView builds a new object, and nothing is cached.
 */
package com.taltazo.permission.views.vivo.no;

import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

public class VivoPermissionFactory {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile VivoPermissionFactory instance;

    private VivoPermissionFactory() {
    }

    public static VivoPermissionFactory getInstance() {
        if (instance == null) {
            synchronized (VivoPermissionFactory.class) {
                if (instance == null) {
                    instance = new VivoPermissionFactory();
                }
            }
        }
        return instance;
    }

    public IPermissionWrapperView createPermissionView(int rawId) {
        IPermissionWrapperView view;
        view = new VivoPermissionView(rawId);
        return view;
    }

}
