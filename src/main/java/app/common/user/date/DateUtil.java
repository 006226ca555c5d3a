package app.common.user.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys ("yyyy-MM-dd") and short day labels ("MM.dd").
 */
public class DateUtil {

    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    public static String formatDate(Date date) {
        return dayFormat().format(date);
    }

    public static String formatShortDate(Date date) {
        return new SimpleDateFormat("MM.dd", Locale.CHINA).format(date);
    }

    public static String getToday() {
        return formatDate(new Date());
    }

    /**
     * The day of a "yyyy-MM-dd" key, or null when the text is not one.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return dayFormat().parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
