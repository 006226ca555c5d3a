/*
 * Shows toasts from any thread by posting them to the main looper through a lazily created Toaster
 * singleton.
 */
package app.util;

import com.taltazo.permission.AppContext;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    /**
     * All three entry points pass Toast.LENGTH_LONG, whatever the method name says.
     */
    public static void showResShort(int resId) {
        Toaster.getInstance().showResToast(resId, Toast.LENGTH_LONG);
    }
    public static void showShort(String msg) {
        Toaster.getInstance().showToast(msg, Toast.LENGTH_LONG);
    }
    public static void showCentered(String msg) {
        Toaster.getInstance().showCenteredToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * Owns one main-looper handler. Each show call builds a new Toast inside the posted runnable,
     * so the context is fetched when the toast is shown and not when it is requested.
     */
    static class Toaster {

        private static Toaster instance;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private Toaster() {}

        public static Toaster getInstance() {
            if (instance == null) {
                synchronized (Toaster.class) {
                    if (instance == null) {
                        instance = new Toaster();
                    }
                }
            }
            return instance;
        }

        public void showResToast(final int resId, final int duration) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // resId is resolved as a string resource; an id that does not exist throws on
                    // the main thread.
                    Toast.makeText(AppContext.getContext(), resId, duration).show();
                }
            });
        }
        public void showToast(final String msg, final int duration) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.getContext(), msg, duration).show();
                }
            });
        }
        public void showCenteredToast(final String msg, final int duration) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast t = Toast.makeText(AppContext.getContext(), msg, duration);
                    // Centres the toast on screen with zero x and y offsets.
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
            });
        }
    }
}
