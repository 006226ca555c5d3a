/*
 * Collects free-text feedback from the logged-in user and sends it to the server. onCreateView
 * inflates the layout and wires the submit button through bindViews. A click runs submitFeedback,
 * which filters repeat taps, rejects empty text, then posts the text with the current user's id
 * and nickname. On success it clears the input and closes the hosting activity; on error it shows
 * the server's message.
 */
package com.privevia.user.feedback.page;

import app.util.ClickUtil;
import app.util.ToastUtils;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.core.user.account.login.LoginManager;
import app.api.user.UserApi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.privevia.user.api.domain.UserDO;

public class FeedbackFormFragment extends Fragment {

    private EditText contentInput;
    private Button submitButton;

    private void bindViews(View view){
        //反馈内容
        contentInput = view.findViewById(IdRes.et_feedback);
        //提交按钮
        submitButton = view.findViewById(IdRes.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    private void submitFeedback(){
        // The guard runs before the text is read, so a repeat tap flagged by ClickUtil sends no
        // second request.
        if(ClickUtil.isFastClick())
            return;
        String feedbackContent = contentInput.getText().toString();
        if(TextUtils.isEmpty(feedbackContent)){
            ToastUtils.showCentered("请填写");
            return;
        }
        // getUser's result is dereferenced without a check, so this path needs a logged-in user.
        UserDO userDo = LoginManager.getUser();
        new UserApi().submitFeedback(userDo.id, userDo.nickname, feedbackContent, new UserApi.Callback2() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showCentered("您的反馈已提交，我们会尽快处理");
                contentInput.setText(null);
                // The reply can arrive after the fragment is detached, when getActivity returns
                // null; the check keeps finish from being called on null.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                ToastUtils.showCentered(errorMsg);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frag = inflater.inflate(LayoutRes2.fragment_feedback_submit, container, false);
        bindViews(frag);
        return frag;
    }
}
