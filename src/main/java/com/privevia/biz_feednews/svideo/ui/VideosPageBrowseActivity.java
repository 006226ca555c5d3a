/*
 * Pages horizontally through a list of videos, one video per screen. The intent supplies the
 * tapped video and the full list; the start position is found by URL, and a RecyclerView with a
 * ViewPagerLayoutManager starts there. On each page selection the activity fills RecyclerView
 * child 0 with that video's data and plays it. Pages that leave are released by child index, and
 * the lifecycle methods pause, resume and release the players in child 0 and 1.
 */
package com.privevia.biz_feednews.svideo.ui;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import lib.module.feed.FeedIds;
import lib.module.feed.FeedLayouts;
import app.gesture.SwipeTouchListener;
import app.util.log.Logger;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.image.ImageUtil;
import com.melmerix.callassistant.player.IjkVideoView;
import com.privevia.biz_feednews.svideo.api.HotVideoDO;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.jaren.lib.view.LikeView;

import java.util.ArrayList;

/**
 * 分页滑动浏览视频
 */
public class VideosPageBrowseActivity extends Activity
{
    /**
     * Read from "extra_domain"; when it is null, findCurrentPosition is skipped and paging starts
     * at 0.
     */
    private HotVideoDO currentVideo;
    private ArrayList<HotVideoDO> videoList;
    private RecyclerView recyclerView;
    private VideosAdapter adapter;
    /**
     * Index into videoList of the page shown; set at start and updated on every page selection.
     */
    private int currentPosition = 0;
    private ViewPagerLayoutManager layoutManager;

    /**
     * indexOf compares by identity here, since HotVideoDO has no equals, so an unparcelled copy
     * gives -1. The loop then matches by URL instead: with URLs a, b, c and a current URL of b,
     * indexOf gives -1 and the loop sets 1. With no URL match, indexOf's result is kept.
     */
    private void findCurrentPosition()
    {
        currentPosition = videoList.indexOf(currentVideo);
        for (int i = 0; i < videoList.size(); i++)
        {
            if (currentVideo.url.equals(videoList.get(i).url))
            {
                currentPosition = i;
                break;
            }
        }
    }

    private void initRecyclerView()
    {
        recyclerView = findViewById(FeedIds.recycler_view);
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        adapter = new VideosAdapter(this);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener()
        {
            @Override
            public void onPageSelected(int position, boolean isBottom)
            {
                // bindVideoItem binds child 0, not the view at position, so this relies on the
                // selected page being the first child at that moment.
                currentPosition = position;
                Logger.d("onInitComplete position:" + position + ",isBottom:" + isBottom);
                bindVideoItem(adapter.getItems().get(position));
                if (isBottom)
                {
                    ToastUtils.showShort("到底了");
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position)
            {
                Logger.d("onInitComplete isNext:" + isNext + ",position:" + position);
                // Maps direction to a child index: a move forward releases child 0 (the page left
                // behind), and a move back releases child 1.
                releaseVideo(isNext ? 0 : 1);
            }

            @Override
            public void onInitComplete()
            {
                Logger.d("onInitComplete");
                // The first layout produces no page-selected event, so the start page is bound
                // here through the same path.
                onPageSelected(currentPosition, false);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(currentPosition);
        // The adapter's list is what onPageSelected indexes, so positions from the layout manager
        // refer to videoList.
        adapter.setItems(videoList);
    }

    private void readIntent(Intent intent)
    {
        currentVideo = (HotVideoDO) intent.getParcelableExtra("extra_domain");
        videoList = intent.getParcelableArrayListExtra("extra_domain_list");
        // findCurrentPosition reads currentVideo, so it runs only when there is one.
        if (currentVideo == null)
        {
            return;
        }
        findCurrentPosition();
    }

    private void pauseVideo()
    {
        // Only child 0 is paused, so this relies on the visible page being the first child.
        View childAt = recyclerView.getChildAt(0);
        if (childAt == null)
        {
            Logger.d("pauseVideo ItemView == null");
            return;
        }
        IjkVideoView videoView = childAt.findViewById(FeedIds.video_view);
        videoView.pause();
    }

    private void bindVideoItem(HotVideoDO hvdo)
    {
        if (hvdo == null)
        {
            return;
        }
        View rootView = recyclerView.getChildAt(0);
        if (rootView == null)
        {
            Logger.d("onPageRelease ItemView == null");
            return;
        }
        LikeView LikeView = rootView.findViewById(FeedIds.like_view);
        ImageView playBtn = rootView.findViewById(FeedIds.iv_play);
        RelativeLayout touchLayout = rootView.findViewById(FeedIds.touch_layout);
        // Shown on every bind so the swipe and double-tap gestures set below reach this page.
        touchLayout.setVisibility(View.VISIBLE);
        IjkVideoView videoView = rootView.findViewById(FeedIds.video_view);
        TextView tvReadCount = rootView.findViewById(FeedIds.tv_views);
        // The count is shown in thousands, with 0 shown as 1: views 25 gives "25k", and views 0
        // gives "1k". Likes below follow the same rule.
        tvReadCount.setText(((hvdo.views==0)?1+"":hvdo.views )+ "k");
        TextView tvEnsureCount = rootView.findViewById(FeedIds.tv_likes);
        tvEnsureCount.setText(((hvdo.likes==0)?1+"":hvdo.likes )+ "k");
        TextView tvNewsTitle = rootView.findViewById(FeedIds.tv_title);
        tvNewsTitle.setText(hvdo.title);
        TextView vsource = rootView.findViewById(FeedIds.tv_source);
        vsource.setText(hvdo.nickname);

        ImageView headerIcon = rootView.findViewById(FeedIds.iv_header);
        ImageUtil.getInstance().loadImage(this, hvdo.headimgurl, headerIcon);
        // Set again on every bind; the latest listener replaces the earlier one.
        rootView.findViewById(FeedIds.iv_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                onBackPressed();
            }
        });

        // 已在播放则继续，否则加载当前视频地址
        if (videoView.isPlaying())
        {
            videoView.resume();
        } else
        {
            videoView.play(hvdo.url);
        }
        // Looping is set after playback starts, so every page repeats its video until it is
        // released.
        videoView.setLooping(true);

        touchLayout.setOnTouchListener(new SwipeTouchListener(new SwipeTouchListener.GestureListener()
        {
            @Override
            public void onLongPress()
            {

            }

            @Override
            public void onSwipeVertical()
            {
                // A vertical swipe closes the whole browser; the toast is shown after finish is
                // called.
                finish();
                ToastUtils.showCentered("上下滑动返回");
            }

            @Override
            public void onDoubleTap()
            {
                // A double tap only ever checks the like view and never unchecks it; nothing is
                // sent or saved.
                LikeView.setChecked(true);
            }
        }));
    }

    private void resumeVideo()
    {
        View childAt = recyclerView.getChildAt(0);
        if (childAt == null)
        {
            Logger.d("resumeVideo ItemView == null");
            return;
        }
        IjkVideoView videoView = childAt.findViewById(FeedIds.video_view);
        videoView.resume();
    }

    /**
     * Frees the player in the child at index, not at an adapter position; a missing child is only
     * logged.
     */
    private void releaseVideo(int index)
    {
        View rootView = recyclerView.getChildAt(index);
        if (rootView == null)
        {
            Logger.d("onPageRelease ItemView == null");
            return;
        }
        IjkVideoView videoView = rootView.findViewById(FeedIds.video_view);
        videoView.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(FeedLayouts.activity_videos_page_browse);
        readIntent(getIntent());
        initRecyclerView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Both possible on-screen children are released, because which one holds the playing video
        // is not tracked.
        releaseVideo(1);
        releaseVideo(0);
        if (layoutManager != null)
            layoutManager.setOnViewPagerListener(null);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Also runs on the first resume, before layout, when child 0 may not exist yet; that case
        // is logged and skipped.
        resumeVideo();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        pauseVideo();
    }

    /**
     * Supplies only the page layout; the page's views are filled by bindVideoItem when the page is
     * selected, not in bindItem.
     */
    public static class VideosAdapter extends BaseRecyclerAdapter<HotVideoDO>
    {

        public VideosAdapter(Context context)
        {
            super(context);
        }

        @Override
        public int getLayoutId()
        {
            return FeedLayouts.item_videos_page;
        }

        @Override
        public void bindItem(BaseViewHolder baseViewHolder, int position)
        {
            HotVideoDO hvdo = getItems().get(position);
        }
    }
}
