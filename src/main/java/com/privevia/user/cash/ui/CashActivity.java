package com.privevia.user.cash.ui;

import app.api.user.CashApi;
import app.core.user.account.login.LoginManager;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.util.PhoneValidator;
import app.util.StatusBarUtil;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fingerplaycn.ringtone.R;
import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.cache.serializable.SerialCacheListManager;
import com.privevia.user.api.domain.CashConfigDO;
import com.privevia.user.api.domain.CashRecordDO;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.sign.SignAdapter;
import com.privevia.user.sign.SignEntity;
import com.privevia.user.sign.SignView;

import java.util.List;

/**
 * Withdrawal: the daily sign-in strip earns gold coins; the coins signed for, less those already
 * asked out, can be withdrawn as phone credit at the server's rate, from its least amount up.
 */
public class CashActivity extends BaseActivity {
    private CashConfigDO config;
    private int spentGold = -1;
    private TextView goldText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_cash);
        StatusBarUtil.setup(this);
        if (!LoginManager.isLoggedIn()) {
            ToastUtils.showCentered("请先登录");
            finish();
            return;
        }
        findViewById(IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goldText = findViewById(IdRes.tv_my_gold);
        SignView signView = findViewById(IdRes.sign_view);
        signView.setOnSignClickListener(new SignAdapter.OnSignClickListener() {
            @Override
            public void onSignClick(SignEntity entity) {
                if (entity.isAboveToday()) {
                    ToastUtils.showCentered("还没到签到时间");
                    return;
                }
                entity.status = SignEntity.Status.SIGNED;
                SerialCacheListManager.getInst(SignEntity.class).replce(entity);
                ((RecyclerView) signView.findViewById(R.id.recycler_ry)).getAdapter().notifyDataSetChanged();
                ToastUtils.showCentered("签到成功，金币+" + entity.gold);
                showGold();
            }
        });
        EditText phoneInput = findViewById(IdRes.et_phone);
        phoneInput.setText(LoginManager.getUser().phone);
        findViewById(IdRes.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply(phoneInput.getText().toString().trim(),
                        ((EditText) findViewById(IdRes.et_cash)).getText().toString().trim());
            }
        });
        new CashApi().fetchCashApplyConfig(new CashApi.CashCallback<CashConfigDO>() {
            @Override
            public void onSuccess(CashConfigDO data) {
                config = data;
                ((TextView) findViewById(IdRes.tv_cash_rule)).setText(
                        data.gold_per_yuan + "金币可提现1元话费，满" + data.min_cash + "元可提现");
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });
        loadSpentGold();
    }

    private void loadSpentGold() {
        new CashApi().fetchCashApplyByUserId(LoginManager.getUser().id, new CashApi.CashCallback<List<CashRecordDO>>() {
            @Override
            public void onSuccess(List<CashRecordDO> records) {
                int spent = 0;
                for (CashRecordDO record : records) {
                    spent += record.apply_gold;
                }
                spentGold = spent;
                showGold();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /** Gold of the signed days less the gold already asked out. */
    private int gold() {
        int earned = 0;
        for (SignEntity entity : SerialCacheListManager.getInst(SignEntity.class).getList()) {
            if (entity.status == SignEntity.Status.SIGNED) {
                earned += entity.gold;
            }
        }
        return earned - Math.max(spentGold, 0);
    }

    private void showGold() {
        goldText.setText("我的金币：" + gold());
    }

    private void apply(String phone, String cashText) {
        if (config == null || spentGold < 0) {
            ToastUtils.showCentered("正在加载，请稍后");
            return;
        }
        if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.showCentered("请输入正确的手机号码");
            return;
        }
        int cash = cashText.matches("\\d{1,6}") ? Integer.parseInt(cashText) : 0;
        if (cash < config.min_cash) {
            ToastUtils.showCentered("最低提现" + config.min_cash + "元");
            return;
        }
        int needGold = cash * config.gold_per_yuan;
        if (needGold > gold()) {
            ToastUtils.showCentered("金币不足");
            return;
        }
        new CashApi().addCashApply(LoginManager.getUser().id, cash, needGold, phone, new CashApi.CashCallback<UserDO>() {
            @Override
            public void onSuccess(UserDO user) {
                ToastUtils.showCentered("提现申请已提交");
                loadSpentGold();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showCentered(message);
            }
        });
    }
}
