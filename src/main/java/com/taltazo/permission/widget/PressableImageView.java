/*
 * Image view that covers itself with the pressedOverlay color while it is pressed or selected,
 * once that overlay is turned on with setShouldPaintPressState. When its drawable has a positive
 * intrinsic width, the height follows from the given width, either equal to it or scaled by the
 * drawable's aspect ratio.
 */
package com.taltazo.permission.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.taltazo.permission.ColorKeys;

/**
 * 一个给imageview加上颜色的view
 */
public class PressableImageView extends ImageView {

    private Paint paint;
    /**
     * Both default to false, so there is no overlay and no square sizing until the setters turn
     * them on.
     */
    private boolean paintPressState;
    private boolean square;

    public PressableImageView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(getResources().getColor(ColorKeys.pressedOverlay));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float measuredHeight = getMeasuredHeight();
        final float measuredWidth = getMeasuredWidth();
        // Drawn after super.onDraw, so it covers the whole image; both the flag and a pressed or
        // selected state are required.
        if ((isPressed() || isSelected()) && paintPressState) {
            canvas.drawRect(0, 0, measuredWidth, measuredHeight, paint);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Drawable d = getDrawable();
        // Without a drawable or with a non-positive intrinsic width, normal ImageView measuring
        // applies, which also avoids dividing by zero below.
        if (d == null || d.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored; for example, width 300 with a 200x100 drawable gives
            // 300*100/200 = 150, and the integer division truncates any remainder.
            final int height = square ? width : width * d.getIntrinsicHeight() / d.getIntrinsicWidth();

            setMeasuredDimension(width, height);
        }
    }

    public void setIsSquare(final boolean flag) {
        this.square = flag;
    }


    @Override
    public void setPressed(final boolean pressed) {
        // invalidate makes onDraw run again, so the overlay appears or disappears as soon as the
        // state changes; setSelected does the same.
        super.setPressed(pressed);
        invalidate();
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    public void setShouldPaintPressState(final boolean shouldPaintPressState) {
        this.paintPressState = shouldPaintPressState;
    }
}
