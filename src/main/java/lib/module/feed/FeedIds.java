package lib.module.feed;

import com.fingerplaycn.ringtone.R;

public class FeedIds {
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int recyclerView = R.id.recyclerView;
}
