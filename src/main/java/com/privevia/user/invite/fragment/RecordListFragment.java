package com.privevia.user.invite.fragment;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.api.user.CashApi;
import app.api.user.InviteApi;
import app.core.user.account.login.LoginManager;
import app.lib.user.IdRes;
import app.util.ToastUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A tab listing the logged-in user's records, reloaded each time the tab shows: the list, or the
 * empty hint when there are none. It is the callback of the call that loads them.
 */
abstract class RecordListFragment<T> extends Fragment implements CashApi.CashCallback<List<T>>, InviteApi.InviteCallback<List<T>> {
    private final int layoutId, itemLayoutId;
    private BaseRecyclerAdapter<T> adapter;
    private View emptyView;

    RecordListFragment(int layoutId, int itemLayoutId) {
        this.layoutId = layoutId;
        this.itemLayoutId = itemLayoutId;
    }

    abstract void bind(BaseViewHolder holder, T item);

    /** Loads the user's records with this as the callback. */
    abstract void load(int userId);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        emptyView = view.findViewById(IdRes.tv_empty);
        adapter = new BaseRecyclerAdapter<T>(getContext()) {
            @Override
            public int getLayoutId() {
                return itemLayoutId;
            }

            @Override
            public void bindItem(BaseViewHolder holder, int position) {
                bind(holder, getItems().get(position));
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
        load(LoginManager.getUser().id);
    }

    @Override
    public void onSuccess(List<T> records) {
        adapter.setItems(records);
        emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(String message) {
        ToastUtils.showShort(message);
    }
}
