/*
 * A small loading dialog shown while payment order data is being fetched. Its layout and window
 * size are applied in onCreate, which Dialog runs the first time it is shown. initWindow sets the
 * window to wrap its content, stays cancelable by the back key and ignores touches outside it.
 */
package com.privevia.user.payment;

import app.lib.user.LayoutRes2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Objects;

public class PayLoadingDialog extends Dialog {


    public PayLoadingDialog(Context context) {
        super(context);
    }


    /**
     * 初始化window
     */
    private void initWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // 1. 设置内容布局
        setContentView(LayoutRes2.dialog_pay_loading);

        // 2. 设置窗口宽高
        Window window = getWindow();
        // requireNonNull throws at once if the dialog has no window, rather than failing later on
        // a null.
        WindowManager.LayoutParams lp = Objects.requireNonNull(window).getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化 window
        initWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
