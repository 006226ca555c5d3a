/*
 * Confirmation screen that PayActivity opens after a successful payment. Its back button tells the
 * static PayActivity.sCallback that the flow is closed, then finishes the screen.
 */
package com.privevia.user.payment.ui;

import app.util.StatusBarUtil;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privevia.assemble.base.BaseActivity;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    private View backButton;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,  PayResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_pay_result);
        StatusBarUtil.setup(this);


        backButton = findViewById(IdRes.pay_result_back);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // sCallback is static, so the caller can still be reached here even though PayActivity
        // finished itself before this screen opened.
        if(PayActivity.sCallback != null){
            PayActivity.sCallback.onClosed();
        }
        finish();
    }
}
