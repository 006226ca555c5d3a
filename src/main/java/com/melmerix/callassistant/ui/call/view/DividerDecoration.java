/*
 * Draws a divider under each list item whose adapter view type is 2. getItemOffsets, which
 * RecyclerView calls while laying out each child, stores that decision as a Boolean tag on the
 * item view. onDrawOver then reads the tag from each attached child and draws the divider where it
 * is true, inset 16dp from the padded left and right edges.
 */
package com.melmerix.callassistant.ui.call.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fingerplaycn.ringtone.R;
import app.common.base.util.DensityUtil;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.contact_item_dividor);

    }

    private void drawDivider(Canvas c, View view, int left, int right) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The divider starts just below the bottom margin and is as tall as the drawable's
        // intrinsic height; bottom 200, margin 0 and height 1 give bounds 200 to 201.
        final int top = view.getBottom() + params.bottomMargin;
        int bottom = top + divider.getIntrinsicHeight();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
        divider.invalidateSelf();
    }

    /**
     * outRect is left untouched, so no space is reserved and the divider overlaps what lies below.
     * The plain view tag is overwritten here, and the cast in onDrawOver expects a Boolean in it.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int itemCount = parent.getChildCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        int adapterType = parent.getAdapter().getItemViewType(itemPosition);
        if (adapterType == 2) {
            view.setTag(true);
        } else {
            view.setTag(false);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int left = parent.getPaddingLeft() + DensityUtil.dp2px(16);
        int right = parent.getWidth() - parent.getPaddingRight() - DensityUtil.dp2px(16);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            Boolean isDraw = (Boolean) view.getTag();
            //  先确定是否需要绘画
            if (isDraw != null && isDraw) {
                drawDivider(c, view, left, right);
            }
        }
    }
}
