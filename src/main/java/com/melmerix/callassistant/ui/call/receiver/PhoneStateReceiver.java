/*
 * Turns phone-state broadcasts into calls on the shared incoming-call listener. A ringing state
 * with a non-empty number starts incoming-call handling. Off-hook and idle both end that handling,
 * and they also set or clear a static flag that reports whether a call is in progress.
 */
package com.melmerix.callassistant.ui.call.receiver;

import app.util.log.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melmerix.callassistant.ui.call.listener.IncomingCallListener;

/**
 * 来电的广播接收器
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Set true on off-hook and false on idle; a ringing state leaves it unchanged. Because it is
     * static, it lasts as long as the process rather than one receiver instance.
     */
    public static boolean inCall = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TextUtils.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED, action)) {
            //来电
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(phone_state)) {
                Logger.log("caller123... PhoneStateReceiver EXTRA_STATE_RINGING");
                String incomingNumber = intent.getStringExtra(
                        TelephonyManager.EXTRA_INCOMING_NUMBER);
                // A ring whose number is missing or empty is dropped, so the listener only ever
                // hears about rings that carry a number.
                if (TextUtils.isEmpty(incomingNumber)) {
                    return;
                }

                Logger.log("caller123... PhoneStateReceiver EXTRA_STATE_RINGING:" + incomingNumber);

                IncomingCallListener.getInstance().onIncomingCall(incomingNumber);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phone_state)) {
                Logger.log("caller123... PhoneStateReceiver EXTRA_STATE_OFFHOOK");
                // Answering ends the incoming-call display in the same way that returning to idle
                // does.
                IncomingCallListener.getInstance().onEndIncomingCall();
                Logger.log("caller123... PhoneStateReceiver EXTRA_STATE_OFFHOOK");
                inCall = true;
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(phone_state)) {
                Logger.log("caller123... PhoneStateReceiver EXTRA_STATE_IDLE");
                IncomingCallListener.getInstance().onEndIncomingCall();

                Logger.log("caller123... PhoneStateReceiver EXTRA_STATE_IDLE:");
                inCall = false;
            }
        }
    }
}
