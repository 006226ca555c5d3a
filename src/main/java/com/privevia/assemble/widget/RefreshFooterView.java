/*
 * Inflates a footer layout and forwards clicks on its action view to an optional
 * OnViewClickListener. The listener is read on each click, so it can be set or replaced at any
 * time.
 */
package com.privevia.assemble.widget;

import app.base.CoreIds;
import app.base.CoreLayouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RefreshFooterView extends RelativeLayout {

  private View actionView;
  private OnViewClickListener listener;

  public RefreshFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    inflate(getContext(), CoreLayouts.refreshFooterView, this);
    this.findViewById(CoreIds.footerStart);
    actionView = findViewById(CoreIds.footerAction);
    actionView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicks made before a listener is set, or after it is cleared with null, are ignored.
        if (listener != null) {
          listener.onViewClick();
        }
      }
    });
    this.findViewById(CoreIds.footerEnd);
  }

  public void setOnViewClickListener(OnViewClickListener l) {
    this.listener = l;
  }

  public interface OnViewClickListener {
    void onViewClick();
  }
}
