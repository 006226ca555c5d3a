/*
 * Receives calls from the system telecom framework and hands them to the CallManager singleton.
 * Each added call with a usable id gets a state callback and is stored. State changes are relayed
 * so the manager can end the incoming display. Removal unregisters the callback and drops the
 * call.
 */
package com.melmerix.callassistant.ui.call.service;

import app.util.log.Logger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.telecom.Call;
import android.telecom.InCallService;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

/**
 * 在InCallService类中，通过CallManager管理接口实现监听呼入和去电，同时控制通话状态
 */
@SuppressLint("OverrideAbstract")
@RequiresApi(api = Build.VERSION_CODES.M)
public class CallerShowIncallService extends InCallService {

    /**
     * A single callback object serves every call, so log lines from it identify the call only
     * through the Call argument.
     */
    private Call.Callback callStateCallback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);

            CallManager.getInstance().onCallStateChanged(call, state);
            Logger.log("caller123... CallerShowIncallService onStateChanged Call:" + call.toString() + ",state:" + state);
        }

        @Override
        public void onCallDestroyed(Call call) {
            call.hold();
            Logger.log("caller123... CallerShowIncallService onCallDestroyed Call:" + call.toString());
            super.onCallDestroyed(call);
        }
    };

    // 添加通话时调用，来电，去电。
    @Override
    @SuppressLint("MissingPermission")
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // A call whose id cannot be derived is ignored: it gets no callback and is not tracked, so
        // answering or ending it by id cannot reach it.
        if (TextUtils.isEmpty(CallManager.getInstance().getCallId(call)))
            return;

        Logger.log("caller123... CallerShowIncallService onCallAdded Call:" + call.toString());

        call.registerCallback(callStateCallback);
        CallManager.getInstance().addCall(call);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);

        // Must pass the same callback instance that onCallAdded registered, or the registration is
        // not removed.
        call.unregisterCallback(callStateCallback);
        CallManager.getInstance().removeCall(call);

    }

    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
        super.onCanAddCallChanged(canAddCall);

    }

    @Override
    public void onSilenceRinger() {
        super.onSilenceRinger();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        int result = super.onStartCommand(intent, flags, startId);
        return result;

    }
}
