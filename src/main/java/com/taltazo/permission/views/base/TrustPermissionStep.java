package com.taltazo.permission.views.base;

import com.taltazo.permission.GuideImages;
import com.taltazo.permission.LayoutIds;

/**
 * Step that points at the host app in the trusted-apps area. The picture is drawn with the host app's name and icon over it.
 */
public class TrustPermissionStep extends PermissionOpenToast {

    public TrustPermissionStep() {
        super(GuideImages.trustPermissionGuideImage, LayoutIds.layoutTrustPermissionStep);
    }
}
