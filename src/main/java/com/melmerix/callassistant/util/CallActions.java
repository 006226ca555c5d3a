package com.melmerix.callassistant.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.Call;
import android.telecom.TelecomManager;

import com.melmerix.callassistant.base.RingApplication;
import com.melmerix.callassistant.ui.call.service.CallManager;

/**
 * Answers or ends the ringing call: the call the in-call service holds (when the app is the
 * default dialer) goes through CallManager, otherwise the system's TelecomManager is asked
 * (API 26+ to answer, 28+ to end, with ANSWER_PHONE_CALLS).
 */
public class CallActions {

    /** Ends the call held by the in-call service, if any. */
    public static void endCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Call call = CallManager.getInstance().getFirstCall();
            if (call != null) {
                CallManager.getInstance().endCall(CallManager.getInstance().getCallId(call));
            }
        }
    }

    /** Ends or rejects the current call through the system. */
    public static void endCall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && canControlCalls(context)) {
            telecom(context).endCall();
        }
    }

    public static void rejectCall(Context context) {
        endCall(context);
    }

    public static void acceptCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Call call = CallManager.getInstance().getFirstCall();
            if (call != null) {
                CallManager.getInstance().answerCall(CallManager.getInstance().getCallId(call));
                return;
            }
        }
        Context context = RingApplication.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && canControlCalls(context)) {
            telecom(context).acceptRingingCall();
        }
    }

    private static boolean canControlCalls(Context context) {
        return context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static TelecomManager telecom(Context context) {
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }
}
