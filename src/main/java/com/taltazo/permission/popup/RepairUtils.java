package com.taltazo.permission.popup;

import com.taltazo.permission.utils.guide.RxBus;

/**
 * Tells the guide screens that a step was finished on its settings page: the permission key goes
 * out on the library's event bus (observeEvents(String.class)).
 */
public class RepairUtils {
    public static void sendFinishEvent(String permissionKey) {
        RxBus.getInstance().post(permissionKey);
    }
}
