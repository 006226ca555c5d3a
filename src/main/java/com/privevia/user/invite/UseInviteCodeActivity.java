package com.privevia.user.invite;

import app.api.user.InviteApi;
import app.core.user.account.login.LoginManager;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.util.StatusBarUtil;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;

/**
 * Enter a friend's invite code (once per account; the server refuses a second one).
 */
public class UseInviteCodeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UseInviteCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_use_invite_code);
        StatusBarUtil.setup(this);
        if (!LoginManager.isLoggedIn()) {
            ToastUtils.showCentered("请先登录");
            finish();
            return;
        }
        EditText codeInput = findViewById(IdRes.et_invite_code);
        findViewById(IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(IdRes.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showCentered("请输入邀请码");
                    return;
                }
                new InviteApi().writeInviteCode(LoginManager.getUser().id, code, new InviteApi.InviteCallback<UserDO>() {
                    @Override
                    public void onSuccess(UserDO user) {
                        LoginManager.saveUser(user);
                        ToastUtils.showCentered("邀请码填写成功");
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showCentered(message);
                    }
                });
            }
        });
    }
}
