package lib.module.feed;

import com.fingerplaycn.ringtone.R;

public class FeedIds {
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int recyclerView = R.id.recyclerView;
    public static final int webView = R.id.webView;
    public static final int closeButton = R.id.closeButton;
    public static final int reloadButton = R.id.reloadButton;
    public static final int forwardButton = R.id.forwardButton;
    public static final int backButton = R.id.backButton;
    public static final int slideLock = R.id.slideLock;
    public static final int newsContainer = R.id.newsContainer;
    public static final int count_gold_coin_view = R.id.count_gold_coin_view;
    public static final int web_view = R.id.web_view;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_reload = R.id.btn_reload;
    public static final int btn_forward = R.id.btn_forward;
    public static final int btn_back = R.id.btn_back;
    public static final int recycler_view = R.id.recycler_view;
    public static final int like_view = R.id.like_view;
    public static final int iv_play = R.id.iv_play;
    public static final int touch_layout = R.id.touch_layout;
    public static final int video_view = R.id.video_view;
    public static final int tv_views = R.id.tv_views;
    public static final int tv_likes = R.id.tv_likes;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_source = R.id.tv_source;
    public static final int iv_header = R.id.iv_header;
    public static final int iv_back = R.id.iv_back;
}
