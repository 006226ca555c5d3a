package com.melmerix.callassistant.ui.wallpaper;

import app.util.FragmentUtil;

import android.os.Bundle;

import com.privevia.assemble.base.BaseActivity;
import com.fingerplaycn.ringtone.R;

public class WallPaperActivity extends BaseActivity {

    private WallPaperFragment wallPaperFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper);

        // Added only on first creation; a recreated activity keeps the restored one
        // instead of adding a second copy.
        if (savedInstanceState == null) {
            wallPaperFragment = new WallPaperFragment();
            FragmentUtil.addFragment(getSupportFragmentManager(), wallPaperFragment, "", R.id.fl_fragment_wraper);
        }
    }
}
