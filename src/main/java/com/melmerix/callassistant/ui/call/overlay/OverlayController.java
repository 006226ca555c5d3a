/*
 * Lazily created singleton that keeps at most one overlay open. show picks CameraOverlay when the
 * number's config has catId "0" and CallerShowOverlay otherwise; dismiss hides that overlay and
 * clears the slot.
 */
package com.melmerix.callassistant.ui.call.overlay;

import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.ui.call.manager.CallDataManager;

public class OverlayController {
    private static OverlayController instance;
    private BaseOverlay currentOverlay;

    private OverlayController() {
    }

    public static OverlayController getInstance() {
        if (instance == null) {
            synchronized (OverlayController.class) {
                if (instance == null) {
                    instance = new OverlayController();
                }
            }
        }
        return instance;
    }

    public void dismiss() {
        if (currentOverlay != null) {
            currentOverlay.hide();
            currentOverlay = null;
        }
    }

    public boolean isSpam(String phone) {
        // The config is used directly, so a config for the number or a default must exist.
        CallRingConfig entry = CallDataManager.getInstance().findCallOrDefault(phone);
        if ("0".equals(entry.catId)) {
            return true;
        }
        return false;
    }

    public void show(String phone) {
        // currentOverlay is set before its show runs and kept even if adding the window fails, so
        // later calls do nothing until dismiss clears it.
        if (currentOverlay != null) {
            return;
        }
        if (isSpam(phone)) {
            currentOverlay = new CameraOverlay();
        } else {
            currentOverlay = new CallerShowOverlay();
        }
        currentOverlay.show(phone);
    }
}
