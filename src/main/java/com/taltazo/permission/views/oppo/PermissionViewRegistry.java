/*
 * Fills a caller-supplied HashMap that maps each GuideImages id to the IPermissionWrapperView for
 * that guide step. Plain images get a PermissionImgNoNeedAdapter built with that same id. Two
 * steps use PermissionOpenToast and TrustPermissionStep from the base package, and the rest use
 * the Oppo wrapper classes in this package. In every entry the key equals what the value's
 * getRawId returns, so a lookup by id and the object's own id agree. The class holds no state; all
 * results live in the map passed in.
 */
package com.taltazo.permission.views.oppo;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;
import com.taltazo.permission.views.base.PermissionOpenToast;
import com.taltazo.permission.views.base.TrustPermissionStep;

import java.util.HashMap;

/**
 * 按引导图资源id注册对应的IPermissionWrapperView
 */
public class PermissionViewRegistry {

    /**
     * Adds entries to the given map and returns nothing. The map must be non-null, or the first
     * put throws. HashMap.put replaces any value already under a key, so calling this again swaps
     * every registered entry for a new object and drops views the old Oppo objects had cached.
     */
    static public void registerViews(HashMap<Integer, IPermissionWrapperView> wrapperViewMaps){
        //不需要具体实现的部分
        wrapperViewMaps.put(GuideImages.plainGuideImageOne, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageOne));
        // Each plain adapter is built with the same constant used as its key, so its getRawId
        // matches the key it is stored under.
        wrapperViewMaps.put(GuideImages.plainGuideImageTwo, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwo));
        wrapperViewMaps.put(GuideImages.plainGuideImageThree, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageThree));
        wrapperViewMaps.put(GuideImages.plainGuideImageFour, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageFour));
        wrapperViewMaps.put(GuideImages.plainGuideImageFive, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageFive));

        // Puts run in order, and a later put wins if two constants share a value. For example, if
        // plainGuideImageSix equalled plainGuideImageOne, only one entry would remain, holding the
        // sixth adapter.
        wrapperViewMaps.put(GuideImages.plainGuideImageSix, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageSix));
        wrapperViewMaps.put(GuideImages.plainGuideImageSeven, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageSeven));
        wrapperViewMaps.put(GuideImages.plainGuideImageEight, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageEight));
        wrapperViewMaps.put(GuideImages.plainGuideImageNine, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageNine));
        wrapperViewMaps.put(GuideImages.plainGuideImageTen, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTen));

        wrapperViewMaps.put(GuideImages.plainGuideImageEleven, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageEleven));
        wrapperViewMaps.put(GuideImages.plainGuideImageTwelve, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwelve));
        wrapperViewMaps.put(GuideImages.plainGuideImageThirteen, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageThirteen));
        wrapperViewMaps.put(GuideImages.plainGuideImageFourteen, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageFourteen));
        wrapperViewMaps.put(GuideImages.plainGuideImageFifteen, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageFifteen));

        // Each new PermissionImgNoNeedAdapter is a separate object, even though all of them behave
        // the same apart from the stored id.
        wrapperViewMaps.put(GuideImages.plainGuideImageSixteen, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageSixteen));
        wrapperViewMaps.put(GuideImages.plainGuideImageSeventeen, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageSeventeen));
        wrapperViewMaps.put(GuideImages.plainGuideImageEighteen, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageEighteen));
        wrapperViewMaps.put(GuideImages.plainGuideImageNineteen, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageNineteen));
        wrapperViewMaps.put(GuideImages.plainGuideImageTwenty, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwenty));
        wrapperViewMaps.put(GuideImages.plainGuideImageTwentyOne, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwentyOne));
        wrapperViewMaps.put(GuideImages.plainGuideImageTwentyTwo, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwentyTwo));
        wrapperViewMaps.put(GuideImages.plainGuideImageTwentyThree, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwentyThree));

        wrapperViewMaps.put(GuideImages.plainGuideImageTwentyFour, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwentyFour));
        wrapperViewMaps.put(GuideImages.plainGuideImageTwentyFive, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwentyFive));
        wrapperViewMaps.put(GuideImages.plainGuideImageTwentySix, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwentySix));
        wrapperViewMaps.put(GuideImages.plainGuideImageTwentySeven, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwentySeven));

        wrapperViewMaps.put(GuideImages.plainGuideImageTwentyEight, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwentyEight));
        wrapperViewMaps.put(GuideImages.plainGuideImageTwentyNine, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageTwentyNine));

        // This is the thirtieth plain entry registered so far.
        wrapperViewMaps.put(GuideImages.plainGuideImageThirty, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageThirty));

        // 需要主动开启一个toast
        wrapperViewMaps.put(GuideImages.openToastGuideImage, new PermissionOpenToast());
        // The toast step just above is a PermissionOpenToast with no id passed in. It and this
        // plain image are independent entries, and their order matters only if their keys
        // coincide.
        wrapperViewMaps.put(GuideImages.plainGuideImageThirtyOne, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageThirtyOne));

        //信任区域控件
        wrapperViewMaps.put(GuideImages.trustPermissionGuideImage, new TrustPermissionStep());
        // This is the thirty-second and last plain image, next to the TrustPermissionStep entry
        // added just before it.
        wrapperViewMaps.put(GuideImages.plainGuideImageThirtyTwo, new PermissionImgNoNeedAdapter(GuideImages.plainGuideImageThirtyTwo));

        // From here on, the values are Oppo classes from this package, each keyed by the same
        // GuideImages constant its getRawId returns. Each map value is a single long-lived object,
        // so the cached-view classes hand out one view per registration.
        wrapperViewMaps.put(GuideImages.oppoAutobootPermission, new OppoAutobootPermission());
        wrapperViewMaps.put(GuideImages.oppoBackgroundProtectionPermission, new OppoBackgroundProtectionPermission());
        wrapperViewMaps.put(GuideImages.oppoColorsAutoBootPermission, new OppoColorsAutoBootPermission());
        wrapperViewMaps.put(GuideImages.oppoMaskAutobootPermission, new OppoMaskAutobootPermission());
        wrapperViewMaps.put(GuideImages.oppoMaskBackgroundPermission, new OppoMaskBackgroundPermission());
        wrapperViewMaps.put(GuideImages.oppoToastStepThree, new OppoToastStepThree());

        // The four entries from here follow the same pattern, with each key taken from the class's
        // own getRawId constant.
        wrapperViewMaps.put(GuideImages.oppoTrustPermissionStepTwo, new OppoTrustPermissionStepTwo());
        wrapperViewMaps.put(GuideImages.oppoV20MaskAutoBoot, new OppoV20MaskAutoBoot());
        wrapperViewMaps.put(GuideImages.oppoV20MaskBackground, new OppoV20MaskBackground());
        // Oppo1107Step2 is the only Oppo entry here whose getWrapperView builds a new view on each
        // call instead of reusing one.
        wrapperViewMaps.put(GuideImages.oppo1107Step2, new Oppo1107Step2());

        // This is the last of 45 puts: 32 plain adapters, 2 base-package steps and 11 Oppo
        // classes. The call therefore adds at most 45 keys, and fewer if any constants coincide.
        wrapperViewMaps.put(GuideImages.oppoColorsOpenNotification, new OppoColorsOpenNotification());

    }
}
