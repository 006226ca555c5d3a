package app.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class PhoneValidator {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The device's Android id; throws when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            throw new IllegalStateException("no device id");
        }
        return id;
    }
}
