/*
 * Tracks whether any activity of the app is started and tells listeners when the app moves between
 * foreground and background. init creates the single instance and registers it for activity
 * lifecycle callbacks, and both getInstance overloads fall back to it. Started callbacks raise a
 * counter and stopped callbacks lower it, so only the first start and the last stop change the
 * shared static flag and notify listeners.
 */
package app.lifecycle;

import app.util.log.Logger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Foreground implements Application.ActivityLifecycleCallbacks {

	public static interface ForegroundListener {
		public void onBecameForeground(Activity activity);

		public void onBecameBackground(Activity activity);
	}

	private static Foreground instance;
	private static boolean inForeground = false;
	/**
	 * Copy-on-write list: the dispatch loops walk a snapshot, so a listener added from inside a
	 * callback does not disturb the loop in progress.
	 */
	private List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();
	protected int startedCount;

	/**
	 * 获取唯一实例
	 */
	public static Foreground getInstance(Application application) {
		if (null == instance) {
			init(application);
		}
		return instance;
	}

	/**
	 * 获取唯一实例
	 */
	public static Foreground getInstance(Context context) {
		if (instance == null) {
			Context appContext = context.getApplicationContext();
			if (appContext instanceof Application) {
				init((Application) appContext);
			} else {
				throw new IllegalStateException(
						"Foreground is not initialised and cannot obtain the Application object");
			}
		}
		return instance;
	}

	public static Foreground init(Application application) {
		if (instance == null) {
			instance = new Foreground();
			application.registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	public void addListener(ForegroundListener listener) {
		listeners.add(listener);
	}

	public boolean isInBackground() {
		return !inForeground;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Example: A starts (0 to 1, foreground fired), B starts (1 to 2, nothing), A stops (2 to
		// 1), B stops (1 to 0, background fired).
		if (0 >= startedCount) {
			startedCount = 0;
			inForeground = true;
			for (ForegroundListener l : listeners) {
				// Each listener's exception is caught and logged, so the remaining listeners are
				// still notified.
				try {
					l.onBecameForeground(activity);
					Logger.log("切到前台了");
				} catch (Exception e) {
					Logger.log("Listener threw exception!:" + e.toString());
				}
			}
		}
		startedCount++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedCount--;
		// Clamping to zero keeps a stop with no matching start, such as one from an activity
		// started before init registered the callbacks, from driving the count negative.
		if (0 >= startedCount) {
			startedCount = 0;
			// 切到后台
			inForeground = false;
			for (ForegroundListener l : listeners) {
				try {
					l.onBecameBackground(activity);
					Logger.log("切到后台了");
				} catch (Exception e) {
					Logger.log("Listener threw exception!:" + e.toString());
				}
			}
		}
	}
}
