package app.common.user.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys ("2024-05-01") and short day labels ("05-01") of the sign-in strip.
 */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";

    /** The day of a key, or null when it isn't one. */
    public static Date parseDate(String day) {
        try {
            return day == null ? null : new SimpleDateFormat(DAY, Locale.US).parse(day);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getToday() {
        return formatDate(new Date());
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DAY, Locale.US).format(date);
    }

    public static String formatShortDate(Date date) {
        return new SimpleDateFormat("MM-dd", Locale.US).format(date);
    }
}
