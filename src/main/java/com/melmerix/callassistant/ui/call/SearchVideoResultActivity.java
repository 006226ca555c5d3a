/*
 * Shows video results for a keyword. The keyword from start becomes the screen title and is handed
 * to a CallVideoListFragment as its tag id, and that fragment is added into fra_call_video.
 */
package com.melmerix.callassistant.ui.call;

import app.util.FragmentUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fingerplaycn.ringtone.R;
import com.melmerix.callassistant.ui.call.fragment.CallVideoListFragment;

public class SearchVideoResultActivity extends AppCompatActivity {
    private TextView titleView;
    private String keyword;
    private ImageView backIcon;

    private void initViews() {
        titleView = findViewById(R.id.search_video_title);
        titleView.setText(keyword);
        FrameLayout frameLayout = findViewById(R.id.fra_call_video);
        backIcon = findViewById(R.id.icon_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CallVideoListFragment callVideoListFragment = new CallVideoListFragment();
        // The keyword is passed as the fragment's tag id, so the listing inside the fragment
        // depends on it.
        callVideoListFragment.setTagId(keyword);
        FragmentUtil.addFragment(getSupportFragmentManager(), callVideoListFragment, "", R.id.fra_call_video);
    }

    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchVideoResultActivity.class);
        intent.putExtra("key_word", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video_result);
        // Read before initViews, which needs it for the title and the fragment; a missing extra
        // leaves it null.
        keyword = getIntent().getStringExtra("key_word");
        initViews();
    }
}
