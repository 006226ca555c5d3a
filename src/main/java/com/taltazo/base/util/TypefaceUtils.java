/*
 * Loads a fixed set of icon and text fonts from the app's assets once, in the static initializer,
 * and keeps each one in a public static field. Every load goes through loadFont, which caches by
 * package name and asset path. loadFontOrDefault substitutes DEFAULT_BOLD when a font cannot be
 * created. getTypeface then maps an asset path to the matching preloaded field.
 * AppContext.getContext() must return a context before this class is first used, since loadFont
 * calls getPackageName on it.
 */
package com.taltazo.base.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import app.util.log.Logger;
import com.taltazo.permission.AppContext;

import java.util.Hashtable;

public class TypefaceUtils {

    /**
     * Like the other public Typeface fields, this DEFAULT_BOLD value holds only until the static
     * block replaces it with the loaded font or the same fallback.
     */
    public static Typeface dialerIcon1Typeface = Typeface.DEFAULT_BOLD;

    public static Typeface dialerIcon2Typeface = Typeface.DEFAULT_BOLD;

    public static Typeface dialerIcon3Typeface = Typeface.DEFAULT_BOLD;

    public static Typeface dialerIcon4Typeface = Typeface.DEFAULT_BOLD;

    public static Typeface dialerIcon5Typeface = Typeface.DEFAULT_BOLD;

    public static Typeface dialerIcon6Typeface = Typeface.DEFAULT_BOLD;

    public static Typeface dialer01Typeface = Typeface.DEFAULT_BOLD;

    public static Typeface andes1Typeface = Typeface.DEFAULT_BOLD;

    public static Typeface andes2Typeface = Typeface.DEFAULT_BOLD;

    /**
     * Must be declared above the static block: static initializers run in text order, so the cache
     * has to exist before loadFont uses it there. Hashtable's methods are synchronized.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface icon1Typeface = Typeface.DEFAULT_BOLD;
    public static Typeface icon2Typeface = Typeface.DEFAULT_BOLD;
    public static Typeface icon3Typeface = Typeface.DEFAULT_BOLD;
    public static Typeface icon4Typeface = Typeface.DEFAULT_BOLD;

    static {
        // Wall-clock start time, used only to log how long the thirteen font loads take.
        long startTimeStamp = System.currentTimeMillis();
        Context context = AppContext.getContext();
        icon1Typeface =
                loadFontOrDefault(context, "fonts/icon1.ttf", Typeface.DEFAULT_BOLD);
        icon2Typeface =
                loadFontOrDefault(context, "fonts/icon2.ttf", Typeface.DEFAULT_BOLD);
        icon3Typeface =
                loadFontOrDefault(context, "fonts/icon3.ttf", Typeface.DEFAULT_BOLD);
        icon4Typeface =
                loadFontOrDefault(context, "fonts/icon4.ttf", Typeface.DEFAULT_BOLD);

        dialerIcon1Typeface = loadFontOrDefault(context,"fonts/dialer_icon1.ttf",Typeface.DEFAULT_BOLD);
        dialerIcon2Typeface = loadFontOrDefault(context,"fonts/dialer_icon2.ttf",Typeface.DEFAULT_BOLD);
        dialerIcon3Typeface = loadFontOrDefault(context,"fonts/dialer_icon3.ttf",Typeface.DEFAULT_BOLD);
        dialerIcon4Typeface = loadFontOrDefault(context,"fonts/dialer_icon4.ttf",Typeface.DEFAULT_BOLD);
        dialerIcon5Typeface = loadFontOrDefault(context,"fonts/dialer_icon5.ttf",Typeface.DEFAULT_BOLD);
        dialerIcon6Typeface = loadFontOrDefault(context,"fonts/dialer_icon6.ttf",Typeface.DEFAULT_BOLD);
        dialer01Typeface = loadFontOrDefault(context,"fonts/dialer01.ttf",Typeface.DEFAULT_BOLD);
        andes1Typeface = loadFontOrDefault(context,"fonts/Andes_1.ttf",Typeface.DEFAULT_BOLD);
        andes2Typeface = loadFontOrDefault(context,"fonts/Andes_2.ttf",Typeface.DEFAULT_BOLD);

        long hasCost = System.currentTimeMillis() - startTimeStamp;
        Logger.info("ExampleTypeface", "base init typeface cost: " + hasCost);
    }

    /**
     * The match ignores case, so "FONTS/ICON1.TTF" returns icon1Typeface. A null or unknown path
     * returns Typeface.DEFAULT, not the DEFAULT_BOLD used when a known font failed to load.
     */
    public static Typeface getTypeface(String fontPath) {
        if ("fonts/icon1.ttf".equalsIgnoreCase(fontPath)) {
            return icon1Typeface;
        } else if("fonts/dialer_icon1.ttf".equalsIgnoreCase(fontPath)){
            return dialerIcon1Typeface;
        } else if ("fonts/icon2.ttf".equalsIgnoreCase(fontPath)) {
            return icon2Typeface;
        }else if("fonts/dialer_icon2.ttf".equalsIgnoreCase(fontPath)){
            return dialerIcon2Typeface;
        } else if ("fonts/icon3.ttf".equalsIgnoreCase(fontPath)) {
            return icon3Typeface;
        }else if("fonts/dialer_icon3.ttf".equalsIgnoreCase(fontPath)){
            return dialerIcon3Typeface;
        }else if("fonts/dialer_icon4.ttf".equalsIgnoreCase(fontPath)){
            return dialerIcon4Typeface;
        }else if ("fonts/icon4.ttf".equalsIgnoreCase(fontPath)){
            return icon4Typeface;
        }else if("fonts/dialer_icon5.ttf".equalsIgnoreCase(fontPath)){
            return dialerIcon5Typeface;
        }else if("fonts/dialer_icon6.ttf".equalsIgnoreCase(fontPath)){
            return dialerIcon6Typeface;
        }else if("fonts/Andes_1.ttf".equalsIgnoreCase(fontPath)){
            return andes1Typeface;
        }else if("fonts/Andes_2.ttf".equalsIgnoreCase(fontPath)){
            return andes2Typeface;
        }else if("fonts/dialer01.ttf".equalsIgnoreCase(fontPath)){
            return dialer01Typeface;
        }

        return Typeface.DEFAULT;
    }

    private static Typeface loadFont(final Context context, final String fontPath) {
        // Includes the package name, so the same asset path loaded for another package gets its
        // own entry, e.g. "pkg:fonts/icon1.ttf".
        final String key = context.getPackageName() + ':' + fontPath;
        Typeface typeface = fontCache.get(key);
        if (typeface != null) {
            return typeface;
        }
        // A null or empty path skips the assets and returns null.
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                fontCache.put(key, typeface);
            } catch (Exception e) {
                // A failed load is logged but not cached, so this call returns null and a later
                // call tries the asset again.
                Logger.errorTagged(TypefaceUtils.class, "Font not found");
            }
        }
        return typeface;
    }

    private static Typeface loadFontOrDefault(final Context context, final String fontPath,
            Typeface defaultTypeface) {
        Typeface font = loadFont(context, fontPath);
        if (font != null) {
            return font;
        }

        return defaultTypeface;
    }

}
