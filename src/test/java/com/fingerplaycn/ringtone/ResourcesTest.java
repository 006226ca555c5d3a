package com.fingerplaycn.ringtone;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void pinnedLayoutIdsInflate() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f0b0101, R.layout.view_recommend);
        View view = LayoutInflater.from(context).inflate(app.res.ResIds.secondaryId, null);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("铃声", context.getString(R.string.app_name));
    }
}
