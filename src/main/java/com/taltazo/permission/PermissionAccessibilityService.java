/*
 * Forwards each accessibility event to one listener held in a static field, and logs an error when
 * none is set. On connection it posts the service itself on the RxBus and marks accessibility as
 * opened through PermissionHelper. On interrupt it posts a new Constants object instead. Events
 * that arrive before setListener is called are only logged.
 */
package com.taltazo.permission;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import app.util.log.Logger;
import com.taltazo.permission.utils.guide.PermissionHelper;
import com.taltazo.permission.utils.guide.RxBus;
import com.taltazo.permission.common.Constants;

public final class PermissionAccessibilityService extends AccessibilityService {
    /**
     * The static listener is shared by every instance, so a later call replaces the earlier
     * listener, and passing null stops forwarding.
     */
    public static void setListener(AccessibilityListener acc) {
        Logger.info("PAccessibilitySer", "setListener() " + acc);
        listener = acc;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Logger.info("PAccessibilitySer", "onAccessibilityEvent() type=" + event.getEventType());
        // Read the static listener once, so a setListener call from another thread between the
        // null check and the call cannot leave onEvent running on null.
        AccessibilityListener current = listener;
        if (current != null)
            current.onEvent(event);
        else
            Logger.error("PAccessibilitySer", "AccService is null !!!");
    }

    @Override
    public void onInterrupt() {
        // A fresh Constants instance is posted on each interrupt, so bus subscribers can tell an
        // interrupt from a connection.
        RxBus.getInstance().post(new Constants());
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Logger.info("PAccessibilitySer", "onServiceConnected()");
        // Posting the service instance gives bus subscribers a reference to the connected service.
        RxBus.getInstance().post(this);

        Logger.info("StatRecorder.record", "record key:key_open_auxiliary_permission");

        PermissionHelper.setAccessibilityOpened(true);
    }

    private static AccessibilityListener listener;

    public interface AccessibilityListener {
        void onEvent(AccessibilityEvent event);
    }
}
