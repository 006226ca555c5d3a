/*
 * Registration step that takes the nickname and phone from its launch extras and asks for a
 * password. checkPassword requires exactly six characters, then queries the server through
 * checkPhoneAndPass. When the reply reports a match, the password is refused as too simple;
 * otherwise goToQuestion opens RegQuestionActivity with nickname, phone and password. A checkbox
 * next to the field appears once text is typed and toggles whether the password is shown.
 */
package com.privevia.user.login.ui;

import app.util.ToastUtils;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.api.user.UserApi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.privevia.user.api.domain.CheckDO;

public class RegPasswordActivity extends RegBaseActivity {

    private View backButton;
    private EditText passwordInput;
    private View nextButton;
    private CheckBox showPasswordCheckBox;

    private String nickname;
    private String phone;
    /**
     * Kept in a field because the server callback later reads it through goToQuestion.
     */
    private String password;

    private void initViews() {
        backButton = findViewById(IdRes.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //密码输入框
        passwordInput = findViewById(IdRes.etPassword);
        // The watcher uses showPasswordCheckBox, which is assigned just below. It runs only on
        // later text changes, after initViews has finished, so the field is set by then.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The checkbox shows while the field holds any text.
                if (s.length() > 0) {
                    showPasswordCheckBox.setVisibility(View.VISIBLE);
                } else {
                    showPasswordCheckBox.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //显示密码
        showPasswordCheckBox = findViewById(IdRes.cbShowPassword);
        // Hidden at start because the field starts empty; the watcher shows it once text is typed.
        showPasswordCheckBox.setVisibility(View.GONE);
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // HideReturnsTransformationMethod shows the characters as typed, and
                // PasswordTransformationMethod masks them again.
                if (isChecked) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        //下一步
        nextButton = findViewById(IdRes.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPassword();

            }
        });
    }

    private void checkPassword(){
        password = passwordInput.getText().toString();
        // length counts characters, so "123456" and "abcdef" both pass, while "12345" is stopped
        // here without a server call.
        if (password.length() != 6) {
            ToastUtils.showCentered("请输入一个6位密码");
            return;
        }
        UserApi api = new UserApi();
        api.checkPhoneAndPass(phone, password,
                new UserApi.Callback2<CheckDO>() {
                    @Override
                    public void onSuccess(CheckDO checkDO) {
                        // When isExist is true the password is refused with a toast and the user
                        // stays here; only false moves on.
                        if(checkDO.isExist()){
                            ToastUtils.showCentered("密码过于简单，请重新设置一个");
                        }else{
                            goToQuestion();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastUtils.showCentered(s);
                    }
                });
    }

    private void goToQuestion() {
        // Repeats the six-character rule before the password is passed to the next screen.
        if (password.length() != 6) {
            ToastUtils.showCentered("请输入一个6位数密码");
            return;
        }
        RegQuestionActivity.start(this, nickname, phone, password);
    }

    /**
     * The extras carry values from the earlier steps; their keys match the ones read in onCreate.
     */
    public static void launch(Context context, String nickname, String phone) {
        Intent intent = new Intent(context, RegPasswordActivity.class);
        intent.putExtra("extra_nickname", nickname);
        intent.putExtra("extra_phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activityRegPassword);
        Intent intent = getIntent();
        nickname = intent.getStringExtra("extra_nickname");
        phone = intent.getStringExtra("extra_phone");
        initViews();
    }
}
