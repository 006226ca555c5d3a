/*
 * Draws a ring made of a full background circle and a progress arc, whose sweep is current out of
 * max across 360 degrees. Three values are read from attributes once, in init: stroke width,
 * progress colour and a style number that picks the arc's start angle. onMeasure forces a square.
 * startAnim drives current from 0 up to the given maximum with a linear ValueAnimator, redrawing
 * through setCurrent and passing each changed value to the registered listener. pauseAnim and
 * resumeAnim act on the animator made by the latest startAnim call, so startAnim must run first.
 */
package com.privevia.assemble.views.gold;

import app.base.StyleableIds;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * 圆环进度控件
 */
public class CircleProgressView extends View {

    private Paint progressPaint;
    private Paint bgPaint;

    private float strokeWidth;
    private int progressColor = Color.RED;
    private float startAngle;
    private int style;
    private int current;
    private int max = 100;
    /**
     * Null until the first startAnim call, and replaced by each later call.
     */
    private ValueAnimator animator;
    private OnAnimProgressListener animProgressListener;

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5.0, which becomes 5.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        int px = (int) ((dp * density) + 0.5f);
        return px;
    }

    private void init(Context context, AttributeSet attrs) {

        // The three values are read before recycle below, and the paints are built only
        // afterwards, from the stored fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrsToolbar);

        // Style defaults to 1. Values 1 to 4 choose a start angle below; any other value leaves
        // startAngle at its field default of 0.
        style = typedArray.getInt(StyleableIds.modeNone, 1);
        strokeWidth = typedArray.getDimension(StyleableIds.modeMultiple, dpToPx(context, 4));
        progressColor = typedArray.getColor(StyleableIds.modeSingle, progressColor);

        typedArray.recycle();

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        // Both paints share strokeWidth, so the progress arc lies exactly over the background
        // ring.
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(Color.parseColor("#00eaecf0"));
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // Angles follow Canvas.drawArc, where 0 is the three o'clock position and angles grow
        // clockwise: style 1 starts at nine o'clock, 2 at twelve, 3 at three and 4 at six.
        if (style == 1) {
            startAngle = -180;
        } else if (style == 2) {
            startAngle = -90;
        } else if (style == 3) {
            startAngle = 0;
        } else if (style == 4) {
            startAngle = 90;
        }
    }

    public void pauseAnim() {
        animator.pause();
    }

    public void resumeAnim() {
        animator.resume();
    }

    /**
     * Also resets max, so the sweep in onDraw is measured against maxProgress. The time is in
     * milliseconds: startAnim(100, 10000) steps from 0 to 100 over ten seconds.
     */
    public void startAnim(final int maxProgress, int time) {
        this.max = maxProgress;

        animator = ValueAnimator.ofInt(0, maxProgress);
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                // A tick that repeats the last value is dropped, so setCurrent and the listener
                // see each change once. After a run ends at its maximum, the 0 that a new run
                // starts with differs from current and is reported.
                if(progress<=max && progress != current) {
                    setCurrent(progress);
                    if(animProgressListener != null){
                        animProgressListener.onProgress(progress);
                    }
                }
            }
        });
        animator.start();
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆环所在的矩形区域
        final RectF oval = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);

        //圆环背景
        canvas.drawArc(oval, 0, 360, false, bgPaint);

        // Computed in int arithmetic before conversion: current 25 of max 100 gives 9000 / 100 =
        // 90 degrees, and 33 of 100 gives 11880 / 100 = 118.
        float sweepAngle = Float.valueOf(current * 360 / max);

        //从起始角度画出进度圆弧
        canvas.drawArc(oval, startAngle, sweepAngle, false, progressPaint);

    }

    /**
     * Uses the smaller of the two spec sizes for both sides so the ring stays circular; the spec
     * modes are not consulted.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int min = Math.min(widthSize, heightSize);
        setMeasuredDimension(min, min);
    }

    /**
     * invalidate schedules onDraw, which reads the new value.
     */
    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public void setOnAnimProgressListener(OnAnimProgressListener l){
        this.animProgressListener = l;
    }

    public interface OnAnimProgressListener{
        void onProgress(int progress);
    }
}
