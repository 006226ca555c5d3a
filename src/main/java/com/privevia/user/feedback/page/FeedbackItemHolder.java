/*
 * Binds one feedback record into a list row. The submission time and text are always shown, and
 * the reply block is shown only when the record has been answered. The constructor looks up all
 * six views once, and onBindData fills them for each record, choosing the status icon and reply
 * visibility from reply_status.
 */
package com.privevia.user.feedback.page;

import app.lib.user.IdRes;
import app.core.user.StatusIconRes;
import app.ui.adapter.BaseListAdapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.user.api.domain.FeedbackDo;

public class FeedbackItemHolder extends BaseListAdapter.BaseViewHolder<FeedbackDo> {
    private TextView timeText;
    private ImageView statusIcon;
    private TextView contentText;
    private TextView replyLabel;
    private TextView replyTimeView;
    private TextView replyContentView;

    public FeedbackItemHolder(View itemView) {
        super(itemView);
        //反馈时间
        timeText = itemView.findViewById(IdRes.tv_time);
        //反馈状态图标
        statusIcon = itemView.findViewById(IdRes.iv_status);
        //反馈内容
        contentText = itemView.findViewById(IdRes.tv_content);
        //回复标题
        replyLabel = itemView.findViewById(IdRes.tv_reply_title);
        //回复时间
        replyTimeView = itemView.findViewById(IdRes.tv_reply_time);
        //回复内容
        replyContentView = itemView.findViewById(IdRes.tv_reply);
        //不复用条目
        setIsRecyclable(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindData(FeedbackDo data) {
        timeText.setText(data.create_time);
        contentText.setText(data.feedback);

        // Only reply_status 0 counts as unanswered; any other value, such as 1 or 2, takes the
        // replied branch. Both branches set all three reply views, so a row's visibility depends
        // only on the record being bound.
        if(data.reply_status==0){
            statusIcon.setImageResource(StatusIconRes.ic_unreplied);
            replyTimeView.setVisibility(View.GONE);
            replyContentView.setVisibility(View.GONE);
            replyLabel.setVisibility(View.GONE);
        }else{
            statusIcon.setImageResource(StatusIconRes.ic_replied);
            replyTimeView.setVisibility(View.VISIBLE);
            replyContentView.setVisibility(View.VISIBLE);
            replyLabel.setVisibility(View.VISIBLE);
            // The fixed prefix 回复于 and a space are joined to reply_time exactly as stored, with no
            // formatting; the lint suppression above is for this concatenation.
            replyTimeView.setText("回复于 "+data.reply_time);
            replyContentView.setText(data.reply);
        }
    }
}
