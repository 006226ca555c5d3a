/*
 * Builds the caller-show overlay: an inflated layout with a looping video, caller icon, name,
 * number, an optional decorative image, and answer and hang-up buttons. Each button acts on the
 * current call through CallActions and then closes the overlay through OverlayController. Swiping
 * the shimmer text right by more than 300 pixels also closes it. Other code fills the view through
 * the setters and controls playback through the video methods.
 */
package com.melmerix.callassistant.ui.call.view;

import app.util.log.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privevia.assemble.image.ImageUtil;
import com.fingerplaycn.ringtone.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.melmerix.callassistant.player.IjkVideoView;
import com.melmerix.callassistant.ui.call.overlay.OverlayController;
import com.melmerix.callassistant.util.CallActions;

/**
 * 通话弹窗用于显示的组件
 */
public class CallerShowWidget extends RelativeLayout {

    private ImageView widgetView;

    private ImageView iconView;
    private TextView nameView;
    private TextView phoneView;
    private ImageView pickupButton;
    private ImageView hangupButton;
    private ShimmerTextView shimmerView;
    private IjkVideoView videoView;
    /**
     * Kept for image loading and for the context-taking end-call request made from the hang-up
     * listener.
     */
    private Context context;

    public CallerShowWidget(Context context) {
        super(context);
        init(context);
    }

    public CallerShowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflates into this view itself, so every findViewById below looks for its id in
        // layout_callshow.
        RelativeLayout.inflate(context, R.layout.layout_callshow, this);

        videoView = (IjkVideoView) findViewById(R.id.ijkVideoView);
        shimmerView = findViewById(R.id.shimmerTextView);

        shimmerView.setOnTouchListener(new OnTouchListener() {
            //手势坐标
            float moveX;
            float downX;
            float downRawX;
            float rawX;
            float offsetX;
            float offsetRawX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //当手指按下的时候
                        //获取手指按下的x坐标
                        downX = event.getX();

                        // getRawX() 需要和  getX() 搭配使用
                        downRawX = event.getRawX();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.log("ACTION_MOVE");
                        //当手指移动的时候
                        //获取手指移动后的X坐标
                        moveX = event.getX();

                        rawX = event.getRawX();
                        // offsetX is measured relative to the view and is only logged; only
                        // offsetRawX, in screen coordinates, decides whether to dismiss.
                        offsetX = moveX - downX;
                        Logger.log("ACTION_MOVE offsetX:" + offsetX);
                        offsetRawX = rawX - downRawX;

                        Logger.log("ACTION_MOVE - offsetRawX:" + offsetRawX + "|offsetX:" + offsetX);

                        // Example: down at raw x 100 and a move to raw x 450 gives 350, which is
                        // over 300, so the overlay closes. The 300 is raw pixels, not scaled by
                        // screen density. Every further move past the threshold calls dismiss
                        // again.
                        if (offsetRawX > 300) {
                            Logger.log("ACTION_MOVE: 向右滑动挂起");
                            OverlayController.getInstance().dismiss();
                        }
                        // 不 break，继续打印下面的日志
                    case MotionEvent.ACTION_CANCEL:
                        Logger.log("ACTION_UP");

                        break;
                    case MotionEvent.ACTION_UP:
                        Logger.log("ACTION_UP");
                        //当手指离开的时候

                        int x2 = (int) event.getX();
                        int y2 = (int) event.getY();

                        break;
                    default:
                        break;
                }

                // Returning true consumes every event, including ACTION_DOWN, so this view keeps
                // receiving the rest of the gesture.
                return true;
            }
        });

        iconView = (ImageView) findViewById(R.id.iv_icon);
        widgetView = (ImageView) findViewById(R.id.iv_widget);
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);

        hangupButton = (ImageView) findViewById(R.id.iv_hangup);
        hangupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs both end-call paths in turn and then closes the overlay, whatever either of
                // them achieved.
                CallActions.endCall();
                CallActions.endCall(context);
                OverlayController.getInstance().dismiss();
            }
        });
        pickupButton = (ImageView) findViewById(R.id.iv_pickup);
        pickupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay closes right after the accept request, whatever its outcome.
                CallActions.acceptCall();
                OverlayController.getInstance().dismiss();
            }
        });
    }

    public boolean isPlaying() {
        // Relies on init having run, since videoView is assigned there.
        return videoView.isPlaying();
    }

    /**
     * 播放视频
     *
     * @param path
     */
    public void playVideo(String path) {
        videoView.setVideoPath(path);
        // setVideoPath starts the video once it is prepared; it then loops.
        videoView.setLooping(true);

    }

    //显示文字闪光效果
    public void startShimmer() {
        // A new Shimmer is built on each call and not kept, so this class holds no reference with
        // which to stop it later.
        Shimmer shimmer = new Shimmer();
        shimmer.start(shimmerView);
        shimmerView.setVisibility(VISIBLE);
    }

    public void pauseVideo() {
        if (videoView != null) videoView.pause();
    }

    public void stopVideo() {
        videoView.stopPlayback();
    }

    public void setHeadImg(String iconUrl) {
        // A null or empty url shows the bundled default portrait instead.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageUtil.getInstance().loadImage(context, iconUrl, iconView);
        } else {
            iconView.setImageResource(R.drawable.icon_portrait);
        }
    }

    public void setMute(boolean isMute) {
        Logger.log("setMute:" + isMute);
        videoView.setMute(isMute);
    }

    public void setName(String name) {
        // An empty name hides the name view; the other branch only sets text and does not change
        // visibility.
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(name);
        }
    }

    public void setPhone(String phoneNum) {
        phoneView.setText(phoneNum);
    }

    public void setWidget(int widget) {
        // Takes a drawable resource id. A value of 0 or less means no image: the view turns
        // INVISIBLE, which keeps its space, unlike GONE, and the previous image is cleared.
        if (widget > 0) {
            widgetView.setVisibility(VISIBLE);
            widgetView.setImageResource(widget);
        } else {
            widgetView.setVisibility(INVISIBLE);
            widgetView.setImageBitmap(null);
        }
    }
}
