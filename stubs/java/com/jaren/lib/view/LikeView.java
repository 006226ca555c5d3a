package com.jaren.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Small replacement for the LikeView library (com.jaren.lib.view.LikeView, not served): a
 * checkable like mark, drawn as a filled circle when checked and a ring when not, with the word 喜欢.
 */
public class LikeView extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? Color.rgb(0xE5, 0x39, 0x35) : Color.WHITE);
        float r = Math.min(getWidth(), getHeight()) / 2f - 4;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("喜欢", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
