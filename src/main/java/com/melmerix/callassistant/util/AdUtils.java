package com.melmerix.callassistant.util;

import android.content.Context;
import android.media.AudioManager;

import com.melmerix.callassistant.base.RingApplication;
import com.privevia.biz_base.appconfig.AppConfig;

import app.ads.config.AdConfigStore;

/**
 * Ad switches and the caller-show ring volume.
 */
public class AdUtils {

    /** The remote ad switch. */
    public static boolean shouldShowAd() {
        return AdConfigStore.isAdControlOpen();
    }

    /** Roughly one leave in this many shows the reward video: app config "ad_interval", else 3. */
    public static int getAdInterval() {
        try {
            int interval = Integer.parseInt(AppConfig.getConfig("ad_interval"));
            if (interval > 0) {
                return interval;
            }
        } catch (NumberFormatException ignored) {
        }
        return 3;
    }

    /** The ring stream's highest volume, used while a caller-show video sounds. */
    public static int getMaxVolume() {
        AudioManager audioManager = (AudioManager) RingApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }
}
