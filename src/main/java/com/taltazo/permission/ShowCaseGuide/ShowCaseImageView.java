package com.taltazo.permission.ShowCaseGuide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Dims the screen except for a spotlight described by a {@link FocusConfig}: a circle around
 * (left, top + radius / 2), or a rounded row from left edge to right edge (right defaults to the
 * mirror of the padding) at top, radius high. With animation on, the spotlight opens from its
 * centre.
 */
public class ShowCaseImageView extends ImageView {
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF hole = new RectF();
    private FocusConfig focus;
    private boolean animationEnabled = true;
    private float progress = 1f;

    public ShowCaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0xB3000000);
    }

    public void setmAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setmCalculatorBeen(FocusConfig config) {
        focus = config;
        if (animationEnabled) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    /**
     * The spotlight in view pixels, or null before a focus is set.
     */
    public RectF getFocusRect() {
        if (focus == null) {
            return null;
        }
        int pad = focus.getPadding();
        int height = focus.getRadius();
        if (focus.getShape() == FocusShape.CIRCLE) {
            float r = (height / 2f + pad) * progress;
            float cy = focus.getTop() + height / 2f;
            hole.set(focus.getLeft() - r, cy - r, focus.getLeft() + r, cy + r);
        } else {
            if (focus.right == 0) {
                focus.right = getWidth() - pad;
            }
            float cx = (pad + focus.right) / 2f;
            float half = (focus.right - pad) / 2f * progress;
            float cy = focus.getTop() + height / 2f;
            float halfH = (height / 2f + pad) * progress;
            hole.set(cx - half, cy - halfH, cx + half, cy + halfH);
        }
        return hole;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        RectF rect = getFocusRect();
        if (rect != null) {
            float corner = focus.getShape() == FocusShape.CIRCLE ? rect.width() / 2 : focus.getRadius() / 4f;
            path.addRoundRect(rect, corner, corner, Path.Direction.CCW);
        }
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, dimPaint);
    }
}
