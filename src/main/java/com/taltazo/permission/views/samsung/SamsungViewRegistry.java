/*
 * Fills a caller-supplied map that links each Samsung guide image id to the wrapper that renders
 * that step. Twenty-two plain image ids map to PermissionImgNoNeedAdapter instances built with the
 * same id as their key. Seven ids map to the Samsung wrapper classes in this package, and each of
 * those classes returns that same key from getRawId. The map is written in place; nothing is
 * cleared first and nothing is returned.
 */
package com.taltazo.permission.views.samsung;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;
import com.taltazo.permission.views.oppo.PermissionImgNoNeedAdapter;

import java.util.HashMap;

/**
 * Holds no state; its one static method only writes into the map passed to it.
 */
public class SamsungViewRegistry
{
    /**
     * Each put replaces any entry already stored under the same key, so calling this again, or
     * after another registry, overwrites those ids. A null map throws NullPointerException at the
     * first put.
     */
    public static void register(HashMap<Integer, IPermissionWrapperView> view)
    {
        // guide images that are shown as they are, without a custom wrapper view
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_1, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_1));
        // The key and the constructor argument must stay the same id; changing only one would map
        // a guide id to an adapter for a different image.
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_2, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_2));

        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_3, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_3));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_4, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_4));

        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_5, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_5));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_6, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_6));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_7, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_7));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_8, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_8));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_9, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_9));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_10, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_10));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_11, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_11));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_12, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_12));

        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_13, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_13));

        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_14, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_14));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_15, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_15));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_16, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_16));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_17, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_17));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_18, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_18));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_19, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_19));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_20, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_20));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_21, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_21));
        view.put(GuideImages.SAMSUNG_IMAGE_GUIDE_22, new PermissionImgNoNeedAdapter(
                GuideImages.SAMSUNG_IMAGE_GUIDE_22));

        // Each wrapper here is created once per registration, so its cached view lives as long as
        // this map entry and keeps the context from the first getWrapperView call made through the
        // map.
        view.put(GuideImages.SAMSUNG_APP_DETAIL_STEP_TWO, new SamsungAppDetailStepTwo());

        view.put(GuideImages.SAMSUNG_TOAST_TWO, new SamsungToastTwo());

        view.put(GuideImages.SAMSUNG_BOOT_THREE, new SamsungBootThree());

        view.put(GuideImages.SAMSUNG_POWER_THREE, new SamsungPowerThree());

        view.put(GuideImages.SAMSUNG_7_BOOT_THREE, new Samsung7BootThree());

        view.put(GuideImages.SAMSUNG_BACKGROUND_PERMISSION, new SamsungBackgroundPermission());

        // Order matters only if two GuideImages constants shared a value, in which case the later
        // put would win.
        view.put(GuideImages.SAMSUNG_NOTE4_BOOT_THREE, new SamsungNote4BootThree());
    }
}
