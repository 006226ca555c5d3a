/*
 * Builds a horizontal row of dot images, one per page, each showing normalDotRes. setDotSize
 * rebuilds the whole row. A drawable set through setNormalDotDrawableRes or the public field
 * reaches only the dots made by the next rebuild. The dots are also kept in a list next to the
 * child views.
 */
package com.privevia.assemble.views.viewpager.bannerviewpager;

import app.base.CoreDrawables;
import app.common.base.util.DensityUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PageDotView extends LinearLayout {
    public int normalDotRes = CoreDrawables.image_point_unselected;
    public int dotCount;
    private List<ImageView> dots = new ArrayList<>();
    /**
     * Kept from the constructor for creating dots and converting dp in rebuildDots.
     */
    private Context context;

    public PageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void rebuildDots() {
        // Views and list are cleared together, so repeated calls replace the row instead of adding
        // to it.
        removeAllViews();
        dots.clear();
        for (int i = 0; i < dotCount; i++) {
            ImageView dotView = new ImageView(context);
            // 设置默认的未选中状态
            dotView.setImageResource(normalDotRes);
            // Each dot is 8 dp square with 5 dp margins on every side, taking 18 dp of width; a
            // count of zero or less leaves the row empty.
            LayoutParams params = new LayoutParams(
                    DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8)
            );
            params.setMargins(
                    DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5),
                    DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 5)
            );
            dotView.setLayoutParams(params);
            addView(dotView);
            dots.add(dotView);
        }
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public void setDotSize(int size){
        this.dotCount = size;

        rebuildDots();
    }

    // 空实现
    public void setSelectedDotDrawableRes(int resId) {
    }

    // 设置未选中状态的图片
    public void setNormalDotDrawableRes(int resId) {
        normalDotRes = resId;
    }
}
