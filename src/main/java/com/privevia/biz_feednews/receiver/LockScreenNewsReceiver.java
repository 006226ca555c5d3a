/*
 * Reacts to system broadcasts: when the screen turns off or power is connected it opens the
 * lock-screen news activity, and when the user unlocks it broadcasts a FINISH action meant for
 * that activity.
 */
package com.privevia.biz_feednews.receiver;

import app.util.log.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privevia.biz_feednews.ui.LockScreenNewsActivity;

public class LockScreenNewsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("action:"+intent.getAction());
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)||intent.getAction().equals(Intent.ACTION_POWER_CONNECTED))
        {
            LockScreenNewsActivity.start(context);
            Logger.d("start activity");
        } else if(intent.getAction().equals(Intent.ACTION_USER_PRESENT))
        {
            // Sent as a plain broadcast with no target package, so any receiver registered for
            // this action string can pick it up.
            context.sendBroadcast(new Intent("com.privevia.biz_feednews.ui.LockScreenNewsActivity.FINISH"));
        }
    }
}
