package com.privevia.network;

import static com.privevia.user.UserTestSupport.await;
import static com.privevia.user.UserTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.download.DownloadCallback;
import app.download.OkDownloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Before
    public void setUp() throws Exception {
        startApp();
    }

    private static DownloadCallback recorder(List<String> seen) {
        return new DownloadCallback() {
            @Override
            public void onProgress(long readSize, long total, boolean finished) {
                seen.add("progress " + readSize + "/" + total + (finished ? " done" : ""));
            }

            @Override
            public void onFailure(Exception e) {
                seen.add("failure");
            }

            @Override
            public void onSuccess(File file) {
                seen.add("success " + file.length());
            }
        };
    }

    @Test
    public void downloadReportsProgressThenSuccess() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ring1.wav");
        List<String> seen = new ArrayList<>();
        OkDownloader.getInstance().download("http://media.example/media/ring1.wav", file, recorder(seen));
        await(() -> seen.contains("success 4044"));
        assertTrue(seen.toString(), seen.contains("progress 4044/4044 done"));
        assertEquals("success 4044", seen.get(seen.size() - 1));
    }

    @Test
    public void missingFileReportsFailure() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.wav");
        List<String> seen = new ArrayList<>();
        OkDownloader.getInstance().download("http://media.example/media/missing.wav", file, recorder(seen));
        await(() -> seen.contains("failure"));
        assertTrue(seen.toString(), !seen.toString().contains("success"));
    }
}
