/*
 * Opens a screen that only shows the activity_show_call layout and has no other logic.
 */
package com.melmerix.callassistant.ui.call;

import android.os.Bundle;

import com.privevia.assemble.base.BaseActivity;
import com.fingerplaycn.ringtone.R;

public class CallerShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_call);
    }

}
