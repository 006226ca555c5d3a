/*
 * Binds SignEntity items into the day cells of the sign-in grid. Each cell shows the date or a
 * today label, a status text, the gold reward, and an icon and background chosen by status. Taps
 * on any day not already SIGNED go to the single OnSignClickListener. The hint flag is read during
 * binding, so it must be set before items are bound, or the items rebound afterwards.
 */
package com.privevia.user.sign;

import com.fingerplaycn.ringtone.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/*
 *  签到适配器
 */
public class SignAdapter extends BaseRecyclerAdapter<SignEntity> {

    public SignAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sign;
    }

    /**
     * This hides the date and the status text together. Its setter triggers no refresh, so a
     * change applies only on the next bind.
     */
    private boolean hintTextVisible = true;

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        View rl_layout = holder.findCachedView(R.id.rl_layout);
        final TextView dateTv = (TextView) holder.findCachedView(R.id.tv_date);
        final TextView hintTv = (TextView) holder.findCachedView(R.id.act_title_tv);
        dateTv.setVisibility(hintTextVisible ? View.VISIBLE : View.GONE);
        hintTv.setVisibility(hintTextVisible ? View.VISIBLE : View.GONE);

        TextView goldTv = (TextView) holder.findCachedView(R.id.tv_gold);
        ImageView iv = (ImageView) holder.findCachedView(R.id.iv_flag);
        final SignEntity entity = getItems().get(position);

        // Today's cell replaces the short date with a today label.
        dateTv.setText(entity.date);
        if (entity.isToday()) {
            dateTv.setText("今天");
        }
        hintTv.setText(entity.status.getValue());
        // The status text comes from the enum's value, except that today's UNSIGN cell shows a
        // can-sign label instead. Past unsigned days have already been turned into RESIGN by
        // SignView, so they keep the enum text.
        if (entity.isToday() && (entity.status == SignEntity.Status.UNSIGN)) {
            hintTv.setText("可签到");
        }
        goldTv.setText("+" + String.valueOf(entity.gold));

        // 处理状态
        if (entity.status == SignEntity.Status.SIGNED) {
            iv.setImageResource(R.drawable.sign_item_signed);
            rl_layout.setBackgroundResource(R.drawable.shape_blue_corner);
            goldTv.setTextColor(Color.parseColor("#FFFDEC"));
        } else if (entity.status == SignEntity.Status.UNSIGN) {
            iv.setImageResource(R.drawable.sign_item_unsign);
            rl_layout.setBackgroundResource(R.drawable.shape_gray_corner);
            goldTv.setTextColor(Color.parseColor("#A5A5A5"));
        } else if (entity.status == SignEntity.Status.RESIGN) {
            iv.setImageResource(R.drawable.sign_item_resign);
            rl_layout.setBackgroundResource(R.drawable.shape_gray_corner);
            goldTv.setTextColor(Color.parseColor("#A5A5A5"));
        }

        // listener is read when the click happens, so a listener set after binding still receives
        // it. RESIGN days and UNSIGN days, future ones included, all reach the listener.
        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener
                        && entity.status != SignEntity.Status.SIGNED) {
                    listener.onSignClick(entity);
                }
            }
        });
    }

    public void setHintTextVisible(boolean visiable) {
        this.hintTextVisible = visiable;
    }

    public interface OnSignClickListener {

        void onSignClick(SignEntity entity);
    }

    private OnSignClickListener listener;

    public void setOnSignClickListener(OnSignClickListener listener) {
        this.listener = listener;
    }
}
