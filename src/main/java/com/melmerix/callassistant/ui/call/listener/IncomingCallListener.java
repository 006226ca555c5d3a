/*
 * Singleton that links call-state events to the overlay: an incoming number opens the overlay and
 * the end of the call closes it.
 */
package com.melmerix.callassistant.ui.call.listener;

import app.util.log.Logger;

import com.melmerix.callassistant.ui.call.manager.CallDataManager;
import com.melmerix.callassistant.ui.call.overlay.OverlayController;

/**
 * 电话监听
 */
public class IncomingCallListener {

    private IncomingCallListener() {
    }

    static class Holder {
        static IncomingCallListener instance = new IncomingCallListener();
    }

    public static IncomingCallListener getInstance() {
        return Holder.instance;
    }

    public void onEndIncomingCall() {
        Logger.debug("caller123... IncomingCallListener onEndIncomingCall");
        //结束监听电话
        OverlayController.getInstance().dismiss();
    }

    //开始来电
    public void onIncomingCall(String phone) {
        Logger.debug("caller123... IncomingCallListener onIncomingCall phone " + phone);
        // The overlay opens only when a ring config exists for this number or a default config is
        // stored; otherwise the call gets no overlay.
        if (CallDataManager.getInstance().findCallOrDefault(phone) != null) {
            OverlayController.getInstance().show(phone);
        }
    }
}
