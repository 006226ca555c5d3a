/*
 * Draws a circular progress ring: a thin track circle, a thicker arc whose sweep is
 * currentProgress as a share of maxProgress, and the percentage as centred text. The constructor
 * reads the colours, stroke width, text size and both progress values from XML attributes. The
 * setters trigger a redraw. onMeasure records the measured width, which onDraw uses as the side of
 * the square it draws in.
 */
package com.privevia.assemble.widget;

import app.base.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 这是一个圆形进度控件
 */
public class RingProgressView extends View {

	private Paint paint;
	private Context context;
	private int trackColor = Color.GREEN, progressColor = Color.RED;
	private int strokeWidth = 10, textSize = 20;
	private int textColor = Color.BLUE;
	/**
	 * Side length used for drawing, taken from the measured width only; if the height is smaller
	 * than the width, the ring is clipped.
	 */
	private int measuredSize;
	private int currentProgress = 60, maxProgress = 100;


	/**
	 * Like setMaxProgress, this calls invalidate, so the new value shows on the next frame.
	 */
	public void setCurrentProgress(int progress){
		this.currentProgress = progress;
		invalidate();
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
		invalidate();//会自动调用onDraw();
	}

	public RingProgressView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.attrsCardView);
		trackColor = typedArray.getColor(StyleableIds.itemTypeFooter, trackColor);
		progressColor = typedArray.getColor(StyleableIds.itemTypeEmpty, progressColor);
		// The fallbacks are 10dp and 20dp converted by dpToPx, so they scale with screen density.
		strokeWidth = (int) typedArray.getDimension(StyleableIds.itemTypeLoading, dpToPx(10));
		textSize = (int) typedArray.getDimension(StyleableIds.itemTypeRetry, dpToPx(20));
		textColor = typedArray.getColor(StyleableIds.itemTypeError, textColor);
		currentProgress = typedArray.getInt(StyleableIds.itemTypeHeader, currentProgress);
		maxProgress  = typedArray.getColor(StyleableIds.itemTypeBody, maxProgress);

		typedArray.recycle();

		// onDraw reuses this one Paint for the track, the arc and the text, so each step sets the
		// style, width and colour it needs.
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	private int dpToPx(int dp) {
		// Rounds to the nearest pixel: at density 2.75, 10dp gives 10 * 2.75 + 0.5 = 28.0, which
		// is 28 px.
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public int getCurrentProgress() {
		return currentProgress;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	//这个是画图的方法，应该没有什么好解释的吧~

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float x = measuredSize / 2f;
		float y = measuredSize / 2f;
		// The ring's centre line sits half a stroke in from the edge. For measuredSize 200 and
		// strokeWidth 20, the centre is (100, 100) and the radius is 90.
		float radius = measuredSize / 2f - strokeWidth / 2f;


		paint.setStyle(Paint.Style.STROKE);
		// The track uses half the stroke width, so it shows as a thinner line beneath the arc.
		paint.setStrokeWidth(strokeWidth / 2f);
		paint.setColor(trackColor);
		// 画空心环
		canvas.drawCircle(x, y, radius, paint);

		// In that example the bounds run from 10 to 190, which gives the arc the same radius of 90
		// as the track, so the two share a centre line.
		RectF oval = new RectF(strokeWidth / 2f, strokeWidth / 2f, measuredSize - strokeWidth / 2f, measuredSize - strokeWidth / 2f);   //用于定义的圆弧的形状和大小的界限
		// The arc starts at 0 degrees, at three o'clock, and sweeps clockwise by currentProgress *
		// 360 / maxProgress degrees; 60 of 100 gives 216 degrees.
		paint.setColor(progressColor);
		paint.setStrokeWidth(strokeWidth);
		// 根据进度画圆弧
		canvas.drawArc(oval, 0, currentProgress * 360f / maxProgress, false, paint);

		// Integer arithmetic truncates the percentage, so 1 of 3 shows 33%. maxProgress must be
		// nonzero, because integer division by zero throws an ArithmeticException here.
		String text = currentProgress * 100 / maxProgress + "%";
		paint.setColor(textColor);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(textSize);
		// Resets the arc's thick stroke so the text glyphs are not thickened.
		paint.setStrokeWidth(0);


		Rect targetRect = new Rect();
		paint.getTextBounds(text, 0, text.length(), targetRect);
		// The measured text bounds centre the string: x moves left by half its width and the
		// baseline drops by half its height.
		canvas.drawText(text, measuredSize / 2f - targetRect.width() / 2f, measuredSize / 2f + targetRect.height() / 2f, paint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the width is kept, after the default measuring has run.
		measuredSize = getMeasuredWidth();
	}
}
