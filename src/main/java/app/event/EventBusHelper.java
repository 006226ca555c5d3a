/*
 * Static wrappers around the default greenrobot EventBus, so activities and fragments can
 * subscribe, unsubscribe and post events without holding a bus reference.
 */
package app.event;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
	/**
	 * Each register needs a matching unregister with the same object, or the default bus keeps
	 * holding a reference to it.
	 */
	public static void registerActivity(Activity activity) {
		EventBus.getDefault().register(activity);
	}

	public static void registerFragment(Fragment fragment) {
		EventBus.getDefault().register(fragment);
	}

	public static void post(Object event) {
		EventBus.getDefault().post(event);
	}
	
	public static void unregisterActivity(Activity activity) {
		EventBus.getDefault().unregister(activity);
	}

	public static void unregisterFragment(Fragment fragment) {
		EventBus.getDefault().unregister(fragment);
	}
}
