package app.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * The ringer stream's volume.
 */
public class VolumeUtil {

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getRingVolume(Context context) {
        return audio(context).getStreamVolume(AudioManager.STREAM_RING);
    }

    public static void setRingVolume(Context context, int volume) {
        audio(context).setStreamVolume(AudioManager.STREAM_RING, volume, 0);
    }

    public static void mute(Context context) {
        setRingVolume(context, 0);
    }

    public static void restoreRingVolume(Context context, int volume) {
        setRingVolume(context, volume);
    }
}
