/*
 * Adds 72dp of space below the last adapter item only, leaving every other item unchanged.
 */
package com.melmerix.callassistant.ui.call.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.base.util.DensityUtil;

public class LastItemSpaceDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // 最后一项底部添加72dp的间隔
            int itemPosition = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();

            // With 10 items only position 9 matches and gets the bottom offset.
            if (itemPosition == itemCount - 1) {
                outRect.bottom = DensityUtil.dp2px(72);
            }
    }

}
