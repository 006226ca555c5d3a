package lib.module.feed;

import com.fingerplaycn.ringtone.R;

public class FeedLayouts {
    public static final int refreshRecycler = R.layout.refresh_recycler;
    public static final int newsWebViewActivity = R.layout.feed_news_web_view_activity;
    public static final int newsWebFragment = R.layout.feed_news_web_fragment;
    public static final int lockScreenNews = R.layout.feed_lock_screen_news;
    public static final int activity_small_video_web_view = R.layout.activity_small_video_web_view;
    public static final int activity_videos_page_browse = R.layout.activity_videos_page_browse;
    public static final int item_videos_page = R.layout.item_videos_page;
}
