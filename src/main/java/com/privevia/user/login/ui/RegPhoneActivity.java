/*
 * Second registration screen: takes the nickname passed in the launching Intent, reads a phone
 * number, and once the number passes validation opens the password step with both values. onCreate
 * must store the nickname before any click can fire, because validatePhoneAndNext passes that
 * field on unchanged.
 */
package com.privevia.user.login.ui;

import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.util.PhoneValidator;
import app.util.ToastUtils;

public class RegPhoneActivity extends RegBaseActivity {

    private View backButton;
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

        phoneInput = findViewById(IdRes.et_phone);
        nextButton = findViewById(IdRes.btn_confirm);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
    }

    private void onNextClicked() {
        String phone = phoneInput.getText().toString();
        validatePhoneAndNext(phone);
    }

    /**
     * Shows a centered toast and stops unless PhoneValidator accepts the number, then also stops
     * on an empty string. Only input that passes both checks reaches RegPasswordActivity.launch,
     * which gets this screen's nickname exactly as it arrived.
     */
    private void validatePhoneAndNext(String phone) {
        if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.showCentered("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showCentered("请输入手机号码");
            return;
        }
        RegPasswordActivity.launch(this, nickname, phone);
    }

    private String nickname;

    /**
     * Callers open the screen through this method; the nickname travels under the key
     * extra_nickname, which onCreate reads back.
     */
    public static void start(Context context, String nickname) {
        Intent i = new Intent(context, RegPhoneActivity.class);
        i.putExtra("extra_nickname", nickname);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_reg_phone);

        Intent i = getIntent();
        nickname = i.getStringExtra("extra_nickname");

        initViews();
    }
}
