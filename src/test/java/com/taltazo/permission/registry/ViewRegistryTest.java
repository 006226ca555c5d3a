package com.taltazo.permission.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fingerplaycn.ringtone.R;
import com.taltazo.permission.AppContext;
import com.taltazo.permission.GuideImages;
import com.taltazo.permission.PermissionResIds;
import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.ShowCaseGuide.ShowCaseImageView;
import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.utils.Permission;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;
import com.taltazo.permission.vivo.VivoGuildActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewRegistryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContext.setContext(context);
        ConfigHandler.setup("来电铃声", R.mipmap.ic_launcher, null, null, Arrays.asList(Permission.CALL_RINGTONE), "x");
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void eachVendorTableGivesAPictureDrawnWithTheAppName() {
        int[] sample = {GuideImages.oppoTrustPermissionStepTwo, GuideImages.openToastGuideImage, GuideImages.trustPermissionGuideImage,
                GuideImages.SAMSUNG_BOOT_THREE, GuideImages.VIVO_PERMISSION_POINT_NUM, GuideImages.zteBackground, GuideImages.v};
        for (int id : sample) {
            IPermissionWrapperView picture = ViewRegistry.getInstance().getView(id);
            String name = context.getResources().getResourceEntryName(id);
            assertEquals(name, id, picture.getRawId());
            assertFalse(name, picture.isUseRawResource());
            assertTrue(name, shows(picture.getWrapperView(context), "来电铃声"));
        }
        // a plain step and an id no table names are shown as the raw picture
        assertTrue(ViewRegistry.getInstance().getView(GuideImages.SAMSUNG_IMAGE_GUIDE_1).isUseRawResource());
        assertEquals(GuideImages.permissionImage1, ViewRegistry.getInstance().getView(GuideImages.permissionImage1).getRawId());
    }

    @Test
    public void aPictureWhoseViewWasBuiltSurvivesTheIntent() {
        IPermissionWrapperView picture = ViewRegistry.getInstance().getView(GuideImages.SAMSUNG_BOOT_THREE);
        picture.getWrapperView(context);
        Intent intent = new Intent().putExtra("guide_img_row_1", picture);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IPermissionWrapperView back = (IPermissionWrapperView) Intent.CREATOR.createFromParcel(parcel)
                .getSerializableExtra("guide_img_row_1");
        parcel.recycle();
        assertEquals(GuideImages.SAMSUNG_BOOT_THREE, back.getRawId());
        assertTrue(shows(back.getWrapperView(context), "来电铃声"));
    }

    @Test
    public void vivoGuideSpotlightsTheRowAndClosesOnItsButton() {
        Intent start = new Intent(context, VivoGuildActivity.class).putExtra("height", 80).putExtra("x", 100).putExtra("y", 500);
        Activity guide = Robolectric.buildActivity(VivoGuildActivity.class, start).setup().get();
        RectF spot = ((ShowCaseImageView) guide.findViewById(ResourceIds.showCaseView)).getFocusRect();
        assertEquals(500f, spot.centerY(), 0.5f);
        assertTrue(spot.height() >= 80);
        assertEquals(370f, guide.findViewById(ResourceIds.guildView).getY(), 0.5f);

        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        guide.findViewById(ResourceIds.closeButton).performClick();
        assertTrue(guide.isFinishing());
        // the anim ids have no resource here; Android skips an animation it can't load
        assertEquals(PermissionResIds.firstResId, shadowOf(guide).getPendingTransitionEnterAnimationResourceId());
    }
}
