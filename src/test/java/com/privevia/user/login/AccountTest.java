package com.privevia.user.login;

import static com.privevia.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import com.yalantis.ucrop.UCropActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.user.account.login.LoginManager;
import app.lib.user.IdRes;
import app.lib.wechat.WechatConfig;
import com.fingerplaycn.ringtone.R;
import com.fingerplaycn.ringtone.wxapi.WXEntryActivity;
import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginBaseActivity;
import com.privevia.user.login.ui.PersonalInfoActivity;
import com.privevia.user.login.ui.RegSuccessActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private BaseActivity host;
    private final List<UserDO> loggedIn = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        startApp();
        LoginManager.logout();
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private LoginBaseActivity openPwLogin() throws Exception {
        LoginBaseActivity.openPwLogin(host, loggedIn::add);
        return next(host);
    }

    /** WeChat's answer to the login request, sent to the app as the WeChat app sends it. */
    private WXEntryActivity answerFromWechat(SendAuth.Resp resp) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = host.getPackageName();
        args.content = "weixin://sendresp?appid=" + WechatConfig.APP_ID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(host, args));
        return next(host);
    }

    private static void selectQuestion(Spinner spinner, int id) throws Exception {
        await(() -> spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (((com.privevia.user.api.domain.QuestionDO) spinner.getAdapter().getItem(i)).id == id) {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
            }
        }
    }

    @Test
    public void registerThroughAllStepsLandsLoggedIn() throws Exception {
        LoginBaseActivity login = openPwLogin();
        click(login, IdRes.tv_register);
        android.app.Activity step = next(login);
        type(step, IdRes.etNickname, "小明");
        click(step, IdRes.btnNext);
        step = next(step);
        String phone = newPhone();
        type(step, IdRes.et_phone, phone);
        click(step, IdRes.btn_confirm);
        step = next(step);
        type(step, IdRes.etPassword, "a1b2c3");
        click(step, IdRes.btnNext);
        step = awaitNext(step);
        selectQuestion(step.findViewById(IdRes.spinner_question), 1);
        type(step, IdRes.et_answer, "蓝色");
        click(step, IdRes.btn_confirm);
        await(() -> !loggedIn.isEmpty());

        assertTrue(LoginManager.isLoggedIn());
        assertEquals(phone, LoginManager.getUser().phone);
        assertEquals("小明", loggedIn.get(0).nickname);
        assertTrue(login.isFinishing());
        assertEquals(RegSuccessActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backSaysSoAndClosesTheLoginScreen() throws Exception {
        LoginBaseActivity login = openPwLogin();
        assertEquals("返回", ((TextView) login.findViewById(IdRes.iv_back)).getText().toString());
        click(login, IdRes.iv_back);
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginRefusesWrongPasswordThenLogsIn() throws Exception {
        String phone = newPhone();
        register("老王", phone, "pw1234");
        LoginManager.logout();
        LoginBaseActivity login = openPwLogin();
        type(login, IdRes.et_phone, phone);
        type(login, IdRes.et_password, "wrong1");
        click(login, IdRes.btn_login);
        await(() -> "密码错误".equals(lastToast()));
        assertFalse(LoginManager.isLoggedIn());

        type(login, IdRes.et_password, "pw1234");
        click(login, IdRes.btn_login);
        await(() -> !loggedIn.isEmpty());
        assertEquals("老王", LoginManager.getUser().nickname);
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsLoginWithTheIssuedCode() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        String phone = newPhone();
        LoginBaseActivity login = openPwLogin();
        click(login, IdRes.tv_switch_mode);
        assertEquals("短信验证码登录", ((TextView) login.findViewById(IdRes.tv_title)).getText().toString());
        type(login, IdRes.et_phone, phone);
        System.setOut(new PrintStream(printed, true));
        try {
            click(login, IdRes.btn_send_sms);
            await(() -> "验证码已发送".equals(lastToast()));
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS to " + phone + ": (\\d{6})").matcher(printed.toString());
        assertTrue(code.find());
        type(login, IdRes.et_sms_code, code.group(1));
        click(login, IdRes.btn_login);
        await(() -> !loggedIn.isEmpty());
        assertEquals(phone, LoginManager.getUser().phone);
    }

    @Test
    public void resetPasswordByQuestionThenLogIn() throws Exception {
        String phone = newPhone();
        register("阿花", phone, "old123");
        LoginManager.logout();
        LoginBaseActivity login = openPwLogin();
        type(login, IdRes.et_phone, phone);
        click(login, IdRes.tv_forget);
        android.app.Activity step = next(login);
        type(step, IdRes.et_nickname, "阿花");
        click(step, IdRes.btn_confirm);
        step = awaitNext(step);
        selectQuestion(step.findViewById(IdRes.spinner_question), 1);
        type(step, IdRes.et_answer, "蓝色");
        click(step, IdRes.btn_confirm);
        step = awaitNext(step);
        type(step, IdRes.et_password, "new456");
        click(step, IdRes.btn_confirm);
        android.app.Activity last = step;
        await(last::isFinishing);
        assertEquals("密码重置成功", lastToast());

        type(login, IdRes.et_password, "new456");
        click(login, IdRes.btn_login);
        await(() -> !loggedIn.isEmpty());
        assertEquals(phone, LoginManager.getUser().phone);
    }

    @Test
    public void changeNicknameThenDeleteAccount() throws Exception {
        String phone = newPhone();
        register("旧名字", phone, "pw5678");
        PersonalInfoActivity.launch(host);
        PersonalInfoActivity info = next(host);
        click(info, IdRes.layoutNickname);
        android.app.Activity edit = next(info);
        type(edit, IdRes.etValue, "新名字");
        click(edit, IdRes.btnConfirm);
        await(edit::isFinishing);
        assertEquals("新名字", LoginManager.getUser().nickname);

        click(info, IdRes.btnDeleteAccount);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("注销账号", ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        await(info::isFinishing);
        assertNull(LoginManager.getUser());

        LoginBaseActivity login = openPwLogin();
        type(login, IdRes.et_phone, phone);
        type(login, IdRes.et_password, "pw5678");
        click(login, IdRes.btn_login);
        await(() -> "该手机号未注册".equals(lastToast()));
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void aUserWithoutSexShowsFemaleAndOpensTheSexEditor() throws Exception {
        UserDO user = new UserDO();
        user.nickname = "无性别";
        LoginManager.saveUser(user);
        PersonalInfoActivity.launch(host);
        PersonalInfoActivity info = next(host);
        assertEquals("女", ((TextView) info.findViewById(IdRes.tvSex)).getText().toString());
        click(info, IdRes.layoutSex);
        android.app.Activity edit = next(info);
        assertTrue(((android.widget.RadioButton) edit.findViewById(IdRes.rbFemale)).isChecked());
    }

    @Test
    public void oneKeyLoginWithoutCarrierFallsBackToSmsLogin() throws Exception {
        LoginBaseActivity login = openPwLogin();
        click(login, IdRes.tv_one_key);
        assertTrue(login.isFinishing());
        LoginBaseActivity sms = awaitNext(login);
        assertEquals("短信验证码登录", ((TextView) sms.findViewById(IdRes.tv_title)).getText().toString());
        assertEquals(View.GONE, sms.findViewById(IdRes.tv_one_key).getVisibility());
    }

    @Test
    public void wechatAnswerWithCodeLogsIn() throws Exception {
        LoginBaseActivity.openWxLogin(host, loggedIn::add);
        LoginBaseActivity login = next(host);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode1";
        answerFromWechat(resp);
        await(login::isFinishing);
        assertEquals("微信用户wxcode1", LoginManager.getUser().nickname);
        assertEquals(1, loggedIn.size());
    }

    @Test
    public void refusedWechatAnswerLogsNobodyIn() throws Exception {
        LoginBaseActivity.openWxLogin(host, loggedIn::add);
        LoginBaseActivity login = next(host);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(answerFromWechat(resp).isFinishing());
        assertEquals("您拒绝了微信授权", lastToast());
        assertFalse(LoginManager.isLoggedIn());
        assertFalse(login.isFinishing());
        assertTrue(loggedIn.isEmpty());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        register("换头像", newPhone(), "av1234");
        shadowOf(host.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        PersonalInfoActivity.launch(host);
        PersonalInfoActivity info = next(host);
        click(info, IdRes.ivAvatar);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(info.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropping = shadowOf(info).getNextStartedActivityForResult().intent;
        android.app.Activity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        shadowOf(info).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        await(() -> LoginManager.getUser().getHeadimg() != null);
        Bitmap sent = BitmapFactory.decodeFile(new File(info.getCacheDir(), "cropImage.jpeg").getPath());
        assertEquals(300, sent.getWidth());
        assertEquals(300, sent.getHeight());
    }
}
