/*
 * Shows a horizontally paged, full-screen browser of caller-show videos, starting at the video
 * passed in the launch intent. start() packs the video list and the chosen video into the intent
 * and stores a static finish listener. onCreate unpacks them, finds the start index by URL and
 * wires a ViewPagerLayoutManager whose page callbacks drive playback. The adapter inflates empty
 * pages, and bindPage fills each selected page: it plays a cached file or the remote URL on loop
 * and hooks up the mute, favourite, preview and set-as-ringtone controls. Lifecycle callbacks
 * pause, resume and stop the players found among the attached child views.
 */
package com.melmerix.callassistant.ui.call;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.util.FileUtil;
import app.util.log.Logger;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.base.BaseActivity;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.fingerplaycn.ringtone.R;
import com.jaren.lib.view.LikeView;
import com.melmerix.callassistant.api.domain.VideoRingDo;
import com.melmerix.callassistant.base.StoragePaths;
import com.melmerix.callassistant.cache.FavCallObject;
import com.melmerix.callassistant.player.IjkVideoView;
import com.melmerix.callassistant.ui.call.listener.GestureListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CallerShowBrowseActivity extends BaseActivity {
    private static String logTag = "CallerShowBrowseActivitTest";
    private RecyclerView recyclerView;
    private ViewPagerLayoutManager layoutManager;
    private VideoPagerAdapter adapter;
    /**
     * Adapter index of the page on screen. findCurrentPosition sets it first, then each
     * onPageSelected. It stays 0 when no list entry matches the start video's URL.
     */
    private int currentPosition = 0;
    private ArrayList<VideoRingDo> videoList;
    private VideoRingDo currentVideo;
    /**
     * Views of the page that bindPage bound last. togglePreview swaps previewView and widgetView,
     * so it does nothing until a page has been bound.
     */
    private View contentView, widgetView, previewView;

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Static, so every instance shares it, and start() sets it before launch. Only onBackPressed
     * calls it; finish() from the back icon or the upward swipe does not.
     */
    static OnFinishListener finishListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_videos_page_browse);

        final Intent intent = getIntent();
        // Order matters: parseIntent must fill videoList and currentVideo before
        // findCurrentPosition reads them, and the index must be known before initRecyclerView
        // scrolls to it.
        parseIntent(intent);
        findCurrentPosition();
        initRecyclerView();
    }

    private void parseIntent(Intent intent) {
        // These keys must match the ones start() writes.
        currentVideo = intent.getParcelableExtra("extra_domain");
        videoList = intent.getParcelableArrayListExtra("extra_domain_list");
        Log.d(logTag, "start: " + videoList.size() + "=" + currentVideo.nm);
        if (currentVideo == null)
            return;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These arguments are child indexes, not adapter positions, so this stops the players of
        // up to two attached pages; a missing child is only logged.
        stopVideo(1);
        stopVideo(0);
        final ViewPagerLayoutManager layoutManager = this.layoutManager;
        if (layoutManager != null) {
            // Detaching the listener keeps page callbacks from reaching this finished activity.
            layoutManager.setOnViewPagerListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the recycler may have no children yet, and then resumeVideo only
        // logs.
        resumeVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pauseVideo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (finishListener != null)
            finishListener.onFinish();
    }

    private void pauseVideo() {
        // Acts on the first attached child, which this class treats as the page on screen.
        View itemView = recyclerView.getChildAt(0);
        if (itemView == null) {
            Logger.log("pauseVideo ItemView == null");

            return;
        }
        IjkVideoView ijkVideoView = itemView.findViewById(R.id.ijkVideoView);
        ijkVideoView.pause();
    }

    private void resumeVideo() {
        View itemView = recyclerView.getChildAt(0);
        if (itemView == null) {
            Logger.log("resumeVideo ItemView == null");

            return;
        }
        IjkVideoView ijkVideoView = itemView.findViewById(R.id.ijkVideoView);
        ijkVideoView.resume();
    }

    private void stopVideo(int position) {
        // Takes a child index within the RecyclerView, not a position in videoList.
        View itemView = recyclerView.getChildAt(position);
        if (itemView == null) {
            Logger.log("stopVideo ItemView == null");

            return;
        }
        IjkVideoView ijkVideoView = itemView.findViewById(R.id.ijkVideoView);
        ijkVideoView.stopPlayback();
    }

    private void findCurrentPosition() {
        // Compares URLs and keeps the first match. For example, if the start video's URL equals
        // that of the third entry, currentPosition becomes 2.
        for (int i = 0; i < videoList.size(); i++) {
            if (currentVideo.url.equals(videoList.get(i).url)) {
                currentPosition = i;
                break;
            }
        }
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.layout_recyclerview);
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        adapter = new VideoPagerAdapter(this);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                currentPosition = position;
                Logger.log("onInitComplete position:" + position + ",isBottom:" + isBottom);
                // The item is read from the adapter's list, which is the same videoList handed
                // over in initRecyclerView.
                currentVideo = adapter.getItems().get(position);
                bindPage(currentVideo);
                if (isBottom) {
                    ToastUtils.showShort("到底了");
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Logger.log("onInitComplete isNext:" + isNext + ",position:" + position);
                // When paging forward, the page being released is taken to be the first attached
                // child; when paging back, the second.
                stopVideo(isNext ? 0 : 1);
            }

            @Override
            public void onInitComplete() {
                Logger.log("onInitComplete");
                // Binds the start page once the layout manager has laid out, with isBottom false
                // so no end-of-list toast appears.
                onPageSelected(currentPosition, false);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //设置当前位置
        layoutManager.scrollToPosition(currentPosition);
        // Items arrive after the scroll request. The page at currentPosition is bound only when
        // onInitComplete fires.
        adapter.setItems(videoList);
    }

    private void bindPage(final VideoRingDo data) {
        if (data == null) {
            return;
        }
        // Because bindItem leaves pages empty, every control and the player are wired here each
        // time a page is selected.
        View itemView = recyclerView.getChildAt(0);
        if (itemView == null) {
            Logger.log("onPageRelease ItemView == null");

            return;
        }
        contentView = itemView.findViewById(R.id.rl_content);
        contentView.setVisibility(View.VISIBLE);
        widgetView = itemView.findViewById(R.id.rl_widget);
        widgetView.setVisibility(View.VISIBLE);
        previewView = itemView.findViewById(R.id.layout_preview_callershow);
        previewView.setVisibility(View.GONE);

        FrameLayout flAdLayout = itemView.findViewById(R.id.fl_ad_layout);
        contentView.setVisibility(View.VISIBLE);
        flAdLayout.setVisibility(View.GONE);

        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        FrameLayout flWraper = itemView.findViewById(R.id.fl_video_wraper);

        // 视频控件
        final IjkVideoView ijkVideoView = itemView.findViewById(R.id.ijkVideoView);
        // 标题设置
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        View btnSet = itemView.findViewById(R.id.btn_set);
        tvTitle.setText(data.nm);

        ImageView ivBack = itemView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 静音控件
        CheckBox checkBox = itemView.findViewById(R.id.cb_voice);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ijkVideoView.toggleMute();
            }
        });
        // 点赞控件
        final LikeView likeView = itemView.findViewById(R.id.checked_likeView);
        // A favourite is reset to unchecked and then toggled rather than set checked directly;
        // other videos are just shown unchecked.
        if (FavCallObject.getFavCallObject().isFavorite(currentVideo)) {
            likeView.setChecked(false);
            likeView.toggle();
        } else
            likeView.setChecked(false);

        // 加载视频
        String url = data.url;
        String fileName = FileUtil.getFileName(url);
        // If a file named after the URL already exists in the caller-show directory, that local
        // copy is played; otherwise the URL is streamed.
        if (FileUtil.exists(StoragePaths.callerShowDir, fileName)) {
            File videoFile = new File(StoragePaths.callerShowDir, fileName);
            Logger.log("已存在视频");
            if (!ijkVideoView.isPlaying()) {
                ijkVideoView.play(videoFile.getAbsolutePath());
            } else {
                ijkVideoView.resume();
            }
        } else {
            if (!ijkVideoView.isPlaying()) {
                ijkVideoView.play(url);
            } else {
                ijkVideoView.resume();
                ijkVideoView.play(url);
            }
        }
        // Looping is set after play is called, on every bind.
        ijkVideoView.setLooping(true);
        contentView.setOnTouchListener(new GestureListener(new GestureListener.GestureCallback() {
            @Override
            public void onSwipeUp() {
                finish();
                ToastUtils.showCentered("上下滑动返回");
            }

            @Override
            public void onSingleClick() {
            }

            @Override
            public void onDoubleClick() {
                // Double-tap flips the favourite state and stores or removes currentVideo, which
                // onPageSelected set to the same item passed in as data.
                if (likeView.isChecked() == false) {

                    likeView.setChecked(true);

                    FavCallObject.addItem(currentVideo);
                    ToastUtils.showCentered("恭喜你收藏成功");
                } else {

                    likeView.setChecked(false);

                    FavCallObject.removeItem(currentVideo);
                    ToastUtils.showCentered("已取消收藏");
                }
            }
        }));

        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 处理长按事件
                return true;
            }
        });

        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePreview();
            }
        });

        // When currentVideo is null, btnSet gets no click listener.
        if (currentVideo == null) {
            return;
        }

        //如果点设置为来电视频按钮
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentVideo is read at click time, so the id comes from the page selected last.
                String url = String.format("https://vring.kuyin123.com/friend/YOUR_APP_ID?videoId=%s", currentVideo.id);
                Logger.log("set video ring url:" + url);
                OrderRingVideoActivity.start(activity, url);
            }
        });
    }

    public void togglePreview() {
        // Both fields stay null until bindPage has run, and then the toggle does nothing.
        if (previewView != null && widgetView != null) {
            if (previewView.getVisibility() == View.GONE) {
                previewView.setVisibility(View.VISIBLE);
                widgetView.setVisibility(View.GONE);
            } else {
                previewView.setVisibility(View.GONE);
                widgetView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * infos must really be an ArrayList of Parcelable items and info must be Parcelable; otherwise
     * the casts below throw ClassCastException.
     */
    public static void start(Context context, List<VideoRingDo> infos, VideoRingDo info, OnFinishListener listener) {
        finishListener = listener;
        Intent intent = new Intent(context, CallerShowBrowseActivity.class);
        intent.putParcelableArrayListExtra("extra_domain_list", (ArrayList<? extends Parcelable>) infos);
        intent.putExtra("extra_domain", (Parcelable) info);
        context.startActivity(intent);
    }


    /**
     * Supplies one item_show_detail page per video from the list given in initRecyclerView.
     */
    public static class VideoPagerAdapter extends BaseRecyclerAdapter<VideoRingDo> {

        public VideoPagerAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_show_detail;
        }

        @Override
        public void bindItem(BaseViewHolder holder, int position) {
            // 页面内容在选中时由 bindPage 绑定
        }
    }
}
