package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fingerplaycn.ringtone.R;
import com.privevia.advertisement.api.domain.AdControlDO;
import com.privevia.biz_base.appconfig.AppConfig;
import com.taltazo.permission.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.config.AdControlLoader;
import app.ads.loader.AdLoaderFacade;
import app.ads.loader.AdRequest;
import app.ads.loader.AdSplashListener;
import app.ads.loader.AdVideoListener;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderFacadeTest {
    private Application app;
    private FrameLayout container;
    private AdLoaderFacade facade;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        AdLoaderFacade.init(app, app.getString(R.string.tt_app_id), app.getString(R.string.gdt_app_id));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        facade = new AdLoaderFacade(activity).setTtPosition("tt-pos").setGdtPosition("gdt-pos");
    }

    private void fetchAdControl() throws InterruptedException {
        new AdControlLoader().fetchAdControl(new AdControlLoader.AdControlCallback() {
            public void onFail() {
                seen.add("control failed");
            }

            public void onSuccess(AdControlDO adControlDO) {
                seen.add("control " + adControlDO.config_value);
            }
        });
        for (int i = 0; i < 200 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private final AdSplashListener splashListener = new AdSplashListener() {
        public void onFinish() {
            seen.add("finish");
        }

        public void onFail(String str) {
            seen.add("fail");
        }

        public void onSuccess() {
            seen.add("shown");
        }
    };

    @Test
    public void splashShowsThenFinishes() throws Exception {
        fetchAdControl();
        facade.loadSplash(container, splashListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[control 1, shown]", seen.toString());
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[control 1, shown, finish]", seen.toString());
    }

    @Test
    public void splashFinishesAtOnceWhenTheChannelHasAdsOff() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "review");
        fetchAdControl();
        facade.loadSplash(container, splashListener);
        assertEquals("[control 0, finish]", seen.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashWithNoPositionStillFinishes() {
        new AdLoaderFacade(Robolectric.buildActivity(Activity.class).setup().get()).loadSplash(container, splashListener);
        assertEquals("[finish]", seen.toString());
    }

    @Test
    public void bannerFallsBackToTheOtherNetwork() {
        AppConfig.setConfig("ad_plaform", "gdt");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the GDT network started with no app id answers "no ad"
        AdLoaderFacade.init(app, app.getString(R.string.tt_app_id), "");
        facade.loadBanner(container, 600, 90);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        TextView banner = (TextView) container.getChildAt(0);
        assertEquals("广告", banner.getText().toString());
        assertTrue(banner.getLayoutParams().height > 0);
    }

    @Test
    public void rewardVideoCompletesThenCloses() {
        facade.loadRewardVideo(new AdRequest("视频彩铃退出"), new AdVideoListener() {
            public void onAdClose() {
                seen.add("close");
            }

            public void onFail(String str) {
                seen.add("fail");
            }

            public void onVideoComplete() {
                seen.add("complete");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[complete]", seen.toString());
        ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[complete, close]", seen.toString());
    }
}
