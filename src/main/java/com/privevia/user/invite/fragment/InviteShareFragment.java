package com.privevia.user.invite.fragment;

import app.core.user.account.login.LoginManager;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.util.AppUtil;
import app.util.PhoneValidator;
import app.util.ToastUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * SMS invite: writes a text message with the invite code and the download address to a friend's
 * number in the SMS app.
 */
public class InviteShareFragment extends Fragment {
    private String downloadUrl;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.fragment_invite_share, container, false);
        EditText phoneInput = view.findViewById(IdRes.et_phone);
        view.findViewById(IdRes.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                if (!PhoneValidator.isValidPhone(phone)) {
                    ToastUtils.showCentered("请输入正确的手机号码");
                    return;
                }
                String body = "我在用【" + AppUtil.getAppName(getContext()) + "】，填写我的邀请码 "
                        + LoginManager.getUser().getInviteCode() + " 即可获得新人奖励，下载地址：" + downloadUrl;
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)).putExtra("sms_body", body));
            }
        });
        return view;
    }
}
