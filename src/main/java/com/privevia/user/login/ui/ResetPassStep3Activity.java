/*
 * Last reset step: it takes phone, question id, question text and answer from the Intent, reads a
 * new password, and sends them all to UserApi.resetPassByQa. A checkbox, visible only while the
 * field has text, switches the field between plain and masked display. On a successful reset it
 * calls finishAll to close every open reset screen. It then notifies the static
 * resetSuccessListener or, when none is set, opens the password login.
 */
package com.privevia.user.login.ui;

import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.api.user.UserApi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.util.ToastUtils;

import com.privevia.user.api.domain.ResetPassDO;

public class ResetPassStep3Activity extends ResetPassBaseActivity {

    private View backButton;
    private EditText passwordInput;
    private View submitButton;
    private CheckBox showPasswordBox;

    private void initViews() {
        backButton = findViewById(IdRes.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        passwordInput = findViewById(IdRes.et_password);

        // The watcher reads showPasswordBox, which is assigned a few lines below. This works
        // because the watcher only runs on text changes that happen after initViews has returned.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The checkbox shows while the field holds any text.
                if (s.length() > 0) {
                    showPasswordBox.setVisibility(View.VISIBLE);
                } else {
                    showPasswordBox.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        showPasswordBox = findViewById(IdRes.cb_show_password);
        // Hidden at start because the field begins empty, which matches the rule the watcher
        // applies afterwards.
        showPasswordBox.setVisibility(View.GONE);
        // Toggling swaps only the transformation method, so the stored text stays the same and
        // only its display changes.
        showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 如果选中，显示密码
                if (isChecked) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // 否则隐藏密码
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        submitButton = findViewById(IdRes.btn_confirm);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    private void resetPassword() {
        newPassword = passwordInput.getText().toString();

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showCentered("请输入密码");
            return;
        }

        // The length must be exactly six characters: "12345" and "1234567" are rejected, while
        // "123456" passes.
        if (newPassword.length() != 6) {
            ToastUtils.showCentered("密码长度必须为6位数字");
            return;
        }

        // Guards the values step 2 passed in; the question text goes through without this check.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(questionId) || TextUtils.isEmpty(answer)) {
            ToastUtils.showCentered("未知错误");
            return;
        }

        new UserApi().resetPassByQa(phone, newPassword, questionId, question, answer, new UserApi.Callback2<ResetPassDO>() {
            @Override
            public void onSuccess(ResetPassDO resetPassDO) {
                // The flow closes only when the server reports success; otherwise a short toast
                // appears and the user stays here to try again.
                if (resetPassDO.isSuccess()) {
                    ToastUtils.showCentered("密码重置成功");
                    finishAll(); // 关闭之前所有
                    // With no listener registered, the password login opens with self as the
                    // Context and null as the second argument.
                    if (resetSuccessListener != null) {
                        resetSuccessListener.onResetSuccess();
                    } else {
                        LoginBaseActivity.openPwLogin(self, null);
                    }
                } else {
                    ToastUtils.showShort("密码重置失败");
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showCentered(errMsg);
            }
        });

    }

    /**
     * questionId is the question's id, already turned into a string by step 2; all four values are
     * stored as extras that onCreate reads back.
     */
    public static void start(Context context, String phone, String questionId, String question, String answer) {
        Intent i = new Intent(context, ResetPassStep3Activity.class);
        i.putExtra("extra_phone", phone);
        i.putExtra("extra_questionid", questionId);
        i.putExtra("extra_question", question);
        i.putExtra("extra_answer", answer);
        context.startActivity(i);
    }

    private String phone;
    private String questionId;
    private String question;
    private String answer;
    /**
     * Set from the input on each submit, including submits that then fail validation.
     */
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_reset_pass_step3);

        Intent i = getIntent();
        phone = i.getStringExtra("extra_phone");
        questionId = i.getStringExtra("extra_questionid");
        question = i.getStringExtra("extra_question");
        answer = i.getStringExtra("extra_answer");

        initViews();
    }
}
