package com.privevia.user.invite.fragment;

import app.adapter.BaseViewHolder;
import app.api.user.InviteApi;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;

import android.widget.TextView;

import com.privevia.user.api.domain.InviteUserDO;

/**
 * The users who signed up with this user's invite code, newest list each time the tab shows.
 */
public class InviteListFragment extends RecordListFragment<InviteUserDO> {

    public InviteListFragment() {
        super(LayoutRes2.fragment_invite_list, LayoutRes2.item_invite_user);
    }

    @Override
    void bind(BaseViewHolder holder, InviteUserDO user) {
        ((TextView) holder.findCachedView(IdRes.tv_nickname)).setText(user.nickname);
        ((TextView) holder.findCachedView(IdRes.tv_time)).setText("邀请时间：" + user.create_time);
    }

    @Override
    void load(int userId) {
        new InviteApi().fetchMyInviteUsers(String.valueOf(userId), this);
    }
}
