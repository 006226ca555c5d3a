package com.melmerix.callassistant.ui.more;

import com.fingerplaycn.ringtone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget frame drawn around the caller's head image. id indexes drawableIds; -1 is "no frame".
 */
public class WidgetStyle {
    public static final int[] drawableIds = {
            R.drawable.widget_frame_1, R.drawable.widget_frame_2, R.drawable.widget_frame_3};

    public int id;
    public String name;
    private boolean selected;

    public WidgetStyle(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The picker's rows: "none" first, then one row per frame. */
    public static List<WidgetStyle> list() {
        List<WidgetStyle> styles = new ArrayList<>();
        styles.add(new WidgetStyle(-1, "无边框"));
        for (int i = 0; i < drawableIds.length; i++) {
            styles.add(new WidgetStyle(i, "边框" + (i + 1)));
        }
        return styles;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
