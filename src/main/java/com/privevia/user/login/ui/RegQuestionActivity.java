/*
 * Final registration screen: it receives nickname, phone and password through the Intent, fetches
 * the security questions from UserApi into a Spinner, and on submit sends every field plus the
 * chosen question and answer to UserApi.register. On success it stores the returned user with
 * LoginManager, calls finishAll and then notifies RegBaseActivity.callback if one is set. The
 * Spinner listener writes selectedQuestion and register reads it. QuestionAdapter is public and
 * static so the reset-password flow can reuse it.
 */
package com.privevia.user.login.ui;

import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.core.user.account.login.LoginManager;
import app.api.user.UserApi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.ClickUtil;
import app.util.log.Logger;
import app.util.ToastUtils;

import com.privevia.assemble.views.dialog.LoadingManager;
import com.privevia.user.api.domain.QuestionDO;
import com.privevia.user.api.domain.UserDO;

import java.util.ArrayList;
import java.util.List;

public class RegQuestionActivity extends RegBaseActivity {

    private View backButton;
    private EditText answerInput;
    private Spinner questionSpinner;
    private QuestionAdapter adapter;
    private List<QuestionDO> questions;
    /**
     * Set by the Spinner listener and null until a question is selected; register treats null as a
     * failure.
     */
    private QuestionDO selectedQuestion;
    private View submitButton;

    private void initViews() {
        backButton = findViewById(IdRes.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        answerInput = findViewById(IdRes.et_answer);

        questionSpinner = findViewById(IdRes.spinner_question);
        adapter = new QuestionAdapter(this);
        questionSpinner.setAdapter(adapter);
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedQuestion = adapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ToastUtils.showCentered("未选择");
            }
        });

        submitButton = findViewById(IdRes.btn_confirm);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastClick reports as fast are ignored, which guards
                // register against repeated submissions.
                if (!ClickUtil.isFastClick()) {
                    onSubmitClicked();
                }
            }
        });
    }

    /**
     * Spinner adapter over a list of QuestionDO, where each item id is its position and each row
     * shows the question text. It starts with an empty list, so the Spinner shows nothing until
     * setQuestions supplies data.
     */
    public static class QuestionAdapter extends BaseAdapter {
        private final Context context;

        public QuestionAdapter(Context context) {
            this.context = context;
        }

        private List<QuestionDO> questions = new ArrayList<>();

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public QuestionDO getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setQuestions(List<QuestionDO> questions) {
            // The list passed in is kept by reference and not copied, so later changes the caller
            // makes to it show up here; notifyDataSetChanged makes the Spinner redraw.
            this.questions = questions;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuestionDO question = questions.get(position);
            // Each call inflates a fresh row from item_question and fills tv_question with the
            // question text.
            convertView = LayoutInflater.from(context).inflate(LayoutRes2.item_question, null);
            TextView tv = convertView.findViewById(IdRes.tv_question);
            tv.setText(question.question);
            return convertView;
        }
    }

    private void loadQuestions() {
        new UserApi().queryQuestions(new UserApi.Callback2<List<QuestionDO>>() {
            @Override
            public void onSuccess(List<QuestionDO> list) {
                // The activity and the adapter both hold this same list object.
                questions = list;
                adapter.setQuestions(list);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showCentered(errMsg);
            }
        });
    }

    private void onSubmitClicked() {
        String answer = answerInput.getText().toString();
        this.answer = answer;

        if (TextUtils.isEmpty(answer)) {
            ToastUtils.showCentered("请填写答案");
            return;
        }

        register();
    }

    private void register() {
        // Guards against missing Intent extras or a missing selection. Nickname is not part of
        // this check, so a null nickname goes to the API as it is.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(answer) || selectedQuestion == null) {
            ToastUtils.showCentered("注册失败，请稍后重试");
            return;
        }

        LoadingManager.showLoading(this);

        new UserApi().register(nickname, phone, password, selectedQuestion.id, selectedQuestion.question, answer, new UserApi.Callback2<UserDO>() {
            @Override
            public void onSuccess(UserDO userDO) {
                // The loading dialog is dismissed here and in onError below.
                LoadingManager.dismissLoading();

                ToastUtils.showCentered("注册成功");

                Logger.log("UserDO:" + userDO.toString());

                LoginManager.saveUser(userDO);

                // finishAll runs before the callback, so the listener is called after the
                // registration screens have been asked to close.
                finishAll();

                if (RegBaseActivity.callback != null) {
                    RegBaseActivity.callback.onUserResult(userDO);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LoadingManager.dismissLoading();
                ToastUtils.showCentered(errMsg);
            }
        });
    }

    /**
     * Filled from the Intent in onCreate, except answer, which onSubmitClicked sets on each tap
     * before register reads it.
     */
    private String phone, password, answer, nickname;

    public static void start(Context context, String nickname, String phone, String password) {
        Intent i = new Intent(context, RegQuestionActivity.class);
        i.putExtra("extra_nickname", nickname);
        i.putExtra("extra_phone", phone);
        i.putExtra("extra_password", password);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_reg_question);

        Intent i = getIntent();
        nickname = i.getStringExtra("extra_nickname");
        phone = i.getStringExtra("extra_phone");
        password = i.getStringExtra("extra_password");

        initViews();
        // Must follow initViews, because the load callback writes into adapter, which initViews
        // creates.
        loadQuestions();
    }
}
