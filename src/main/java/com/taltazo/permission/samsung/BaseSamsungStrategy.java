package com.taltazo.permission.samsung;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.util.log.Logger;
import com.taltazo.base.util.MainThreadPoster;
import com.taltazo.permission.AccessibilityEventType;
import com.taltazo.permission.IPermissionGuideStrategy;
import com.taltazo.permission.accessibility.AccessibilityActions;

/**
 * note: BaseSamsungStrategy.java
 * description: samsung base strategy(event type select)
 */
public class BaseSamsungStrategy extends IPermissionGuideStrategy {
    /**
     * This is the current guide step, read by SamsungStrategy when dispatching accessibility
     * events, and DEFAULT until the first complete* call.
     */
    public AccessibilityEventType eventType = AccessibilityEventType.DEFAULT;

    public BaseSamsungStrategy(Context context) {
        super(context);
    }

    private void setEventType(AccessibilityEventType eventType) {
        this.eventType = eventType;
    }

    /**
     * release 문자열에서 첫 '.' 앞의 major version 번호를 파싱, 실패 시 0
     *
     * @param version: {@link String}
     * @return {@link Integer}:
     */
    private int parseMajorVersion(String version) {
        int versionNum = 0;
        try {
            // Examples: "7.1.1" gives 7. "8" has no '.', so indexOf returns -1, substring throws
            // and the result is 0. A null version also gives 0.
            versionNum = Integer.parseInt(version.substring(0, version.indexOf('.')));
        } catch (Exception e) {
            Logger.printTrace(e);
        }
        return versionNum;
    }

    /**
     * 접근성 앱을 on 했을때 등록처리 되는 overriding method
     *
     * @param service: {@link AccessibilityService}
     */
    @Override
    public void onAccessibilityServiceAttached(final AccessibilityService service) {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Events come only from these settings, smart manager, installer, launcher and system UI
        // packages.
        info.packageNames = new String[]{
                "com.android.settings"
                , "com.samsung.android.sm"
                , "com.samsung.android.sm_cn"
                , "com.samsung.android.packageinstaller"
                , "com.sec.android.app.launcher"
                , "com.android.systemui"
        };
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // Events of the same type are delivered at most once per 1000ms.
        info.notificationTimeout = 1000;
        // View IDs are reported so handlers can find nodes by resource id.
        info.flags |= AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
        service.setServiceInfo(info);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AccessibilityActions.performPendingActions(service);
            }
        };
        // The 800ms delay gives the new service configuration time to take effect before pending
        // actions run.
        MainThreadPoster.postDelayed(runnable, 800);
    }

    /**
     * SamsungDeviceInfo 객체생성
     *
     * @return {@link SamsungDeviceInfo}
     */
    public SamsungDeviceInfo getDeviceInfo() {
        SamsungDeviceInfo s = new SamsungDeviceInfo();
        s.model = Build.MODEL;
        s.version = Build.VERSION.RELEASE;
        s.brand = Build.BRAND;
        s.versionNum = parseMajorVersion(s.version);
        return s;
    }

    /**
     * overlay window type 반환
     *
     * @return {@link Integer}
     */
    @Override
    public int getOverlayWindowType() {
        // TYPE_PHONE is deprecated for overlays from Android O on, which requires
        // TYPE_APPLICATION_OVERLAY.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                :
                WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * autoboot type 완성
     *
     */
    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
        // Each complete* override calls super first and then records its step for event handling.
        setEventType(AccessibilityEventType.AUTOBOOT);
    }

    /**
     * backgroundProtectLock type 완성
     *
     */
    @Override
    protected void completeBackgroundProtectLock() {
        super.completeBackgroundProtectLock();
        setEventType(AccessibilityEventType.BACKGROUNDPROTECT);
    }

    /**
     * callringtone(전화 알림설정) type 완성
     *
     */
    @Override
    protected void completeCallRingtone() {
        super.completeCallRingtone();
        setEventType(AccessibilityEventType.CALLRINGTONE);
    }

    /**
     * dialNoti type 완성
     *
     */
    @Override
    protected void completeDialNotification() {
        super.completeDialNotification();
        setEventType(AccessibilityEventType.DIALNOTI);
    }

    /**
     * toast type 완성
     *
     */
    @Override
    protected void completeToastPermission() {
        super.completeToastPermission();
        setEventType(AccessibilityEventType.TOAST);
    }

    /**
     * backgroundProtect type 완성
     *
     */
    @Override
    protected void completeBackgroundProtect(boolean isDuplicated) {
        super.completeBackgroundProtect(isDuplicated);
        // The TRUST_APP type is set regardless of isDuplicated.
        setEventType(AccessibilityEventType.TRUST_APP);
    }
}
