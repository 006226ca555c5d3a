package com.privevia.assemble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.cache.serializable.SerialCacheListManager;
import com.privevia.assemble.permission.PermissionHelper;
import com.taltazo.permission.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHelper;
import app.event.EventMessage;
import app.permission.PermissionRequester;

@RunWith(RobolectricTestRunner.class)
public class FoundationsTest {

    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    public static class EventActivity extends BaseActivity {
        final List<String> events = new ArrayList<>();

        @Override
        public void onEvent(EventMessage eventMessage) {
            events.add(eventMessage.getType());
        }
    }

    @Test
    public void baseActivityHearsPostedEventsUntilDestroyed() {
        org.robolectric.android.controller.ActivityController<EventActivity> controller =
                Robolectric.buildActivity(EventActivity.class).setup();
        EventBusHelper.post(new EventMessage("tab_changed", 1));
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        EventBusHelper.post(new EventMessage("after"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("tab_changed"), controller.get().events);
    }

    @Test
    public void permissionRequestReportsTheAnswerOnce() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PermissionHelper.request(activity, new PermissionRequester.PermissionCallback() {
            public void onGranted() { heard.add("granted"); }
            public void onDenied() { heard.add("denied"); }
        }, Manifest.permission.READ_CONTACTS);
        assertEquals(Manifest.permission.READ_CONTACTS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] perms = {Manifest.permission.READ_CONTACTS};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(code, perms, denied);
        activity.onRequestPermissionsResult(code, perms, denied);
        assertEquals(List.of("denied"), heard);
    }

    @Test
    public void serialCacheListKeepsItsListAcrossInstances() {
        SerialCacheListManager.getInst(String.class).add("2024-05-01");
        SerialCacheListManager.getInst(String.class).add("2024-05-02");
        SerialCacheListManager.getInst(String.class).remove("2024-05-01");
        assertEquals(List.of("2024-05-02"), SerialCacheListManager.getInst(String.class).getList());
    }
}
