package app.core.base.util;

import android.content.Context;
import android.content.Intent;

public class ShareUtil {

    /**
     * Offers text to the apps that share plain text, in a chooser titled chooserTitle.
     */
    public static void shareText(Context context, String text, String chooserTitle) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, chooserTitle));
    }
}
