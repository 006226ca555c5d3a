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

        // Added on every onCreate with an empty tag, so a recreated activity may add a second copy
        // alongside the restored one.
        wallPaperFragment = new WallPaperFragment();
        FragmentUtil.addFragment(getSupportFragmentManager(), wallPaperFragment, "", R.id.fl_fragment_wraper);
    }
}
