package com.privevia.biz_feednews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fingerplaycn.ringtone.R;
import com.privevia.biz_base.appconfig.AppConfig;
import com.privevia.biz_feednews.ui.LockScreenNewsActivity;
import com.taltazo.permission.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenNewsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
    }

    private Intent screenOff(String enabled) {
        AppConfig.setConfig("screen_lock_news", enabled);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffOpensNewsOnlyWhenEnabled() {
        assertNull(screenOff("0"));
        Intent started = screenOff("1");
        assertEquals(LockScreenNewsActivity.class.getName(), started.getComponent().getClassName());
    }

    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void slideUnlocksButShortSlideDoesNot() {
        LockScreenNewsActivity activity = Robolectric.buildActivity(LockScreenNewsActivity.class).setup().get();
        View lock = activity.findViewById(R.id.slideLock);
        assertTrue(lock.getWidth() > 0);

        touch(lock, MotionEvent.ACTION_DOWN, 5);
        touch(lock, MotionEvent.ACTION_MOVE, lock.getWidth() / 3f);
        touch(lock, MotionEvent.ACTION_UP, lock.getWidth() / 3f);
        assertFalse(activity.isFinishing());

        touch(lock, MotionEvent.ACTION_DOWN, 5);
        touch(lock, MotionEvent.ACTION_MOVE, lock.getWidth() - 5);
        touch(lock, MotionEvent.ACTION_UP, lock.getWidth() - 5);
        assertTrue(activity.isFinishing());
    }
}
