package com.taltazo.permission.samsung;

import android.accessibilityservice.AccessibilityService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.RequiresApi;

import app.util.log.Logger;
import com.taltazo.base.util.MainThreadPoster;
import com.taltazo.permission.ColorKeys;
import com.taltazo.permission.GuideImages;
import com.taltazo.permission.IPermissionGuideStrategy;
import com.taltazo.permission.OuterTwoStepPermissionActivity;
import com.taltazo.permission.OuterTwoStepPermissionActivityForSamsung;
import com.taltazo.permission.ResIds;
import com.taltazo.permission.PermissionGuideUtil;
import com.taltazo.permission.registry.ViewRegistry;
import com.taltazo.permission.accessibility.handlers.AccessibilityHandler;
import com.taltazo.permission.utils.DeviceChecks;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.utils.guide.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * note: SamsungStrategy.java
 * description: Samsung 단말용 권한 설정 guide 전략
 */
public class SamsungStrategy extends BaseSamsungStrategy {
    private String tag = SamsungStrategy.class.getSimpleName();

    private boolean autoMode;

    private AccessibilityHandler accessibilityGuide;

    private SamsungDeviceInfo deviceInfo;
    private SamsungGuide samsungGuide;

    /**
     * 전달된 애플리케이션의 context 와 별도의 App 실행 모드를 가진 boolean 값을 내부객체에 저장
     *
     * @param context:  {@link Context} - 애플리케이션의 context
     * @param isSilent: {@link Boolean} - 별도의 app 실행 모드 boolean 값
     */
    public SamsungStrategy(Context context, boolean isSilent) {
        super(context);
        autoMode = isSilent;
        // Must run before createForDevice and AccessibilityHandler.create, since both depend on
        // deviceInfo.
        deviceInfo = getDeviceInfo();//자신의 단말 정보를 요청하여 내부 객체에 저장 해줌
        Logger.info(tag, "samsung = " + deviceInfo.toString() + " auto: " + isSilent);
        // This may be null, so every use below checks samsungGuide first.
        samsungGuide = SamsungGuide.createForDevice(deviceInfo, context);
        accessibilityGuide = AccessibilityHandler.create(deviceInfo, context);//자신의 단말 정보와 애플리케이션의 context 전달하여 자신의 단말에맞는 접근성 권한 인터페이스를 AccessibilityHandler 클래스에서 생성하여 리턴함/AccessibilityHandler.java참고
    }

    /**
     * 권한 설정용 page 의 Button Color를 android color pallet 내에서 내가 원하는 값을 가져오게 overwrite
     *
     * @return {@link Integer}: Color Res 내부 값
     */
    @Override
    protected int getButtonColor() {
        return context.getResources().getColor(ColorKeys.buttonColor);
    }

    /**
     * 권한 설정용 page 의 Title Color를 android color pallet 내에서 내가 원하는 값을 가져오게 overwrite
     *
     * @return {@link Integer}: Color Res 내부 값
     */
    @Override
    protected int getTitleColor() {
        return context.getResources().getColor(ColorKeys.titleColor);
    }

    /**
     * 접근성 서비스에서 호출된 acessibility 이벤트를 다시 각자의 구현된 처리 도록 설계하기 위한 Overwrite 메서드
     *
     * @param event:   {@link AccessibilityEvent} - 접근성 이벤트 Object
     * @param service: {@link AccessibilityService} - 접근성 Service
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
        // The active window is dumped on every event, even when no handler exists.
        PermissionGuideUtil.dumpActiveWindow(service);
        if (accessibilityGuide != null && event != null) {
            // eventType is the step last set by the complete* overrides in BaseSamsungStrategy, so
            // the handler acts for the current step.
            accessibilityGuide.handleEvent(event, service, eventType);
        } else {
            Logger.error(tag, "guide=null");
        }
    }

    /**
     * 권한 설정용 page 가 구성되있는지 판별하기 위한 Overwrite 메서드
     *
     * @return {@link Boolean}: boolean값
     */
    @Override
    protected boolean isCheckEnabled() {
        return true;
    }

    /**
     * 자동 실행 설정 완료되었
     * 음을 signal 해주기위한 override 메소드
     */
    @Override
    protected void completeAutoBoot() {
        super.completeAutoBoot();
        // The overlay is shown only when not in auto mode, and it is delayed 200ms so it appears
        // over the settings screen that is launched just below.
        if (!autoMode) {
            if (samsungGuide != null &&
                    context != null) {
                showOverlayDelayed(samsungGuide.getAutobootView(), context, 200);
            }
        }

        try {
            if (samsungGuide != null &&
                    context != null) {
                startGuideIntent(samsungGuide.getAutobootIntent(), "autoboot_permission",
                        autoMode);
            }
        } catch (ActivityNotFoundException e) {
            Logger.info(tag, "Failed to start activity:" + e.toString());
        }
    }

    /**
     * 전화 알림수신 권한이 설정완료되었음을 알리기위한 milestone point
     */
    @Override
    protected void completeCallRingtone() {
        super.completeCallRingtone();
        try {
            PermissionHelper.openWriteSettings(context);
        } catch (Exception e) {
            Logger.info(tag, "actionCallRingtonePermission Exception:" + e.toString());
        }
    }

    /**
     * 부재중 전화 알림 설정 완료되었음을 알리기위한 milestone point
     */
    @Override
    protected void completeDialNotification() {
        super.completeDialNotification();
        // silent is never used; autoMode is passed directly instead.
        boolean silent = autoMode;
        try {
            // The null check on line 384 is redundant after this return; only context can still be
            // null there.
            if (samsungGuide == null) {
                return;
            }

            if (samsungGuide != null &&
                    context != null) {
                startGuideIntent(samsungGuide.getNotificationListenerIntent(),
                        "dial_noti_permission",
                        autoMode);
            }
        } catch (ActivityNotFoundException e) {
            Logger.info(tag, "Failed to start activity:" + e.toString());
        }
    }

    /**
     * tdoze 설정 완료되었음을 알리기위한 milestone point
     */
    @Override
    protected void completeDoze() {
        super.completeDoze();
        if (!autoMode) {
            if (samsungGuide != null) {
                showOverlayDelayed(samsungGuide.getDozeView(), context, 200);
            }
        }

        try {
            if (samsungGuide != null &&
                    context != null) {
                startGuideIntent(samsungGuide.getDozeIntent(),
                        "doze_permisison",
                        autoMode);
            }
        } catch (ActivityNotFoundException e) {
            Logger.info(tag, "Failed to start activity:" + e.toString());
        }

    }

    /**
     * 알림 설정 완료되었음을 알리기위한 milestone point
     */
    @Override
    protected void completeNotification() {
        super.completeNotification();
        if (!autoMode) {
            if (samsungGuide != null) {
                showOverlayDelayed(samsungGuide.getNotificationView(), context, 200);
            }
        }

        try {
            if (samsungGuide != null &&
                    context != null) {
                startGuideIntent(samsungGuide.getNotificationIntent(), "notification",
                        autoMode);
            }
        } catch (ActivityNotFoundException e) {
            Logger.info(tag, "Failed to start activity:" + e.toString());
        }
    }

    /**
     * 통화기록 읽기 권한 설정 완료되었음을 알리기위한 milestone point
     */
    @Override
    protected void completeReadCallLog() {
        super.completeReadCallLog();
        try {
            // On the N9009 with Android 4 the settings launcher is opened, and a three-row guide
            // is overlaid only if it started in non-auto mode.
            if (DeviceChecks.isSamsungN9009Android4()) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setPackage("com.android.settings");
                boolean startSuccess = startGuideIntent(i, "read_calllog_permission", autoMode);
                if (!autoMode && startSuccess) {
                    final Intent guideIntent = new Intent(context,
                            OuterTwoStepPermissionActivityForSamsung.class);
                    // The guide activity is started from a non-Activity context, hence NEW_TASK.
                    guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    guideIntent.putExtra("guide_text_row_1", context.getString(ResIds.samsungGuideStep1));
                    guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.samsungGuideStep1));
                    guideIntent.putExtra("guide_text_row_2",
                            StringUtils.getFormattedAppString(ResIds.samsungGuideStep2));
                    guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.samsungGuideStep2));
                    guideIntent.putExtra("guide_text_row_3", context.getString(ResIds.samsungGuideCallLogStep3));
                    guideIntent.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.samsungGuideCallLogStep3));

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(guideIntent);
                        }
                    };
                    // The 300ms delay lets the settings screen come up first, so the guide lands
                    // on top of it.
                    MainThreadPoster.postDelayed(runnable, 300);
                }
            } else {
                // On other devices only Android 6 and 7 get the app details page. Every other
                // version does nothing for this step.
                if (deviceInfo.versionNum == 6 || deviceInfo.versionNum == 7) {
                    Intent saIntent = new Intent();
                    saIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + context.getPackageName());
                    saIntent.setData(uri);
                    boolean startSuccess = startGuideIntent(saIntent, "read_calllog_permission",
                            autoMode);
                    if (!autoMode && startSuccess) {
                        final Intent guideIntent = new Intent(context,
                                OuterTwoStepPermissionActivity.class);
                        guideIntent.putExtra("guide_text_row_1", context.getString(ResIds.appDetailsGuideStep1));
                        guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.appDetailsGuideStep1));
                        guideIntent.putExtra("guide_text_row_2", context.getString(ResIds.appDetailsGuideCallLogStep2));
                        // Only the step-2 image differs between Android 6 and 7. The version 7
                        // image is used for 7, since only 6 and 7 reach here.
                        if (deviceInfo.versionNum == 6) {
                            guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.appDetailsGuideCallLogStep2Android6));
                        } else {
                            guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.appDetailsGuideCallLogStep2Android7));
                        }

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                context.startActivity(guideIntent);
                            }
                        };
                        MainThreadPoster.postDelayed(runnable, 300);
                    }
                }
            }
        } catch (ActivityNotFoundException ex) {
        }

    }

    /**
     * 주소록 읽기 권한 설정 완료되었음을 알리기위한 milestone point
     */
    @Override
    protected void completeReadContacts() {
        super.completeReadContacts();
        try {
            // This follows the same flow as completeReadCallLog, with contacts-specific step texts
            // and images.
            if (DeviceChecks.isSamsungN9009Android4()) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setPackage("com.android.settings");
                boolean startSuccess = startGuideIntent(i, "read_contact_permission", autoMode);
                if (!autoMode && startSuccess) {
                    final Intent guideIntent = new Intent(context,
                            OuterTwoStepPermissionActivityForSamsung.class);
                    guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    guideIntent.putExtra("guide_text_row_1", context.getString(ResIds.samsungGuideStep1));
                    guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.samsungGuideStep1));
                    guideIntent.putExtra("guide_text_row_2",
                            StringUtils.getFormattedAppString(ResIds.samsungGuideStep2));
                    guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.samsungGuideStep2));
                    guideIntent.putExtra("guide_text_row_3", context.getString(ResIds.samsungGuideContactsStep3));
                    guideIntent.putExtra("guide_img_row_3", ViewRegistry.getInstance().getView(GuideImages.samsungGuideContactsStep3));

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(guideIntent);
                        }
                    };
                    MainThreadPoster.postDelayed(runnable, 300);
                }
            } else {
                if (deviceInfo.versionNum == 6 || deviceInfo.versionNum == 7) {
                    Intent saIntent = new Intent();
                    saIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + context.getPackageName());
                    saIntent.setData(uri);
                    boolean startSuccess = startGuideIntent(saIntent, "read_contact_permission",
                            autoMode);
                    if (!autoMode && startSuccess) {
                        final Intent guideIntent = new Intent(context,
                                OuterTwoStepPermissionActivity.class);
                        guideIntent.putExtra("guide_text_row_1", context.getString(ResIds.appDetailsGuideStep1));
                        guideIntent.putExtra("guide_img_row_1", ViewRegistry.getInstance().getView(GuideImages.appDetailsGuideStep1));
                        guideIntent.putExtra("guide_text_row_2", context.getString(ResIds.appDetailsGuideContactsStep2));
                        if (deviceInfo.versionNum == 6) {
                            guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.appDetailsGuideContactsStep2Android6));
                        } else {
                            guideIntent.putExtra("guide_img_row_2", ViewRegistry.getInstance().getView(GuideImages.appDetailsGuideContactsStep2Android7));
                        }

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                context.startActivity(guideIntent);
                            }
                        };
                        MainThreadPoster.postDelayed(runnable, 300);
                    }
                }
            }
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * 잠금화면 표시 권한 설정이 완료되었음을 알리기위한 milestone point
     */
    @Override
    protected void completeShowInLockscreen() {
        super.completeShowInLockscreen();
        Intent showInLockScreenIntent = new Intent();
        showInLockScreenIntent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // Opens the overlay permission page for this package. Any exception is ignored.
        Uri uri = Uri.parse(PermissionUtil.packageScheme + ":" + context.getPackageName());
        showInLockScreenIntent.setData(uri);
        try {
            startGuideIntent(showInLockScreenIntent, "show_in_lockscreen_permission",
                    autoMode);
        } catch (Exception e) {
        }
    }

    /**
     * 시스템 다이얼들 권한 설정이 완료되었음을 알리기위한 milestone point
     *
     */
    @Override
    protected void completeSystemDialing() {
        super.completeSystemDialing();
        IPermissionGuideStrategy.startSystemDialingSettings(context);
    }

    /**
     * 토스트 설정이 완료되었음을 알리기위한 milestone point
     */
    @Override
    protected void completeToastPermission() {
        super.completeToastPermission();
        if (!autoMode) {
            if (samsungGuide != null) {
                showOverlayDelayed(samsungGuide.getToastView(), context, 200);
            }
        }

        try {
            if (samsungGuide != null &&
                    context != null) {
                startGuideIntent(samsungGuide.getToastIntent(), "toast_permission", autoMode);
            }
        } catch (ActivityNotFoundException e) {
            Logger.info(tag, "Failed to start activity:" + e.toString());
        }
    }

    /**
     * 권한 설정 리스트 반환 (해당 디바이스에서 지원하는 권한 설정 리스트만 반환)
     *
     * @return {@link List<String>}: 해당 디바이스에서 지원하는 권한 설정 리스트
     */
    @Override
    public List<String> getPermissionList() {
        List<String> permissionList = super.getPermissionList();

        // No CALL_PHONE for samsung
        permissionList.remove("call_phone_permission");
        // don_not_optimize_power is removed for every version; the repeats in the branches below
        // have no effect.
        permissionList.remove("don_not_optimize_power");

        if (deviceInfo.versionNum == 6) {
            permissionList.remove("back_show_permission");
            permissionList.remove("install_short_cut");
            //No protect category
            permissionList.remove("background_protect_permission_lock");
            permissionList.remove("background_protect_permission");
            permissionList.remove("show_in_lockscreen_permission");
            permissionList.remove("allow_noti_permission");
            permissionList.remove("don_not_optimize_power");

            // Android 6 and 8 drop autoboot, while Android 7 keeps it.
            permissionList.remove("autoboot_permission");
        } else if (deviceInfo.versionNum == 7) {
            permissionList.remove("back_show_permission");
            permissionList.remove("install_short_cut");
            permissionList.remove("background_protect_permission_lock");
            permissionList.remove("background_protect_permission");
            permissionList.remove("show_in_lockscreen_permission");
            permissionList.remove("allow_noti_permission");
            permissionList.remove("don_not_optimize_power");
        } else if (deviceInfo.versionNum == 8) {
            permissionList.remove("autoboot_permission");
            permissionList.remove("back_show_permission");
            permissionList.remove("install_short_cut");
            permissionList.remove("background_protect_permission_lock");
            permissionList.remove("background_protect_permission");
            permissionList.remove("show_in_lockscreen_permission");
            permissionList.remove("allow_noti_permission");
            permissionList.remove("don_not_optimize_power");
        } else if (DeviceChecks.isSamsungN9009Android4()) {
            permissionList = new ArrayList<>(1);
            permissionList.add("dial_noti_permission");
        }

        return permissionList;
    }
}
