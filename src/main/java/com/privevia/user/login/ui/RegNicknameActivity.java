/*
 * First registration step: asks for a nickname and passes it on to RegPhoneActivity. It keeps no
 * state beyond RegBaseActivity, which tracks it in the shared list of registration screens so the
 * flow can be closed together.
 */
package com.privevia.user.login.ui;

import app.util.ToastUtils;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class RegNicknameActivity extends RegBaseActivity {

    private View backButton;
    private EditText nicknameInput;
    private View nextButton;

    private void initViews() {
        backButton = findViewById(IdRes.ivBack);
        findViewById(IdRes.tvRegTitle);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nicknameInput = findViewById(IdRes.etNickname);
        nextButton = findViewById(IdRes.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
    }

    /**
     * Only an empty field is rejected, so any other text, even spaces alone, goes forward. The
     * nickname is not stored here and travels only in the next screen's start call.
     */
    private void onNextClicked() {
        String nickName = nicknameInput.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showCentered("请输入昵称");
            return;
        }
        RegPhoneActivity.start(this, nickName);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RegNicknameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activityRegNickname);
        initViews();
    }
}
