package com.privevia.network;

import static com.privevia.user.UserTestSupport.await;
import static com.privevia.user.UserTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.ads.config.AdControlLoader;

import com.privevia.advertisement.api.domain.AdControlDO;
import com.privevia.biz_base.appconfig.AppConfig;
import com.privevia.biz_base.appconfig.AppConfigLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void loadersStoreWhatTheServerSent() throws Exception {
        List<String> seen = new ArrayList<>();
        new AdControlLoader().fetchAdControl(new AdControlLoader.AdControlCallback() {
            @Override
            public void onFail() {
                seen.add("fail");
            }

            @Override
            public void onSuccess(AdControlDO adControlDO) {
                seen.add(adControlDO.config_value);
            }
        });
        new AppConfigLoader().loadAppConfig();
        await(() -> !seen.isEmpty() && AppConfig.isRecommendViewEnabled());
        assertEquals("[1]", seen.toString());
        assertEquals("1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("sp_ad_config", Context.MODE_PRIVATE).getString("ad_control", null));
        assertEquals("tt", AppConfig.getConfig("ad_plaform"));
        assertTrue(!AppConfig.isScreenLockNewsEnabled());
    }
}
