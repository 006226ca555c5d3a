/*
 * Shows an accessibility permission guide in either a one-step or a two-step form, chosen by a
 * boolean extra that createIntent writes and onCreate reads back. onCreate binds the views, then
 * updateContent wires the close button and fills in the hint text for the chosen form. Each hint
 * is a SpannableString whose bracketed name gets the highlight color and whose nearby text gets
 * the normal color, both looked up through ResourceUtil.
 */
package com.taltazo.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.taltazo.permission.app.ConfigHandler;
import com.taltazo.permission.utils.ResourceUtil;
import com.taltazo.permission.utils.StringUtils;
import com.taltazo.permission.utils.TPBaseActivity;

/**
 * 动画指引页UI展示
 */
public class AnimStepsPermissionActivity extends TPBaseActivity {

    /**
     * updateContent only ever sets views to VISIBLE, so the views of the form not chosen keep
     * whatever visibility the layout gives them.
     */
    private TextView singleStepText;
    private TextView stepOneTitle;
    private TextView stepOneText;
    private TextView stepTwoTitle;
    private TextView stepTwoText;
    private TextView closeButton;

    // 流程指引开关类型：true 两个流程、false 一个流程
    private boolean twoSteps;

    /**
     * The extra key must match the one read in onCreate; callers that leave it out get the
     * one-step form, since false is the default there.
     */
    public static Intent createIntent(Context context, boolean twoSteps) {
        Intent intent = new Intent(context, AnimStepsPermissionActivity.class);
        intent.putExtra("key_is_two_steps", twoSteps);
        return intent;
    }

    private SpannableString buildTwoStepHint() {
        SpannableString hint = new SpannableString(
                "找到【无障碍】点击进入");
        int normalColor = ResourceUtil
                .getColorRes(ColorKeys.hintNormal);
        int highlightColor = ResourceUtil
                .getColorRes(ColorKeys.hintHighlight);
        ForegroundColorSpan normalSpan = new ForegroundColorSpan(normalColor);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        hint.setSpan(normalSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // In this fixed 11-character string, the bracketed 【无障碍】 sits at indices 2 through 6, so
        // the highlight span runs from 2 to the exclusive end 7.
        hint.setSpan(highlightSpan, 2, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        hint.setSpan(new ForegroundColorSpan(normalColor), 8, hint.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return hint;
    }

    private SpannableString buildStepTwoHint() {
        String two = StringUtils
                .getFormattedAppString(ResIds.stepTwoHint);
        SpannableString hint = new SpannableString(two);

        int normalColor = ResourceUtil
                .getColorRes(ColorKeys.hintNormal);
        int highlightColor = ResourceUtil
                .getColorRes(ColorKeys.hintHighlight);
        ForegroundColorSpan normalSpan = new ForegroundColorSpan(normalColor);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
        // The formatted text must contain 并 at index 2 or later. If 并 is absent, lastIndexOf
        // returns -1 and setSpan throws IndexOutOfBoundsException, because the span's end would
        // come before its start.
        int j = two.lastIndexOf("并");
        hint.setSpan(normalSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        hint.setSpan(highlightSpan, 2, j, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        hint.setSpan(new ForegroundColorSpan(normalColor), j, two.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return hint;
    }

    private void updateContent() {
        // Tapping close only finishes this activity; no result is set.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        finish();
            }
        });

        if (twoSteps) { // 两个流程
            stepOneTitle.setVisibility(View.VISIBLE);
            stepOneText.setVisibility(View.VISIBLE);
            stepTwoTitle.setVisibility(View.VISIBLE);
            stepTwoText.setVisibility(View.VISIBLE);

            stepOneText.setText(buildTwoStepHint());
            stepTwoText.setText(buildStepTwoHint());
        } else { // 一个流程
            singleStepText.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("找到【");
            sb.append(ConfigHandler.getInstance().getAppName());
            sb.append("】并开启开关");
            SpannableString hint = new SpannableString(sb);
            // lastIndexOf finds the literal 并 appended after the app name, even when the name
            // itself contains 并. For an app name "Demo" the text is 找到【Demo】并开启开关, so j is 8 and
            // the highlight covers 【Demo】 at indices 2 through 7.
            int j = sb.lastIndexOf("并");
            int normalColor = ResourceUtil.getColorRes(ColorKeys.hintNormal);
            int highlightColor = ResourceUtil.getColorRes(ColorKeys.hintHighlight);
            ForegroundColorSpan normalSpan = new ForegroundColorSpan(normalColor);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
            hint.setSpan(normalSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            hint.setSpan(highlightSpan, 2, j, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            hint.setSpan(new ForegroundColorSpan(normalColor), j, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            singleStepText.setText(hint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityAnimStepsPermission);

        // This must be read before updateContent runs, since that method branches on twoSteps.
        twoSteps = getIntent().getBooleanExtra("key_is_two_steps", false);
        // 一个流程
        singleStepText = (TextView) findViewById(ResourceIds.singleStepText);
        // 两个流程
        stepOneTitle = (TextView) findViewById(ResourceIds.stepOneTitle);
        stepOneText = (TextView) findViewById(ResourceIds.stepOneText);
        stepTwoTitle = (TextView) findViewById(ResourceIds.stepTwoTitle);
        stepTwoText = (TextView) findViewById(ResourceIds.stepTwoText);

        closeButton = (TextView) findViewById(ResourceIds.closeButton);
        // This must come after every findViewById call, because the fields updateContent uses are
        // null until then.
        updateContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
