package com.privevia.biz_feednews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fingerplaycn.ringtone.R;

/**
 * Slide to unlock: a track with a round thumb. Dragging the thumb to the far end (past 80% of
 * the track) unlocks; letting go earlier sends it back to the start.
 */
public class SlideLockView extends View {

  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final String hint;
  private LockListener mLockListener;
  private float offset;
  private float downX;
  private boolean dragging;

  public SlideLockView(Context context, AttributeSet attrs) {
    super(context, attrs);
    trackPaint.setColor(Color.argb(102, 255, 255, 255));
    thumbPaint.setColor(Color.WHITE);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    hint = context.getString(R.string.feed_slide_unlock);
  }

  public void setmLockListener(LockListener lockListener) {
    this.mLockListener = lockListener;
  }

  private float maxOffset() {
    return Math.max(0, getWidth() - getHeight());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float r = getHeight() / 2f;
    canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, trackPaint);
    canvas.drawText(hint, getWidth() / 2f, r - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    canvas.drawCircle(offset + r, r, r * 0.85f, thumbPaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        dragging = event.getX() <= offset + getHeight();
        downX = event.getX();
        return dragging;
      case MotionEvent.ACTION_MOVE:
        if (dragging) {
          offset = Math.min(maxOffset(), Math.max(0, event.getX() - downX));
          invalidate();
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        boolean unlocked = dragging && event.getAction() == MotionEvent.ACTION_UP
            && maxOffset() > 0 && event.getX() - downX >= maxOffset() * 0.8f;
        dragging = false;
        offset = 0;
        invalidate();
        if (unlocked && mLockListener != null) {
          mLockListener.onUnlock();
        }
        return true;
    }
    return super.onTouchEvent(event);
  }

  public interface LockListener {
    void onUnlock();
  }
}
