/*
 * Lists caller-show videos for a keyword under a given title. onCreate reads both from the intent.
 * It adds a CallVideoListFragment carrying the keyword, or closes the screen when the keyword is
 * missing.
 */
package com.melmerix.callassistant.ui.call;

import app.util.FragmentUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.assemble.base.BaseActivity;
import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.call.fragment.CallVideoListFragment;

public class CallerShowListActivity extends BaseActivity {
    private ImageView backView;
    private TextView titleView;
    private CallVideoListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_show_list);

        Intent intent = getIntent();
        // The keyword arrives under the extra_url key and is passed on to the fragment unchanged.
        String keyword = intent.getStringExtra("extra_url");
        String title = intent.getStringExtra("extra_title");
        backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);

        // A null or empty keyword finishes the activity and adds no fragment, although the title
        // has already been set.
        if (TextUtils.isEmpty(keyword))
            finish();

        else {
            fragment = new CallVideoListFragment();
            fragment.setKeyword(keyword);
            FragmentUtil.addFragment(getSupportFragmentManager()
                    , fragment, "", R.id.fl_fragemnt_wrapper);
        }
    }
}
