package com.taltazo.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltazo.permission.LayoutIds;
import com.taltazo.permission.ResourceIds;

/**
 * Secondary title bar: a back button (id titleBarBack) and a title text.
 */
public class FuncBarSecondaryView extends RelativeLayout {
    private final TextView titleView;

    public FuncBarSecondaryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutIds.funcBarSecondary, this, true);
        titleView = (TextView) findViewById(ResourceIds.titleBarTitle);
    }

    public void setTitleString(String title) {
        titleView.setText(title);
    }
}
