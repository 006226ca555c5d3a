package com.privevia.user.invite.fragment;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.api.user.InviteApi;
import app.core.user.account.login.LoginManager;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.util.ToastUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privevia.user.api.domain.InviteUserDO;

import java.util.List;

/**
 * The users who signed up with this user's invite code, newest list each time the tab shows.
 */
public class InviteListFragment extends Fragment {
    private BaseRecyclerAdapter<InviteUserDO> adapter;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_invite_list, container, false);
        emptyView = view.findViewById(IdRes.tv_empty);
        adapter = new BaseRecyclerAdapter<InviteUserDO>(getContext()) {
            @Override
            public int getLayoutId() {
                return LayoutRes2.item_invite_user;
            }

            @Override
            public void bindItem(BaseViewHolder holder, int position) {
                InviteUserDO user = getItems().get(position);
                ((TextView) holder.findCachedView(IdRes.tv_nickname)).setText(user.nickname);
                ((TextView) holder.findCachedView(IdRes.tv_time)).setText("邀请时间：" + user.create_time);
            }
        };
        ((RecyclerView) view.findViewById(IdRes.recycler_view)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!LoginManager.isLoggedIn()) {
            return;
        }
        new InviteApi().fetchMyInviteUsers(String.valueOf(LoginManager.getUser().id), new InviteApi.InviteCallback<List<InviteUserDO>>() {
            @Override
            public void onSuccess(List<InviteUserDO> users) {
                adapter.setItems(users);
                emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });
    }
}
