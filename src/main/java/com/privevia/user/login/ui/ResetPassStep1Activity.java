/*
 * First reset step: the user enters phone and nickname, with the phone optionally pre-filled from
 * the Intent, and UserApi.checkPhoneAndNickname confirms the account exists before
 * ResetPassStep2Activity opens with the phone. Both values are stored in fields before the check
 * so the callback can read this.phone.
 */
package com.privevia.user.login.ui;

import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.api.user.UserApi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.util.ToastUtils;

import com.privevia.user.api.domain.CheckDO;

public class ResetPassStep1Activity extends ResetPassBaseActivity {

    private View backButton;
    private EditText nicknameInput;
    private EditText phoneInput;
    private View nextButton;

    private void initViews() {
        backButton = findViewById(IdRes.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nicknameInput = findViewById(IdRes.et_nickname);
        phoneInput = findViewById(IdRes.et_phone);

        // Only a non-empty phone from the Intent is written into the field; a null or empty extra
        // leaves it blank.
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }

        nextButton = findViewById(IdRes.btn_confirm);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAccount();
            }
        });
    }

    private String nickname;

    private void checkAccount() {
        String phone = phoneInput.getText().toString();
        String nickname = nicknameInput.getText().toString();

        // Stored even when the validation below fails, so the fields always hold the last
        // submitted text.
        this.phone = phone;
        this.nickname = nickname;

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(nickname)) {
            ToastUtils.showCentered("请填写您的手机号和昵称");
            return;
        }

        new UserApi().checkPhoneAndNickname(phone, nickname, new UserApi.Callback2<CheckDO>() {
            @Override
            public void onSuccess(CheckDO check) {
                // A successful call is not enough on its own: the flow goes on only when the
                // server reports that the account exists, and otherwise a toast says it does not
                // exist.
                if (check.isExist()) {
                    ResetPassStep2Activity.start(ResetPassStep1Activity.this, ResetPassStep1Activity.this.phone);
                } else {
                    ToastUtils.showCentered("该账号不存在");
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showCentered(errMsg);
            }
        });
    }

    /**
     * The phone argument may be null or empty, in which case initViews leaves the input untouched.
     */
    public static void start(Context context, String phone) {
        Intent i = new Intent(context, ResetPassStep1Activity.class);
        i.putExtra("extra_phone", phone);
        context.startActivity(i);
    }

    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_reset_pass_step1);

        phone = getIntent().getStringExtra("extra_phone");
        initViews();
    }
}
