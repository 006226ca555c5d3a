package app.lib.recommend;

import com.fingerplaycn.ringtone.R;

public class ViewIds {
    public static final int titleView = R.id.titleView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int itemRoot = R.id.itemRoot;
    public static final int nameView = R.id.nameView;
    public static final int iconView = R.id.iconView;
}
