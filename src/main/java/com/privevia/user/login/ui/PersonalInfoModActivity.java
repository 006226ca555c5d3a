/*
 * Edits one profile field of the logged-in user and saves it to the server. launch passes a title,
 * a type key and the current value as extras, and onCreate reads them and closes the screen if no
 * user is stored. initViews then shows one input by type: the question spinner with answer box for
 * answer, radio buttons for sex, or the text box for any other key. submit sends an answer through
 * modifyUserQa and any other key through modifyUserInfo, with the key as the field name. On
 * success the returned user is saved in LoginManager and the screen closes, so the profile screen
 * rereads it on resume.
 */
package com.privevia.user.login.ui;

import app.util.StatusBarUtil;
import app.util.ToastUtils;
import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;
import app.api.user.UserApi;
import app.core.user.account.login.LoginManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.QuestionDO;
import com.privevia.user.api.domain.UserDO;

import java.util.List;

public class PersonalInfoModActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private Button confirmButton;
    private EditText valueInput;
    private RadioGroup genderGroup;

    private String title;
    /**
     * Set from the launch extras; type picks both the visible input and the field name sent on
     * submit.
     */
    private String type;
    private String value;
    /**
     * Gender sent for type sex: 1 for the male button and 2 for the female one, as set by the
     * group listener, and 0 until a value is loaded or chosen.
     */
    private int gender;
    private View inputLayout;

    private View answerLayout;
    private EditText answerInput;
    private Spinner questionSpinner;
    private RegQuestionActivity.QuestionAdapter questionAdapter;
    private List<QuestionDO> questions;
    /**
     * Question the spinner is showing; submit refuses to send an answer while it is null.
     */
    private QuestionDO selectedQuestion;
    private UserDO user;

    /**
     * 从服务器加载问题
     */
    private void loadQuestions() {
        UserApi api = new UserApi();
        api.queryQuestions(new UserApi.Callback2<List<QuestionDO>>() {
            @Override
            public void onSuccess(List<QuestionDO> list) {
                // The list goes to the adapter before any selection, so spinner position i matches
                // questions.get(i).
                questions = list;
                questionAdapter.setQuestions(questions);
                //设置已选中
                UserDO user = LoginManager.getUser();
                // Selects the user's current question by id. For example, if question_id is 7 and
                // the list holds ids 3, 7 and 9, position 1 is selected and the method returns.
                for (int i = 0; i < questions.size(); i++) {
                    QuestionDO question = questions.get(i);
                    if (user.getQuestion_id() == question.id) {
                        questionSpinner.setSelection(i);
                        return;
                    }
                }
                //如果没有找到，就输入答案
                answerInput.setText(user.getAnswer());
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showCentered(s);
            }
        });
    }

    /**
     * The extra keys here must match the ones read in onCreate; value may be null, which leaves
     * the text box empty.
     */
    public static void launch(Context context, String title, String type, String value) {
        Intent intent = new Intent(context, PersonalInfoModActivity.class);
        intent.putExtra("extra_modtitle", title);
        intent.putExtra("extra_modtype", type);
        intent.putExtra("extra_modvalue", value);
        context.startActivity(intent);
    }

    //region 提交修改
    private void submit() {
        // The answer path rereads the user from LoginManager and needs a chosen question and a
        // non-empty answer. The question id is sent as a string along with the question text.
        if ("answer".equals(type)) {
            UserDO user = LoginManager.getUser();
            String answer = answerInput.getText().toString();
            if (selectedQuestion == null || user == null ||
                    TextUtils.isEmpty(answer)) {
                ToastUtils.showCentered("参数错误");
                return;
            }
            UserApi api = new UserApi();
            api.modifyUserQa(user.id, String.valueOf(selectedQuestion.id),
                    selectedQuestion.question, answer,
                    new UserApi.Callback2<UserDO>() {
                        @Override
                        public void onSuccess(UserDO result) {
                            LoginManager.saveUser(result);
                            ToastUtils.showCentered("修改成功");
                            finish();
                        }

                        @Override
                        public void onError(int i, String s) {
                            ToastUtils.showCentered(s);
                        }
                    });
        } else {
            // For sex the typed text is ignored and the chosen gender is sent as a string, so 2
            // becomes "2"; the empty check therefore only blocks text fields.
            String value = valueInput.getText().toString();
            if ("sex".equals(type)) {
                value = String.valueOf(gender);
            }
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showCentered("修改内容不能为空");
                return;
            }

            // With no stored user, nothing is sent and no message is shown.
            UserDO user = LoginManager.getUser();
            if (user != null) {
                UserApi api = new UserApi();
                api.modifyUserInfo(user.id, type, value,
                        new UserApi.Callback2<UserDO>() {
                            @Override
                            public void onSuccess(UserDO result) {
                                // Saving the returned user lets the profile screen show the change
                                // when it resumes.
                                LoginManager.saveUser(result);
                                ToastUtils.showCentered("修改成功");
                                finish();
                            }

                            @Override
                            public void onError(int i, String s) {
                                ToastUtils.showCentered(s);
                            }
                        });
            }
        }
    }
    //endregion

    private void initViews() {
        //返回按钮
        backButton = findViewById(IdRes.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //标题
        titleView = findViewById(IdRes.tvTitle);
        // title, type and value must be read before this runs, which onCreate does.
        titleView.setText(title);

        //性别相关
        maleButton = findViewById(IdRes.rbMale);
        femaleButton = findViewById(IdRes.rbFemale);
        genderGroup = findViewById(IdRes.rgSex);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == IdRes.rbMale) {
                    gender = 1;
                } else if (checkedId == IdRes.rbFemale) {
                    gender = 2;
                }
            }
        });

        //输入值相关
        inputLayout = findViewById(IdRes.layoutInput);
        valueInput = findViewById(IdRes.etValue);
        valueInput.setText(value);

        confirmButton = findViewById(IdRes.btnConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Hints exist for five text keys; any other key shows no hint.
        if ("address".equals(type)) {
            valueInput.setHint("地址");
        } else if ("wechat".equals(type)) {
            valueInput.setHint("微信号");
        } else if ("password".equals(type)) {
            valueInput.setHint("登录密码");
        } else if ("phone".equals(type)) {
            valueInput.setHint("手机号");
        } else if ("nickname".equals(type)) {
            valueInput.setHint("昵称");
        }


        answerLayout = findViewById(IdRes.layoutAnswer);
        answerInput = findViewById(IdRes.etAnswer);
        // The answer box starts with the value passed in, which the profile screen sets to the
        // current answer.
        answerInput.setText(value);
        questionSpinner = findViewById(IdRes.spinnerQuestion);
        questionAdapter = new RegQuestionActivity.QuestionAdapter(this);
        questionSpinner.setAdapter(questionAdapter);
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's current item, including one chosen by setSelection in
                // loadQuestions, decides which question submit sends.
                selectedQuestion = questionAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ToastUtils.showCentered("未选择");
            }
        });

        // Only the answer type contacts the server here, to fill the spinner.
        if ("answer".equals(type)) {
            answerLayout.setVisibility(View.VISIBLE);
            loadQuestions();
        } else if ("sex".equals(type)) {
            genderGroup.setVisibility(View.VISIBLE);
            // Starts from the stored sex, so pressing confirm without touching the radio buttons
            // sends the current value back. A null sex leaves gender at 0 and shows female, as the
            // info screen does.
            if (user.getSex() != null) {
                gender = user.getSex();
            }
            if (gender == 1) {
                maleButton.setChecked(true);
            } else {
                femaleButton.setChecked(true);
            }
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            valueInput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activityPersonalInfoMod);
        StatusBarUtil.makeTransparent(this);
        StatusBarUtil.setLightMode(this, true);

        // The extras are read and the user is checked before initViews, which uses all of them.
        title = getIntent().getStringExtra("extra_modtitle");
        type = getIntent().getStringExtra("extra_modtype");
        value = getIntent().getStringExtra("extra_modvalue");
        user = LoginManager.getUser();
        if(user==null){
            finish();
            ToastUtils.showCentered("请先登录");
            return;
        }
        initViews();
    }
}
