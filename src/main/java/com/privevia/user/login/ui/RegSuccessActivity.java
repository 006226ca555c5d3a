/*
 * Registration confirmation screen whose only action, the done button, calls finishAll. The system
 * back key is swallowed, which leaves that button as the screen's exit.
 */
package com.privevia.user.login.ui;

import app.lib.user.IdRes;
import app.lib.user.LayoutRes2;

import android.os.Bundle;
import android.view.View;

public class RegSuccessActivity extends RegBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_reg_success);

        View myButton = findViewById(IdRes.btn_done);
        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
