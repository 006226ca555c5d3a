package app.util;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a fragment into a container of the current screen.
 */
public class FragmentUtil {

    public static void addFragment(FragmentManager manager, Fragment fragment, String tag, @IdRes int containerId) {
        manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public static void replace(FragmentManager manager, Fragment fragment, String tag, @IdRes int containerId) {
        manager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
