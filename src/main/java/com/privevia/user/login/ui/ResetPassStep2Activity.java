/*
 * Second reset step: it loads security questions into a Spinner through the shared
 * RegQuestionActivity.QuestionAdapter, puts a placeholder entry first, and checks the chosen
 * question and typed answer with UserApi.checkQa for the phone from the Intent. A correct answer
 * opens ResetPassStep3Activity with phone, question id, question text and answer so the last step
 * can submit them again. selectedQuestion, set by the Spinner listener, and answer, set on each
 * submit, are the state the callback reads.
 */
package com.privevia.user.login.ui;

import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.api.user.UserApi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import app.util.ToastUtils;

import com.privevia.user.api.domain.CheckAnswerDO;
import com.privevia.user.api.domain.QuestionDO;

import java.util.List;

public class ResetPassStep2Activity extends ResetPassBaseActivity {

    private View backButton;
    private EditText answerInput;
    private Spinner questionSpinner;
    private RegQuestionActivity.QuestionAdapter adapter;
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
        adapter = new RegQuestionActivity.QuestionAdapter(this);
        questionSpinner.setAdapter(adapter);
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 holds the placeholder, so picking it sets selectedQuestion to an
                // entry that verifyAnswer rejects by its id of -1.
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
                verifyAnswer();
            }
        });
    }

    private void loadQuestions() {
        new UserApi().queryQuestions(new UserApi.Callback2<List<QuestionDO>>() {
            @Override
            public void onSuccess(List<QuestionDO> list) {
                questions = list;

                // A placeholder with id -1 is inserted at index 0 of the list the API returned, so
                // that list must be modifiable. The inserted entry shifts every index by one: a
                // server list of three questions becomes four rows, with the first server question
                // at position 1.
                QuestionDO defaultDo = new QuestionDO();
                defaultDo.id = -1;
                defaultDo.question = "请选择你的安全问题"; //设置默认文案
                list.add(0, defaultDo);

                adapter.setQuestions(list);
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    private List<QuestionDO> questions;

    private void verifyAnswer() {

        String answer = answerInput.getText().toString();
        this.answer = answer;

        // Null means no selection event has happened yet; -1 is the placeholder added in
        // loadQuestions.
        if (selectedQuestion == null || selectedQuestion.id == -1) {
            ToastUtils.showCentered("请选择您的安全问题");
            return;
        }

        if (TextUtils.isEmpty(answer)) {
            ToastUtils.showCentered("请填写答案");
            return;
        }

        // The id is sent as a string, the same form step 3 later sends as questionId.
        new UserApi().checkQa(phone, String.valueOf(selectedQuestion.id), selectedQuestion.question, answer, new UserApi.Callback2<CheckAnswerDO>() {
            @Override
            public void onSuccess(CheckAnswerDO checkAnswerDO) {
                // A null result is ignored without a message; only isSuccess true moves on to step
                // 3, which uses self as the Context because this callback is an inner class.
                if (checkAnswerDO != null) {
                    if (checkAnswerDO.isSuccess()) {
                        ToastUtils.showCentered("安全问题回答正确");
                        ResetPassStep3Activity.start(self, phone, String.valueOf(selectedQuestion.id), selectedQuestion.question, ResetPassStep2Activity.this.answer);

                    } else {
                        ToastUtils.showCentered("安全问题回答错误");
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    public static void start(Context context, String phone) {
        Intent i = new Intent(context, ResetPassStep2Activity.class);
        i.putExtra("extra_phone", phone);
        context.startActivity(i);
    }

    private String phone, answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_reset_pass_step2);

        phone = getIntent().getStringExtra("extra_phone");
        initViews();

        loadQuestions();
    }
}
