/*
 * Shows widget styles as tiles, each with its overlay image and name, and dims the head image of
 * every tile that is not selected. selectItem marks exactly one entry selected and redraws all
 * tiles. Tile taps go to the listener with the tile's root view, its entity and its position.
 */
package com.melmerix.callassistant.ui.more;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import com.fingerplaycn.ringtone.R;

import java.util.List;

public class WidgetAdapter extends BaseRecyclerAdapter<WidgetStyle> {
    @Override
    public int getLayoutId() {
        return R.layout.layout_widget_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        final View widgetRoot = holder.findCachedView(R.id.rl_widget);
        final ImageView ivWidget = (ImageView) holder.findCachedView(R.id.iv_widget);
        final ImageView ivHead = (ImageView) holder.findCachedView(R.id.iv_head);
        TextView tvWidget = (TextView) holder.findCachedView(R.id.tv_widget);
        final WidgetStyle entity = getItems().get(position);
        // The first tile shows no overlay, so its image is cleared; other tiles look up
        // drawableIds by entity.id, not by position.
        if (position == 0) {
            ivWidget.setImageBitmap(null);
        } else {
            ivWidget.setImageResource(WidgetStyle.drawableIds[entity.id]);
        }
        tvWidget.setText(entity.name);

        // Selected entries show the head at full opacity and all others at half, for example alpha
        // 0.5 for every tile but the one chosen.
        if (entity.isSelected()) {
            ivHead.setAlpha(1f);
        } else {
            ivHead.setAlpha(0.5f);
        }

        widgetRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onWidgetClick(widgetRoot, entity, position);
                }
            }
        });
    }

    /**
     * Clears every entry's flag before setting one, so exactly one stays selected; selectedIdx
     * must be in range or list.get throws IndexOutOfBoundsException. A full redraw is used because
     * the previously selected tile changes too.
     */
    public void selectItem(int selectedIdx) {
        List<WidgetStyle> list = getItems();
        for (WidgetStyle entity : list
                ) {
            entity.setSelected(false);
        }
        list.get(selectedIdx).setSelected(true);
        notifyDataSetChanged();
    }

    interface OnWidgetClickListener {
        void onWidgetClick(View view, WidgetStyle entity, int position);
    }

    private OnWidgetClickListener clickListener;

    public void setClickListener(OnWidgetClickListener listener) {
        clickListener = listener;
    }

    public WidgetAdapter(Context context) {
        super(context);
    }
}
