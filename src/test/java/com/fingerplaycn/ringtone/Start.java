package com.fingerplaycn.ringtone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import backend.BackendServer;

/**
 * The start (README): starts the backend stand-in, launches the manifest's LAUNCHER activity as
 * Android would, agrees to privacy, answers the permission request, follows the app to Home, and
 * prints the texts of each screen and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Start.RealTabHost.class, Start.RealTabSpec.class})
public class Start {

    /**
     * Robolectric's own TabHost shadow stacks the tab indicators on the host instead of its
     * TabWidget; these empty shadows let Android's TabHost code run, as on a phone.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        show("splash", splash.getWindow().getDecorView());
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("privacy", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tv_privacy_agree).performClick();
        Activity home = follow(splash);
        String[] tabs = {"home-ring", "home-video", "home-mine", "home-news"};
        for (int i = 0; i < tabs.length; i++) {
            ((TabHost) home.findViewById(R.id.tabhost)).setCurrentTab(i);
            settle(4000);
            show(tabs[i], home.getWindow().getDecorView());
        }
    }

    /** Builds the activity an intent names and runs it to resumed and visible. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Lets the app run from the given screen (answering its permission requests as a user who
     * allows them) until it starts the next screen, and opens that one.
     */
    public static Activity follow(Activity from) throws Exception {
        ShadowActivity shadow = shadowOf(from);
        ShadowActivity.PermissionsRequest answered = null;
        for (int i = 0; i < 250; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                shadowOf(from.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                from.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
            // The system's permission dialog is answered above, as the request.
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                return open(next);
            }
            Thread.sleep(20);
        }
        fail("no screen followed " + from.getClass().getSimpleName());
        return null;
    }

    /** Runs the main looper (and its clock) while network answers arrive, for the given time. */
    public static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    static void show(String name, View root) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name + ":" + texts(root));
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts of the visible views under root, in tree order. */
    public static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
