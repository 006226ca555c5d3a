package com.privevia.user.invite.fragment;

import app.adapter.BaseViewHolder;
import app.api.user.CashApi;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;

import android.widget.TextView;

import com.privevia.user.api.domain.CashRecordDO;

/**
 * The user's withdrawal requests with their state, reloaded each time the tab shows.
 */
public class CashRecordFragment extends RecordListFragment<CashRecordDO> {

    public CashRecordFragment() {
        super(LayoutRes2.fragment_cash_record, LayoutRes2.item_cash_record);
    }

    @Override
    void bind(BaseViewHolder holder, CashRecordDO record) {
        ((TextView) holder.findCachedView(IdRes.tv_cash_amount)).setText("提现 " + record.apply_cash + " 元");
        ((TextView) holder.findCachedView(IdRes.tv_status)).setText(record.status == 1 ? "已到账" : "审核中");
        ((TextView) holder.findCachedView(IdRes.tv_time)).setText(record.create_time);
    }

    @Override
    void load(int userId) {
        new CashApi().fetchCashApplyByUserId(userId, this);
    }
}
