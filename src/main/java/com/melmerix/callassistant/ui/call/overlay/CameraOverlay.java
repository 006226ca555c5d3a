/*
 * Overlay used instead of the caller show when a number's config has catId "0". It shows the
 * caller's number, address-book name, head image and frame. Once the window is added, it opens the
 * camera, or without the camera permission it shows a background and a toast. onHide releases the
 * camera.
 */
package com.melmerix.callassistant.ui.call.overlay;

import android.Manifest;
import android.view.View;

import app.util.ToastUtils;

import com.privevia.assemble.permission.PermissionUtil;
import com.melmerix.callassistant.base.RingApplication;
import com.melmerix.callassistant.database.entity.CallRingConfig;
import com.melmerix.callassistant.database.entity.CallShowRecord;
import com.melmerix.callassistant.ui.call.manager.CallDataManager;
import com.melmerix.callassistant.ui.call.model.ContactModel;
import com.melmerix.callassistant.ui.call.view.IncomingCallView;
import com.melmerix.callassistant.ui.more.WidgetStyle;
import com.melmerix.callassistant.util.ContactLoader;

public class CameraOverlay extends BaseOverlay {
    private IncomingCallView widget;
    private CallShowRecord contactEntity;

    @Override
    void onHide() {
        widget.releaseCamera();
    }

    @Override
    View createView() {
        widget = new IncomingCallView(RingApplication.getAppContext());
        widget.startShimmer();
        widget.setPhone(phone);
        String contact = null;
        ContactModel contactModel = ContactLoader.findByPhone(phone);
        if (contactModel != null) {
            contact = contactModel.getContactName();
        }
        widget.setName(contact);

        contactEntity = CallDataManager.getInstance().findContactOrDefault(phone);
        if (contactEntity != null) {
            widget.setHeadImg(contactEntity.headPath);
            widget.setWidget(contactEntity.headWidget >= 0 ? WidgetStyle.drawableIds[contactEntity.headWidget] : 0);
        }
        return widget;
    }

    @Override
    void onShown() {
        // 检查相机权限
        if (!PermissionUtil.hasPermission(RingApplication.getAppContext(), Manifest.permission.CAMERA)) {
            // Permission is checked in onShown, after the window exists, so the widget can still
            // fall back to its background.
            widget.showBackground();
            ToastUtils.showShort("【相机】权限被拒绝，请手动打开");
        } else {
            widget.openCamera();
        }
    }

    /**
     * 判断来电秀的模式是否为 "0"
     */
    public static boolean isSilentEntry(CallRingConfig entry) {
        // Same catId "0" test that OverlayController.isSpam uses to pick this overlay; a null
        // entry throws.
        if ("0".equals(entry.catId)) {
            return true;
        }
        return false;
    }
}
