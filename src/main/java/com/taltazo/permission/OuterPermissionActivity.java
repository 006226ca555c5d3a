package com.taltazo.permission;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.taltazo.permission.utils.TPBaseActivity;
import com.taltazo.permission.views.Interfaces.IPermissionWrapperView;

/**
 * One hint laid over the settings page a strategy just opened. The hint layout comes in the extra
 * viewstub_id; the picture (guidepic_id) and the texts (guide_hintone / guide_hinttwo, or the
 * huawei_general_guide_* ones) go where that layout has a place for them. The alternative path
 * (huawei_general_guide_alt) is shown for EMUI before 5 (huawei_general_guide_version below 6),
 * where the page can sit elsewhere. A tap anywhere closes it.
 */
public class OuterPermissionActivity extends TPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.outerPermission);
        findViewById(ResourceIds.outerHintCard).setBackgroundColor(getResources().getColor(getThemeColor()));
        ViewStub stub = findViewById(ResourceIds.outerViewStub);
        stub.setLayoutResource(getIntent().getIntExtra("viewstub_id", LayoutIds.guide_single_picture));
        View hint = stub.inflate();
        Object picture = getIntent().getSerializableExtra("guidepic_id");
        ViewGroup pictureBox = hint.findViewById(ResourceIds.guidePicture);
        if (picture instanceof IPermissionWrapperView && pictureBox != null) {
            attachWrapperView(pictureBox, (IPermissionWrapperView) picture);
        }
        boolean general = getIntent().hasExtra("huawei_general_guide_hintone");
        setText(hint, ResourceIds.guideHintOne, getIntent().getStringExtra(general ? "huawei_general_guide_hintone" : "guide_hintone"));
        setText(hint, ResourceIds.guideHintTwo, getIntent().getStringExtra(general ? "huawei_general_guide_hinttwo" : "guide_hinttwo"));
        if (getIntent().getIntExtra("huawei_general_guide_version", 0) < 6) {
            setText(hint, ResourceIds.guideHintAlt, getIntent().getStringExtra("huawei_general_guide_alt"));
        }
        findViewById(ResourceIds.outerPermissionRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setText(View hint, int id, String text) {
        TextView view = hint.findViewById(id);
        if (view != null && text != null && text.length() > 0) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colour of the hint card; the vivo pages override it.
     */
    protected int getThemeColor() {
        return ColorKeys.outerGuideTheme;
    }
}
