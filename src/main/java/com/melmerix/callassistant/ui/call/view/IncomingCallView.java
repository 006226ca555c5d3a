/*
 * Builds the incoming-call overlay and ties its controls to call actions. initView inflates the
 * layout and wires three controls. Hang-up runs endCall, then rejectCall, then dismisses the
 * overlay. Answer runs acceptCall, then dismisses. A rightward swipe on the shimmer text also
 * dismisses the overlay. The setters fill in the avatar, name, number and widget image. openCamera
 * shows a camera preview in a fresh SurfaceView and starts it from the surface callbacks; the
 * camera stays open until releaseCamera stops and frees it.
 */
package com.melmerix.callassistant.ui.call.view;

import app.util.log.Logger;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privevia.assemble.image.ImageUtil;
import com.fingerplaycn.ringtone.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.melmerix.callassistant.ui.call.overlay.OverlayController;
import com.melmerix.callassistant.util.CallActions;
import com.melmerix.callassistant.util.DeviceUtil;

import java.lang.reflect.Field;

public class IncomingCallView extends RelativeLayout {

    private View backgroundView;

    private View hangupButton;
    private View pickupButton;

    private TextView nameText;
    private TextView phoneText;
    private ImageView headImage;
    private ImageView widgetImage;

    private ShimmerTextView shimmerText;

    private Context context;

    /**
     * Only a Context constructor exists, so the view is created from code rather than inflated
     * from XML.
     */
    public IncomingCallView(Context context) {
        super(context);
        initView();
    }

    private FrameLayout surfaceContainer;
    private SurfaceView surfaceView;
    private Camera camera;
    private SurfaceHolder surfaceHolder;

    private void initView() {
        context = getContext();
        inflate(getContext(), R.layout.layout_incoming_transparent_theme, this);
        surfaceContainer = findViewById(R.id.layout_surfaceview);
        shimmerText = findViewById(R.id.shimmerTextView);
        shimmerText.setOnTouchListener(new OnTouchListener() {
            //                按下的x坐标
            float downX;
            //                滑动的x坐标
            float touchX;

            //          按下时的屏幕x坐标
            float downRawX;

            //                移动的位移
            float offsetX;

            float rawX;

            float offsetRawX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        event.getY();
                        downRawX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.debug("ACTION_MOVE");
                        touchX = event.getX();
                        event.getY();

                        offsetX = touchX - downX;
                        Logger.debug("ACTION_MOVE offsetX:"+offsetX);
                        rawX = event.getRawX();
                        // Measured in raw screen pixels from the press point, so the 300 threshold
                        // is pixels, not dp: pressing at x 100 and moving to 450 gives 350 and
                        // dismisses the overlay. Each later MOVE past the threshold calls dismiss
                        // again.
                        offsetRawX = rawX - downRawX;
                        Logger.debug("ACTION_MOVE - offsetRawX:"+offsetRawX+"|offsetX:"+offsetX);
                        //当前向右滑动的距离 = 当前触摸距离 - 起始触摸距离。
                        if(offsetRawX > 300){
                            Logger.debug("ACTION_MOVE: 向右滑动挂起");
                            OverlayController.getInstance().dismiss();
                        }
                        // 无break，继续执行ACTION_UP的处理
                    case MotionEvent.ACTION_UP:
                        Logger.debug("ACTION_UP");
                        event.getX();
                        event.getY();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Logger.debug("ACTION_UP");
                        break;
                }
                // Returning true for every action, ACTION_DOWN included, keeps this listener
                // receiving the rest of the gesture; otherwise the MOVE events would not arrive.
                return true;
            }
        });

        headImage = (ImageView) findViewById(R.id.iv_icon);
        widgetImage = (ImageView) findViewById(R.id.iv_widget);

        backgroundView = findViewById(R.id.view_background);

        hangupButton = findViewById(R.id.iv_hangup);
        pickupButton = findViewById(R.id.iv_pickup);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        hangupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CallActions.endCall();
                CallActions.rejectCall(context);

                OverlayController.getInstance().dismiss();
            }
        });
        pickupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CallActions.acceptCall();

                OverlayController.getInstance().dismiss();
            }
        });

    }

    /**
     * Reads the private mHasPermission field of the Camera object by reflection; if the field is
     * missing or anything fails, the catch returns true and permission is assumed.
     */
    public static boolean hasPermission(Camera known) {
        try {
            Field mHasPermission = known.getClass().getDeclaredField("mHasPermission");
            mHasPermission.setAccessible(true);
            return (Boolean) mHasPermission.get(known);
        } catch (Exception e) {
            return true;
        }
    }

    public void openCamera() {
        surfaceContainer.setVisibility(View.VISIBLE);
        // Each call drops the previous surface and adds a new full-size SurfaceView;
        // setZOrderMediaOverlay puts it over other media surfaces while keeping it behind the
        // window's views.
        surfaceContainer.removeAllViews();
        surfaceView = new SurfaceView(getContext());
        surfaceView.setZOrderMediaOverlay(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(lp);
        surfaceContainer.addView(surfaceView);

        // Camera.open() opens the first back-facing camera and returns null when there is none,
        // which ends here with the container shown but empty.
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        // Rotates the preview 90 degrees for portrait display.
        camera.setDisplayOrientation(90);
        Log.d("TransparentTheme111111","Camera.open");
        boolean isHasCameraPermission = hasPermission(camera);
        boolean floatingPermission = DeviceUtil.isVivo();
        Log.d("TransparentTheme111111","isHasCameraPermission:"+isHasCameraPermission+",isVivo:"+floatingPermission);
        // When the DeviceUtil check is true and the reflected flag says no permission, no surface
        // callback is added and no preview starts, though the camera stays open.
        if (floatingPermission && !isHasCameraPermission) {
            return;
        }else {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setFormat(PixelFormat.RGB_565);
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holler) {
                    Log.d("TransparentTheme111111","surfaceCreated");
                    // The holder is attached here and the preview is started in surfaceChanged.
                    // This keeps the order the Camera API needs: setPreviewDisplay comes before
                    // startPreview, and only once the surface exists.
                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                    } catch (Throwable t) {
                        Log.e("TransparentTheme111111", "Exception in setPreviewDisplay()", t);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    camera.startPreview();
                    Log.d("TransparentTheme111111","surfaceChanged");
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    Log.d("TransparentTheme111111","surfaceDestroyed");

                }

            });
        }
    }


    public void showBackground() {
        backgroundView.setVisibility(VISIBLE);
    }

    public void startShimmer() {
        // A new Shimmer is created on each call and started before the text is made visible.
        Shimmer shimmer = new Shimmer();
        shimmer.start(shimmerText);
        shimmerText.setVisibility(View.VISIBLE);
    }

    /**
     * The null check makes repeated calls harmless, and clearing the field lets a later openCamera
     * start afresh.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setHeadImg(String headImg) {
        // A null or empty string falls back to the bundled portrait; otherwise ImageUtil loads the
        // string into headImage.
        if (!TextUtils.isEmpty(headImg)) {
            ImageUtil.getInstance().loadImage(context, headImg, headImage);
        }else {
            headImage.setImageResource(R.drawable.icon_portrait);
        }
    }

    public void setName(String name) {
        // An empty name hides the view with GONE so the layout closes the gap; this method never
        // makes it visible again.
        if (TextUtils.isEmpty(name)) {
            nameText.setVisibility(GONE);
        } else {
            nameText.setText(name);
        }
    }

    public void setPhone(String phone) {
        phoneText.setText(phone);
    }

    public void setWidget(int widget) {
        // widget is a drawable resource id; 0 or less hides the image with INVISIBLE, which keeps
        // its space, and clears the bitmap.
        if (widget > 0) {
            widgetImage.setVisibility(View.VISIBLE);
            widgetImage.setImageResource(widget);
        }else {
            widgetImage.setVisibility(View.INVISIBLE);
            widgetImage.setImageBitmap(null);
        }
    }
}
