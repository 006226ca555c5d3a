package com.privevia.user.invite.fragment;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.api.user.CashApi;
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

import com.privevia.user.api.domain.CashRecordDO;

import java.util.List;

/**
 * The user's withdrawal requests with their state, reloaded each time the tab shows.
 */
public class CashRecordFragment extends Fragment {
    private BaseRecyclerAdapter<CashRecordDO> adapter;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_cash_record, container, false);
        emptyView = view.findViewById(IdRes.tv_empty);
        adapter = new BaseRecyclerAdapter<CashRecordDO>(getContext()) {
            @Override
            public int getLayoutId() {
                return LayoutRes2.item_cash_record;
            }

            @Override
            public void bindItem(BaseViewHolder holder, int position) {
                CashRecordDO record = getItems().get(position);
                ((TextView) holder.findCachedView(IdRes.tv_cash_amount)).setText("提现 " + record.apply_cash + " 元");
                ((TextView) holder.findCachedView(IdRes.tv_status)).setText(record.status == 1 ? "已到账" : "审核中");
                ((TextView) holder.findCachedView(IdRes.tv_time)).setText(record.create_time);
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
        new CashApi().fetchCashApplyByUserId(LoginManager.getUser().id, new CashApi.CashCallback<List<CashRecordDO>>() {
            @Override
            public void onSuccess(List<CashRecordDO> records) {
                adapter.setItems(records);
                emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });
    }
}
