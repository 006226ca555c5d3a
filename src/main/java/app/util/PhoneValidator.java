package app.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Checks a mainland mobile number: 11 digits starting with 1.
 */
public class PhoneValidator {

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The device's Android id; throws when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            throw new IllegalStateException("no device id");
        }
        return id;
    }
}
