package com.taltazo.permission.registry;

import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;
import com.taltazo.permission.views.huawei.HuaweiIdMapper;
import com.taltazo.permission.views.huawei.HuaweiPermissionView;
import com.taltazo.permission.views.oppo.PermissionImgNoNeedAdapter;
import com.taltazo.permission.views.oppo.PermissionViewRegistry;
import com.taltazo.permission.views.samsung.SamsungViewRegistry;
import com.taltazo.permission.views.vivo.both.*;
import com.taltazo.permission.views.vivo.no.VivoPermissionFactory;
import com.taltazo.permission.views.zte.ZTEPermissionFactory;
import com.taltazo.permission.views.zte.both.*;

import java.util.HashMap;
import java.util.Map;

/**
 * The one map from guide image id to its picture. The vendor registries fill it; the vivo and ZTE
 * pictures that draw the app over them are keyed by their own image id. An id nobody registered is
 * shown as its raw drawable, made by the factory of the device's vendor.
 */
public class ViewRegistry {
    private static ViewRegistry instance;

    private final HashMap<Integer, IPermissionWrapperView> views = new HashMap<>();

    private ViewRegistry() {
        for (Map.Entry<Integer, Integer> e : HuaweiIdMapper.createIdMap().entrySet()) {
            views.put(e.getKey(), new HuaweiPermissionView(e.getKey(), e.getValue()));
        }
        IPermissionWrapperView[] own = {
                new VivoPermission2AutoIconOpenBlue(), new VivoPermissionIconOpenBlue(),
                new VivoPermissionNotiOpen(), new VivoPermissionPointNum(),
                new VivoPermissionSoftwarePoint(), new VivoPermissionSoftwarePointBlueV2(),
                new VivoPermissionSoftwarePointNum(), new VivoPermissionToastTwo(),
                new VivoPermissionTrust(), new VivoPermissionTrustThree(),
                new VivoPermissionTrusttFour(), new VivoPermissionV1Auto(),
                new VivoPermissionV1Trust(), new VivoPermissionV1WhiteList(),
                new VivoPermissionV3Shortcut(), new VivoPermissionWhiteListFour(),
                new VivoPermissionbackprotectStep2(),
                new ZTEPermissionBackground(), new ZTEPermissionTutorialOne(),
                new ZTEPermissionV6Auto(), new ZTEPermissionV6YTrustTwo(),
                new ZTEPermissionV7Auto(), new ZTEPermissionWhiteList()};
        for (IPermissionWrapperView v : own) {
            views.put(v.getRawId(), v);
        }
        PermissionViewRegistry.registerViews(views);
        SamsungViewRegistry.register(views);
    }

    public static synchronized ViewRegistry getInstance() {
        if (instance == null) {
            instance = new ViewRegistry();
        }
        return instance;
    }

    public IPermissionWrapperView getView(int guideImageId) {
        IPermissionWrapperView view = views.get(guideImageId);
        if (view != null) {
            return view;
        }
        if (DeviceChecks.hasIqooSecure()) {
            return VivoPermissionFactory.getInstance().createPermissionView(guideImageId);
        }
        if (DeviceChecks.hasZteSafeApp()) {
            return ZTEPermissionFactory.getInstance().createPermissionView(guideImageId);
        }
        return new PermissionImgNoNeedAdapter(guideImageId);
    }
}
