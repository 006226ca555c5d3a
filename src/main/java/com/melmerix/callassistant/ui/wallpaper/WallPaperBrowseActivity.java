/*
 * Shows a full-screen horizontal pager over the wallpaper list passed in the launch intent,
 * starting at the entry that matches the chosen item. The adapter only loads each page's
 * background picture. All other page setup, such as ad or content, title, favourite heart, looping
 * video, gestures and the set button, happens in bindPage when the layout manager reports a page.
 * The video helpers all find the RecyclerView's child views by index, with index 0 taken as the
 * visible page. Setting a wallpaper first asks for storage permission and then opens
 * SetWallPaperDialogActivity with the current item.
 */
package com.melmerix.callassistant.ui.wallpaper;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.permission.PermissionRequester;
import app.util.FileUtil;
import app.util.log.Logger;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.image.ImageUtil;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.fingerplaycn.ringtone.R;
import com.jaren.lib.view.LikeView;
import com.melmerix.callassistant.api.domain.WallPagerDO;
import com.melmerix.callassistant.base.StoragePaths;
import com.melmerix.callassistant.cache.FavWallObject;
import com.melmerix.callassistant.player.IjkVideoView;
import com.melmerix.callassistant.ui.call.listener.GestureListener;
import com.melmerix.callassistant.util.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸预览界面
 */
public class WallPaperBrowseActivity extends BaseActivity {

    /**
     * Set from the intent and then replaced by the item on each selected page. bindPage's
     * favourite logic relies on it.
     */
    private WallPagerDO currentWallPager;
    private ArrayList<WallPagerDO> wallPagerList;
    private int currentPosition = 0;

    private RecyclerView recyclerView;
    private ViewPagerLayoutManager layoutManager;
    private WallPagerAdapter adapter;

    /**
     * Matches the entry by video URL (a picture wallpaper, which has none, by picture) and ad
     * flag. If nothing matches, currentPosition keeps its default of 0.
     */
    private void findCurrentPosition() {
        // With no current item, the pager starts at position 0.
        if (currentWallPager == null) return;
        for (int i = 0; i < wallPagerList.size(); i++) {
            // A null view_video matches only another null view_video.
            if (TextUtils.equals(currentWallPager.view_video, wallPagerList.get(i).view_video)
                    && (currentWallPager.isDynamicWallPaper() || currentWallPager.img.equals(wallPagerList.get(i).img))
                    && wallPagerList.get(i).is_ad == currentWallPager.is_ad) {
                // The first match wins, so duplicate entries resolve to the earliest index.
                currentPosition = i;
                break;
            }
        }
    }

    private void initRecyclerView(){
        recyclerView = findViewById(R.id.layout_recyclerview);
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        adapter = new WallPagerAdapter(this);
        // 设置滚动监听
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            //初始化的监听
            @Override
            public void onInitComplete() {
                Logger.log("onInitComplete");
                // Binds the starting page once the first layout is done, using the index found by
                // findCurrentPosition.
                onPageSelected(currentPosition,false);
            }
            // 释放上一个页面的监听
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Logger.log("onInitComplete isNext:"+isNext+",position:"+position);
                // Chooses the child index of the page being left: 0 when paging forward and 1 when
                // paging back.
                releaseVideo(isNext?0:1);
            }

            // 选中当前页面的监听
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                currentPosition = position;
                Logger.log("onInitComplete position:"+position+",isBottom:"+isBottom);
                // Updates currentWallPager before bindPage, which reads it for favourite state.
                currentWallPager = adapter.getItems().get(position);
                bindPage(currentWallPager);
                // isBottom is true at the last page, which triggers a toast.
                if(isBottom){
                    ToastUtils.showShort("到底了");
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Jumps to the index from findCurrentPosition, which keeps its default of 0 when nothing
        // matched.
        layoutManager.scrollToPosition(currentPosition);

        adapter.setItems(wallPagerList);
    }

    private void readIntent(Intent intent) {
        currentWallPager = intent.getParcelableExtra("extra_domain");
        wallPagerList = intent.getParcelableArrayListExtra("extra_domain_list");
        if (currentWallPager == null) return;
    }

    private void pauseVideo() {
        // Child 0 is taken as the visible page. With no laid-out children, it only logs.
        View child = recyclerView.getChildAt(0);
        if (child == null) {
            Logger.log("pauseVideo ItemView == null");
            return;
        }
        IjkVideoView videoView = child.findViewById(R.id.ijkVideoView);
        videoView.pause();
    }

    private void bindPage(final WallPagerDO wallPager) {
        if (wallPager == null) return;
        // Binds views on child 0 rather than on a holder for a position, so it only affects the
        // page currently attached first.
        View child = recyclerView.getChildAt(0);
        if (child == null) {
            Logger.log("onPageRelease ItemView == null");
            return;
        }
        RelativeLayout rl_content = child.findViewById(R.id.rl_content);
        final FrameLayout fl_ad_layout = child.findViewById(R.id.fl_ad_layout);
        // Ad pages hide the content layer and get none of the listeners or video set up below.
        if (wallPager.isAd()) {
            rl_content.setVisibility(View.GONE);
            fl_ad_layout.setVisibility(View.VISIBLE);
            Logger.log("ad show");
        } else {
            rl_content.setVisibility(View.VISIBLE);
            fl_ad_layout.setVisibility(View.GONE);
            child.findViewById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the picture URL even for video wallpapers.
                    ShareUtils.share(WallPaperBrowseActivity.this, wallPager.img);
                }
            });
            final FrameLayout fl_video_wraper = (FrameLayout) child.findViewById(R.id.fl_video_wraper);
            IjkVideoView videoView = child.findViewById(R.id.ijkVideoView);
            TextView tv_title = (TextView) child.findViewById(R.id.tv_title);
            tv_title.setText(wallPager.tag);
            child.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            final LikeView likeView = child.findViewById(R.id.checked_likeView);
            // Reads favourite state for currentWallPager, which onPageSelected has just set to
            // this same item.
            boolean inFav = FavWallObject.getFavCallObject().isFavorite(currentWallPager);
            if (inFav) {
                // Unchecking first means the toggle always lands on checked.
                likeView.setChecked(false);
                likeView.toggle();
            } else {
                likeView.setChecked(false);
            }

            String url = wallPager.view_video;
            String filename = FileUtil.getFileName(url);
            // Plays the cached copy from wallPaperDir if one exists under the URL's file name, and
            // otherwise streams the URL. A view that is already playing is resumed instead of
            // restarted.
            if (FileUtil.exists(StoragePaths.wallPaperDir, filename)) {
                File file = new File(StoragePaths.wallPaperDir, filename);
                Logger.log("已存在视频");
                if (!videoView.isPlaying()) {
                    videoView.play(file.getAbsolutePath());
                } else {
                    videoView.resume();
                }
            } else {
                if (!videoView.isPlaying()) {
                    videoView.play(url);
                } else {
                    videoView.resume();
                }
            }

            videoView.setLooping(true);
            rl_content.setOnTouchListener(new GestureListener(new GestureListener.GestureCallback() {
                @Override
                public void onSingleClick() {

                }

                @Override
                public void onDoubleClick() {
                    // A double tap flips the favourite. The heart and FavWallObject change
                    // together, and only removal shows a toast.
                    if (!likeView.isChecked()) {
                        likeView.setChecked(true);
                        FavWallObject.addItem(currentWallPager);
                    } else {
                        likeView.setChecked(false);
                        FavWallObject.removeItem(currentWallPager);
                        ToastUtils.showCentered("已取消收藏");
                    }
                }

                @Override
                public void onSwipeUp() {
                    // An upward swipe closes the browser.
                    finish();
                    ToastUtils.showCentered("上下滑动返回");
                }
            }));

            Button btn_set = child.findViewById(R.id.btn_set);
            btn_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSetWallpaper();
                }
            });
        }
    }

    private void resumeVideo() {
        View child = recyclerView.getChildAt(0);
        if (child == null) {
            Logger.log("resumeVideo ItemView == null");
            return;
        }
        IjkVideoView videoView = child.findViewById(R.id.ijkVideoView);
        videoView.resume();
    }

    /**
     * Index 0 or 1 selects which attached page's player to release. A missing child only logs.
     */
    private void releaseVideo(int index) {
        View child = recyclerView.getChildAt(index);
        if (child == null) {
            Logger.log("onPageRelease ItemView == null");
            return;
        }
        IjkVideoView videoView = child.findViewById(R.id.ijkVideoView);
        videoView.release();
    }

    public static void start(Context context, List<WallPagerDO> list, WallPagerDO wallPager) {
        Intent intent = new Intent(context, WallPaperBrowseActivity.class);
        // The cast needs the caller to pass an ArrayList.
        intent.putParcelableArrayListExtra("extra_domain_list", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("extra_domain", (Parcelable) wallPager);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players of the first two attached children, the most that the release index
        // ever targets.
        releaseVideo(1);
        releaseVideo(0);
        if(layoutManager != null) {
            // Detaches the listener so no page callbacks reach this activity after it is
            // destroyed.
            layoutManager.setOnViewPagerListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the visible page's video, and onStop pauses it again.
        resumeVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pauseVideo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_videos_page_browse);

        readIntent(getIntent());

        // The start index has to be known before initRecyclerView scrolls to it.
        findCurrentPosition();

        initRecyclerView();
    }

    private void onSetWallpaper() {
        permissionHelper.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // Opens the set-wallpaper dialog for the page on screen with a slide-up animation,
                // and only after permission is granted.
                SetWallPaperDialogActivity.start(activity, currentWallPager);
                overridePendingTransition(R.anim.from_bottom_to_top, R.anim.bottom_silent);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("设置壁纸需要存储权限，请手动赋予");
            }
        });
    }


    /**
     * Binds only the background picture per position, and bindPage does the rest on the visible
     * child.
     */
    public static class WallPagerAdapter extends BaseRecyclerAdapter<WallPagerDO> {

        public WallPagerAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_pager_detail;
        }

        @Override
        public void bindItem(BaseViewHolder holder, int position) {
            ImageUtil.getInstance().loadImage(context, getItems().get(position).img, holder.findCachedView(R.id.iv_background));
        }
    }
}
