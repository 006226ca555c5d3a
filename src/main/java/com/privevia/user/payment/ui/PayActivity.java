/*
 * Checkout screen for one payment. start or startWithExtra puts the amount, description, extra and
 * default method in the intent, and keeps the caller's PayCallback in the static sCallback. The
 * user picks WeChat (payType 1) or Alipay (2). The pay button shows a loading dialog and fetches
 * order data through PaymentApi. For WeChat it then opens the app's WXPayEntryActivity for a
 * result and sends a PayReq; for Alipay it runs PayTask on a ThreadUtil thread. Both end in
 * onPayResult, which on success marks the saved user as vip, tells sCallback and moves to
 * PayResultActivity.
 */
package com.privevia.user.payment.ui;

import app.util.AppUtil;
import app.util.log.Logger;
import app.util.StatusBarUtil;
import app.util.ToastUtils;
import app.lib.user.DrawableRes2;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.core.user.account.login.LoginManager;
import app.lib.wechat.WechatConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.payment.PayLoadingDialog;
import com.privevia.user.payment.PaymentApi;
import com.privevia.user.payment.ThreadUtil;
import com.privevia.user.payment.WXPaymentInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView amountText;
    private LinearLayout wxOption;
    private LinearLayout aliOption;
    private ImageView wxCheck;
    private ImageView aliCheck;
    private View payButton;

    /**
     * Zero is treated as missing: onCreate finishes the screen when the intent carries no amount.
     */
    private double money;
    private String description;
    /**
     * Kept in step with the check images by selectPayType, and read by the pay button to choose
     * the backend call.
     */
    private int payType = 1; //1微信 2支付宝
    protected PayLoadingDialog paymentDialog;
    private Activity activity;
    private int defaultPayType = 1;//默认选择微信
    private String extra;

    public static void start(Context context, double money, String description, PayCallback callback) {
        // Shorthand that sends no extra and preselects WeChat.
        startWithExtra(context, money, description, null, 1, callback);
    }

    public static void startWithExtra(Context context, double money, String description, String extra, int defaultPayType, PayCallback callback) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("key_money", money);
        intent.putExtra("key_des", description);
        intent.putExtra("key_extra", extra);
        intent.putExtra("key_dafault_paytype", defaultPayType);

        // Static, so the most recent start replaces any earlier callback. It is set before
        // startActivity so it is already in place when the screen and PayResultActivity use it.
        sCallback = callback;
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_pay);
        StatusBarUtil.setup(this);

        activity = this;

        Intent intent = getIntent();
        // A missing amount reads as 0, so both a missing amount and an empty description finish
        // the screen before any view is bound.
        money = intent.getDoubleExtra("key_money", 0);
        description = intent.getStringExtra("key_des");
        extra = intent.getStringExtra("key_extra");
        defaultPayType = intent.getIntExtra("key_dafault_paytype", 1);
        if (money == 0 || TextUtils.isEmpty(description)) {
            ToastUtils.showCentered("参数异常");
            finish();
            return;
        }

        backButton = findViewById(IdRes.back);
        backButton.setOnClickListener(this);

        titleText = findViewById(IdRes.pay_desc);
        titleText.setText(description);

        amountText = findViewById(IdRes.pay_money);
        // %s prints the double in Java's default form, so 9.9 shows as "9.9元" and 10 as "10.0元".
        amountText.setText(String.format("%s元", money));

        wxOption = findViewById(IdRes.layout_wxpay);
        wxCheck = findViewById(IdRes.iv_wxpay_check);
        wxOption.setOnClickListener(this);

        aliOption = findViewById(IdRes.layout_alipay);
        aliCheck = findViewById(IdRes.iv_alipay_check);
        aliOption.setOnClickListener(this);

        payButton = findViewById(IdRes.pay_button);
        payButton.setOnClickListener(this);

        // Values other than 1 or 2 change nothing, leaving payType at 1 and the check images as
        // the layout draws them.
        selectPayType(defaultPayType);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPaymentDialog();
    }

    /**
     * 移除当前显示的支付加载对话框
     */
    protected void dismissPaymentDialog() {
        if (paymentDialog != null) {
            // The field is cleared before dismiss, so a later showPaymentDialog builds a new
            // dialog instead of reusing a dismissed one.
            PayLoadingDialog vDialog = paymentDialog;
            paymentDialog = null;
            vDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 matches the request code in launchWechatEntry. The screen acts only on RESULT_OK;
        // wx_key_pay_result defaults to -3 when absent, and only 0 counts as paid.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            int payResultCode = data.getIntExtra("wx_key_pay_result", -3);
            onPayResult(payResultCode == 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == wxOption) {
            payType = 1;
            selectPayType(1);
        } else if (view == aliOption) {
            payType = 2;
            selectPayType(2);
        } else if (view == payButton) {
            PaymentApi api = new PaymentApi();
            int userId = LoginManager.getUser().getId();
            // Shown before the request starts; each backend success and error path dismisses it
            // again.
            showPaymentDialog();
            switch (payType) {
                case 1:  //微信支付
                    // The amount is sent as String.valueOf(money), for example 12.5 becomes
                    // "12.5".
                    api.getWxPaymentInfo(userId, String.valueOf(money), description, extra, new PaymentApi.PaymentCallback<WXPaymentInfo>() {
                        @Override
                        public void onSuccess(WXPaymentInfo obj) {
                            dismissPaymentDialog();

                            PayReq req = new PayReq();
                            req.appId = obj.getAppId();
                            req.partnerId = obj.getMchId();
                            req.prepayId = obj.getPrepayId();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = obj.getNonceStr();
                            req.timeStamp = obj.getTimeStamp();
                            req.sign = obj.getSign();
                            // 启动微信支付界面
                            launchWechatEntry();
                            // 初始化微信api
                            IWXAPI api = WXAPIFactory.createWXAPI(activity, WechatConfig.APP_ID, false);
                            // 调用微信支付
                            api.sendReq(req);
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showShort(msg);
                            dismissPaymentDialog();
                        }
                    });
                    break;
                case 2:  //支付宝支付
                    api.getAliPaymentInfo(userId, String.valueOf(money), description, extra, new PaymentApi.PaymentCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            dismissPaymentDialog();

                            final String orderInfo = data;   // 订单信息

                            // payV2 blocks until Alipay returns, so it runs on a pool thread, and
                            // the result is handed back to the UI thread before views or callbacks
                            // are touched.
                            ThreadUtil.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                                    String resultStatus = result.get("resultStatus");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // "9000" is treated as paid and "8000" only shows a
                                            // please-wait toast without telling sCallback. Any
                                            // other status, including a missing one, counts as a
                                            // failure.
                                            if (TextUtils.equals(resultStatus, "9000")) {
                                                onPayResult(true);
                                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                                ToastUtils.showShort("正在支付请稍后!");
                                            } else {
                                                // 其他值视为支付失败
                                                onPayResult(false);
                                            }
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showShort(msg);
                            dismissPaymentDialog();
                        }
                    });
                    break;
                default:
                    dismissPaymentDialog();
                    break;
            }

        }
    }

    /**
     * Only 1 and 2 are handled; each sets payType and swaps the checked and unchecked images
     * between the two options.
     */
    void selectPayType(int payType) {
        if (payType == 1) {
            this.payType = payType;
            wxCheck.setImageResource(DrawableRes2.ic_pay_checked);
            aliCheck.setImageResource(DrawableRes2.ic_pay_unchecked);
        } else if (payType == 2) {
            this.payType = payType;
            aliCheck.setImageResource(DrawableRes2.ic_pay_checked);
            wxCheck.setImageResource(DrawableRes2.ic_pay_unchecked);
        }
    }


    /**
     * 显示支付对话框
     */
    public void showPaymentDialog() {
        // An existing dialog is reused, so pressing pay twice shows the same dialog again rather
        // than a second one.
        PayLoadingDialog vDialog = paymentDialog;
        if (vDialog == null) {
            vDialog = new PayLoadingDialog(activity);
            vDialog.setCanceledOnTouchOutside(false);
            vDialog.setCancelable(true);
            // 为当前的 Dialog 赋值
            paymentDialog = vDialog;
        }
        vDialog.show();
    }


    public static PayCallback sCallback;

    public interface PayCallback {
        void onSuccess();

        void onError(String msg);

        void onClosed();
    }

    /**
     * On success the vip flag is changed only in the locally saved user, then sCallback is told
     * before this screen gives way to the result screen. On failure the caller gets "支付失败" and the
     * screen stays open for another try.
     */
    private void onPayResult(boolean success) {
        if (success) {
            UserDO udo = LoginManager.getUser();
            udo.vip = 1;
            LoginManager.saveUser(udo);
            if (sCallback != null) {
                sCallback.onSuccess();
            }
            PayResultActivity.start(this);
            finish();
        } else {
            if (sCallback != null) {
                sCallback.onError("支付失败");
            }
        }
    }

    //启动微信支付组件
    public void launchWechatEntry() {
        try {
            String packageName = AppUtil.getPackageName(this);
            // The class name is built from the running app's package, for example package "a.b"
            // gives "a.b.wxapi.WXPayEntryActivity".
            Class<?> WXEntryClass = Class.forName(packageName + ".wxapi.WXPayEntryActivity");

            Intent intent = new Intent(activity, WXEntryClass);
            startActivityForResult(intent, 256);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showCentered("没有找到微信支付实体类");
            Logger.log("没有找到微信支付实体类：" + e.getMessage());
        }

    }

}
