package com.taltazo.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltazo.permission.utils.TPBaseActivity;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

/**
 * Numbered steps laid over the settings page a strategy just opened: up to four rows, each with
 * its text (guide_text_row_N), its pictures (guide_img_row_N and guide_img_row_N_2) and, where
 * guide_gesture_row_N is set, a hand mark guide_gesture_maring_left_row_N (a dimen) from the left.
 * "我知道了" closes it; when the accessibility service watches the page (guide_from_accessibility)
 * any touch closes it, so the page's own spotlight takes over.
 */
public class OuterTwoStepPermissionActivity extends TPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.outerTwoStep);
        findViewById(ResourceIds.outerGuideTitle).setBackgroundColor(getResources().getColor(getThemeColor()));
        LinearLayout rows = findViewById(ResourceIds.outerGuideRows);
        for (int i = 1; i <= 4; i++) {
            String text = getIntent().getStringExtra("guide_text_row_" + i);
            Object image = getIntent().getSerializableExtra("guide_img_row_" + i);
            if (text == null && image == null) {
                continue;
            }
            View row = LayoutInflater.from(this).inflate(LayoutIds.outerGuideRow, rows, false);
            ((TextView) row.findViewById(ResourceIds.outerRowIndex)).setText(String.valueOf(rows.getChildCount() + 1));
            ((TextView) row.findViewById(ResourceIds.outerRowText)).setText(text);
            ViewGroup pictures = row.findViewById(ResourceIds.outerRowPictures);
            if (image instanceof IPermissionWrapperView) {
                attachWrapperView(pictures, (IPermissionWrapperView) image);
            }
            Object second = getIntent().getSerializableExtra("guide_img_row_" + i + "_2");
            if (second instanceof IPermissionWrapperView) {
                attachWrapperView(pictures, (IPermissionWrapperView) second);
            }
            if (getIntent().getBooleanExtra("guide_gesture_row_" + i, false)) {
                View hand = row.findViewById(ResourceIds.outerRowGesture);
                hand.setVisibility(View.VISIBLE);
                int margin = getIntent().getIntExtra("guide_gesture_maring_left_row_" + i, 0);
                if (margin != 0) {
                    ((ViewGroup.MarginLayoutParams) hand.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(margin);
                }
            }
            rows.addView(row);
        }
        findViewById(ResourceIds.outerGuideClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getIntent().getBooleanExtra("guide_from_accessibility", false)) {
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Colour of the title bar; the vendor pages override it to match their settings app.
     */
    protected int getThemeColor() {
        return ColorKeys.outerGuideTheme;
    }
}
