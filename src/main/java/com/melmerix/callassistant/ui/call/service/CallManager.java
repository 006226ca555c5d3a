/*
 * Tracks telecom calls by id in a process-wide singleton and forwards answer, hang-up and hold
 * requests to them. The in-call service feeds it calls as they are added, change state and are
 * removed. A newly added ringing call triggers the incoming-call listener, and any state past
 * ringing ends that display. The map never holds more than two calls, because adding to a map that
 * already has two empties it first.
 */
package com.melmerix.callassistant.ui.call.service;

import app.util.log.Logger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.telecom.Call;
import android.telecom.VideoProfile;
import android.text.TextUtils;

import com.melmerix.callassistant.ui.call.listener.IncomingCallListener;

import java.util.HashMap;

public class CallManager {

    private static CallManager instance;
    /**
     * Keyed by the id from getCallId; removeCall drops an entry only if it derives the same id
     * again.
     */
    private HashMap<String, Call> calls;

    /**
     * Lazily creates the shared instance; synchronized so two threads cannot both see null and
     * create two.
     */
    public synchronized static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public CallManager() {
        calls = new HashMap<>();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void addCall(Call call) {
        String callId = getCallId(call);

        // With two or more calls already tracked, the map is emptied before adding. For example, a
        // third call leaves only itself tracked, and the earlier two no longer respond to
        // answerCall, endCall or setCallHeld.
        if (calls.size() > 1) {
            calls.clear();
        }
        calls.put(callId, call);
        // When a second call joins and is not ringing, the other tracked call is put on hold.
        if (calls.size() > 1 && call.getState() != Call.STATE_RINGING) {
            // Holds only the first other key found; with at most two entries there is just one
            // such key.
            for (String key : calls.keySet()) {
                if (!TextUtils.equals(key, callId)) {
                    setCallHeld(key, true);
                    break;
                }
            }
        }

        // A ringing call starts the incoming display, using the number read from the entry just
        // stored.
        if (call.getState() == Call.STATE_RINGING) {
            Logger.log("caller123... CallerShowServiceManager Call.STATE_RINGING");
            IncomingCallListener.getInstance().onIncomingCall(getCallNumber(callId));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean answerCall(String callId) {
        if (calls.containsKey(callId)) {
            calls.get(callId).answer(VideoProfile.STATE_AUDIO_ONLY);
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean endCall(String callId) {
        if (calls.containsKey(callId)) {
            calls.get(callId).disconnect();
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public String getCallId(Call call) {
        String callId = null;
        Call.Details details = call.getDetails();

        try {
            Class d = Class.forName("android.telecom.Call$Details");
            callId = (String) d.getMethod("getTelecomCallId").invoke(details);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                callId = details.getHandle().getSchemeSpecificPart();
            } catch (Exception ignore) {

            }
        }
        return callId;
    }

    public Call getFirstCall() {
        // Returns whichever entry HashMap iteration yields first, which need not be the earliest
        // call added.
        if (calls.size()==0) return null;
        return calls.values().iterator().next();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public String getCallNumber(String callId){
        // An unknown id gives null, but a tracked call without a readable handle gives an empty
        // string.
        if(!calls.containsKey(callId)) return null;
        String phoneNumber="";
        try{
            Call call = calls.get(callId);

            Call.Details details = call.getDetails();
            phoneNumber = details.getHandle().getSchemeSpecificPart();
        } catch (Exception ignore) {

        }

        return phoneNumber;
    }

    public boolean hasCalls() {
        return calls.size() > 0;
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.M)
    public boolean setCallHeld(String callId, boolean held) {
        // Returns true only because the id is tracked and the hold or unhold request was passed to
        // the call, not because the call's state has changed.
        if (calls.containsKey(callId)) {
            if (held)
                calls.get(callId).hold();
            else
                calls.get(callId).unhold();
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onCallStateChanged(Call call, int state) {
        // Every telecom state constant above STATE_RINGING (2), such as holding (3), active (4) or
        // disconnected (7), ends the incoming display; new (0) and dialing (1) do not.
        if (state > Call.STATE_RINGING) {
            Logger.log("caller123... CallerShowServiceManager onCallStateChanged state > Call.STATE_RINGING");
            IncomingCallListener.getInstance().onEndIncomingCall();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void removeCall(Call call) {
        // Uses the same id derivation as addCall, so the entry is found only if getCallId returns
        // the same value both times.
        calls.remove(getCallId(call));

    }
}
