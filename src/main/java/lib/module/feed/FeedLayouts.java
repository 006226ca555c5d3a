package lib.module.feed;

import com.fingerplaycn.ringtone.R;

public class FeedLayouts {
    public static final int refreshRecycler = R.layout.refresh_recycler;
}
