package com.privevia.biz_recommend;

import static com.privevia.user.UserTestSupport.await;
import static com.privevia.user.UserTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fingerplaycn.ringtone.R;
import com.fingerplaycn.ringtone.Start;
import com.melmerix.callassistant.ui.home.HomeActivity;
import com.privevia.biz_base.appconfig.AppConfig;
import com.privevia.biz_recommend.ui.RecommendView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecommendViewTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void personalCentreListsTheAppsAndATapInstallsTheApk() throws Exception {
        AppConfig.setConfig("recommend_view", "1");
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabHost) activity.findViewById(R.id.tabhost)).setCurrentTab(2);
        Start.settle(40);
        RecommendView view = activity.findViewById(R.id.v_mine_recommend);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 3);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("精品推荐", ((TextView) view.findViewById(R.id.titleView)).getText().toString());
        assertEquals("来电秀", ((TextView) list.getChildAt(0).findViewById(R.id.nameView)).getText().toString());

        while (shadowOf(activity).getNextStartedActivity() != null) ; // home's own permission request
        list.getChildAt(0).findViewById(R.id.itemRoot).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals("com.fingerplaycn.ringtone.fileprovider", started.getData().getAuthority());
        byte[] apk = Files.readAllBytes(new File("stubs/server/data/media/app.apk").toPath());
        try (InputStream in = activity.getContentResolver().openInputStream(started.getData())) {
            assertEquals(apk.length, in.readAllBytes().length);
        }
    }
}
