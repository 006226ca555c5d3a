package app.core.base.util;

import android.content.Context;
import android.content.Intent;

/**
 * Hands text to the system share sheet.
 */
public class ShareUtil {

    public static void shareText(Context context, String text, String chooserTitle) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, chooserTitle));
    }
}
