package com.taltazo.permission.samsung;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.log.Logger;
import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.ResourceIds;
import com.taltazo.permission.utils.DimenResolver;
import com.taltazo.permission.utils.PermissionUtil;
import com.taltazo.permission.guide.vendor.AlternateGuide;
import com.taltazo.permission.samsung.guide.C9000Guide;
import com.taltazo.permission.guide.vendor.ComponentGuide;
import com.taltazo.permission.guide.vendor.ExtendedGuide;
import com.taltazo.permission.guide.vendor.MinimalGuide;
import com.taltazo.permission.guide.vendor.RomPermissionGuide;
import com.taltazo.permission.guide.vendor.StandardGuide;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

/**
 * note: SamsungGuide.java
 * description: 제일 기본이되는 Samsung 폰에서의 UI 처리 및 권한 설정 Activity Intent를 얻기위한 Class AbstructFactory를 사용하여 각각의 구체화된 처리를 담당하는 하부 클래스를 Instance화한 후 하부클래스에서는 Override화된 메소드에서 각각의 내부 UI처리 및 Intent를 리턴
 */
public abstract class SamsungGuide {
    /**
     * Context
     */
    public Context context;

    /**
     * Samsung GUIDE 클래스 인스턴스 생성 호출
     *
     * @param d: {@link SamsungDeviceInfo} - 모델별 처리를 위한 정보 전달 인스턴스
     * @param context: {@link Context} - 기본 Context
     * @return {@link SamsungGuide}: 메소드 호출로 생성된 처리 클래스
     */
    public static SamsungGuide createForDevice(SamsungDeviceInfo d, Context context) {
        // Android 5 models containing "G92" get no guide at all, so this check must stay ahead of
        // the general version 5 branch. Every caller has to handle a null result.
        if (d.versionNum == 5 && d.model.contains("G92")) {
            return null;
        } else if (d.versionNum == 4) {
            return new MinimalGuide(context);
        } else if (d.versionNum == 5) {
            return new ComponentGuide(context);
        } else if (d.versionNum == 6 && d.model.contains("N91")) {
            // Each version 6 branch tests its model first. "N91" takes precedence over the C9000 /
            // China smart manager check, and plain StandardGuide applies only when neither
            // matches.
            return new AlternateGuide(context);
        } else if (d.versionNum == 6 && (d.model.contains("C9000")
                || PermissionUtil.isPackageAvailable(
                PermissionUtil.samsungSmartManagerCn))) {
            return new C9000Guide(context);
        } else if (d.versionNum == 6) {
            return new StandardGuide(context);
        } else if (d.versionNum == 7) {
            return new ExtendedGuide(context);
        } else if (d.versionNum == 8) {
            return new RomPermissionGuide(context);
        }
        // Versions outside 4 to 8, including 0 from a failed version parse, also return null.
        return null;
    }

    /**
     * 이미지 및 Wrapper로 랩핑된 Layout View를 새로운 Layout에 AddView
     *
     * @param v: {@link ViewGroup} - parent Layout object
     * @param wrapper: {@link IPermissionWrapperView} - View Object wrapper
     * @param param: {@link LinearLayout.LayoutParams} - LayoutParams object
     */
    protected void addWrapperView(ViewGroup v, IPermissionWrapperView wrapper, LinearLayout.LayoutParams param) {
        if (v == null)
            return;

        // 전달된 view object 가 source raw 에 대한 값을 갖고있다면 wrapper view 처리 필요 없이 ImageView 생성 후 바로 Object 내의 resId 를 setting
        if (wrapper.isUseRawResource()) {
            ImageView img = new ImageView(v.getContext());
            img.setImageResource(wrapper.getRawId());
            v.addView(img, param);
        }
        else {
            // getWrapperView is called twice here, so this relies on it returning the same
            // instance for the same context. A view that already has a parent is skipped rather
            // than re-added, since addView would throw for a view that is attached elsewhere.
            ViewParent parent = wrapper.getWrapperView(v.getContext()).getParent();

            if (parent == null) {
                v.addView(wrapper.getWrapperView(v.getContext()), param);
            }
        }
    }

    /**
     * listener for return notification guide intent
     *
     * @return {@link Intent}: 알림 접근 설정 Activity Intent
     */
    public Intent getNotificationListenerIntent() {
        // FLAG_ACTIVITY_NEW_TASK is needed because this intent may be started from a non-Activity
        // context, such as a service.
        Intent i = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return i;
    }

    /**
     * 생성된 guide view 에 대한 처리(images, text)
     *
     * @param layout: {@link RelativeLayout} - parent layout
     * @param subtitle: {@link String []} - text array
     * @param img: {@link IPermissionWrapperView []} - image view array
     * @param padding: {@link Integer} - guide 영역의 top margin
     */
    public void fillGuideViews(RelativeLayout layout, String[] subtitle, IPermissionWrapperView[] img, int padding) {
        LinearLayout background = (LinearLayout) layout.findViewById(ResourceIds.guideContainer);


        // img must hold at least subtitle.length entries, or img[i] throws. Rows beyond
        // subtitle.length are ignored.
        for (int i = 0; i < subtitle.length; i++) {
            View v = LayoutInflater.from(context).inflate(LayoutIds.guideItem, null);
            TextView s = (TextView) v.findViewById(ResourceIds.guideItemText);
            FrameLayout f = (FrameLayout) v.findViewById(ResourceIds.guideItemImage);
            s.setText(subtitle[i]);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2);
            // The item has not been laid out yet at this point, so the logged width and height are
            // normally 0.
            Logger.info("SMView", "initSamsungGuideView: v.getWidth() = " + v.getWidth() + "v.getHeight() = " + v.getHeight());
            // Only the first row sits flush; later rows are separated by 25dp.
            if (i == 0) {
                param.topMargin = 0;
            } else {
                param.topMargin = DimenResolver.dpToPx(context, 25.0F);
            }

            // The image goes into f inside the row v, and the row into background.
            addWrapperView(f, img[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2));
            background.addView(v, param);
        }

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) background.getLayoutParams();
        // padding is given in dp and converted, so for example 10 becomes 10 × density pixels.
        param.topMargin = DimenResolver.dpToPx(context, padding);
        background.setLayoutParams(param);
    }

    /**
     * @return {@link View}: "자동실행" 권한 설정용 guide view
     */
    public View getAutobootView() {
        // Base default returns null meaning "no guide"; subclasses override the get* methods for
        // steps they support.
        return null;
    }

    /**
     * @return {@link  Intent}: "자동실행 권한" 설정 Activity Intent
     */
    public Intent getAutobootIntent() {
        return null;
    }

    /**
     * @return {@link View}: "알림" 권한 설정용 guide view
     */
    public View getNotificationView() {
        return null;
    }

    /**
     * @return {@link  Intent}: "알림" 권한 설정 Activity Intent
     */
    public Intent getNotificationIntent() {
        return null;
    }

    /**
     * @return {@link View}: "배터리 사용량 최적화" 권한 설정용 guide view
     */
    public View getDozeView() {
        return null;
    }

    /**
     * @return {@link  Intent}: "배터리 사용량 최적화" 권한 설정 Activity Intent
     */
    public Intent getDozeIntent() {
        return null;
    }

    /**
     * @return {@link View}: "토스트 설정" 권한 설정용 guide view
     */
    public View getToastView() {
        return null;
    }

    /**
     * @return {@link  Intent}: "토스트 설정" 권한 설정 Activity Intent
     */
    public Intent getToastIntent() {
        return null;
    }
}
