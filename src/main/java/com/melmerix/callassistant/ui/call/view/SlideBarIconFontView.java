/*
 * Draws a vertical index bar of text rows and reports which row a finger is on. setIndexs copies
 * new entries and requests layout. onMeasure then fits the rows to the height, either centering
 * them with offsetY or shrinking itemGap, and onDraw places each row's text with those values.
 * onTouchEvent maps the touch y back to a row with the same offsetY and row pitch. It calls
 * FlipListener.onItemSelected on down and move, and onTouchEnd on other actions.
 */
package com.melmerix.callassistant.ui.call.view;

import app.util.log.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.common.base.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动栏
 *
 */
public class SlideBarIconFontView extends View {

    private List<IndexItem> indexes = new ArrayList<>();
    private Paint paint = null;
    /**
     * Row pitch is itemHeight plus itemGap, 16dp and 8dp at start; onMeasure may lower itemGap,
     * which then keeps that value.
     */
    private float itemGap;
    private float itemHeight;
    private float offsetY;
    private int viewHeight;

    private FlipListener flipListener;

    public SlideBarIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.LINEAR_TEXT_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#FF66C4"));
        paint.setAntiAlias(true);
        itemHeight = DensityUtil.dp2px(16);
        itemGap = DensityUtil.dp2px(8);
    }

    /**
     * Returns the live list; editing it bypasses setIndexs, so no layout is requested.
     */
    public List<IndexItem> getIndexs() {
        return indexes;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < indexes.size(); i++) {
            IndexItem item = indexes.get(i);
            if (item.getTypeface() != null) {
                paint.setTypeface(item.getTypeface());
            } else {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            paint.setTextSize(item.getTextSize());
            Rect bounds = new Rect();
            paint.getTextBounds(indexes.get(i).getText(), 0, indexes.get(i).getText().length(), bounds);
            float x = (getRight() - getLeft() - getPaddingRight() + getPaddingLeft()) / 2;
            // Baseline is the row middle plus half the text bound height: with itemHeight 32, gap
            // 16, text 20 high and offsetY 88, row 2 draws at 16 + 10 + 96 + 88 = 210.
            float y = (int) (itemHeight / 2 + (bounds.height() / 2)) + ((i) * (itemGap + itemHeight)) + offsetY;

            Logger.debug("index : " + i + ",yPos: " + y);

            canvas.drawText(indexes.get(i).getText(), x, y, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        int viewWidth = getMeasuredWidth();
        //判断当前高度是否足够显示indexes
        float itemsWholeHeight = (itemHeight * indexes.size() + itemGap * (indexes.size() - 1));
        // With itemHeight 32 and gap 16, ten rows need 320 + 144 = 464. In a 400 high view that
        // does not fit, so the gap becomes (400 - 320) / 9, about 8.9, with offsetY 0. Five rows
        // need 224, so they fit and offsetY = (400 - 224) / 2 = 88.
        if (itemsWholeHeight > viewHeight) {
            //此时重置间隔itemGap
            itemGap = (viewHeight - indexes.size() * (itemHeight)) / (indexes.size() - 1);
            offsetY = 0;
        } else {
            offsetY = (viewHeight - indexes.size() * (itemHeight)- itemGap * (indexes.size() - 1)) / 2;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Offsets are recomputed only in onMeasure, not here.
        this.viewHeight = h;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("onTouchEvent happened");
        float y = event.getY();
        // Counts one gap per row, so the accepted band runs from one gap above the first row to
        // one gap past the last.
        float hight = (itemHeight * indexes.size() + itemGap * (indexes.size()));
        if (y < offsetY - itemGap || y > hight + offsetY) {
            if (event.getAction() != MotionEvent.ACTION_DOWN
                    && event.getAction() != MotionEvent.ACTION_MOVE && this.flipListener != null) {
                this.flipListener.onTouchEnd();
            }
            // Returning false on a DOWN outside the band means no further events of that gesture
            // reach this view.
            return false;
        }
        // With offsetY 88 and pitch 48, y 200 gives floor(112 / 48) = 2; the clamps keep band-edge
        // touches within 0 to size - 1.
        int position = (int) Math.floor((y - offsetY) / (itemHeight + itemGap));
        if (position < 0)
            position = 0;
        if (position > indexes.size() - 1)
            position = indexes.size() - 1;
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (this.flipListener != null && !indexes.isEmpty()) {
                // An empty list is skipped here: an in-range touch would give index -1, and the
                // division by size below would divide by zero.
                IndexItem indexItem = indexes.get(position);
                // The reported y adds view height divided by row count in integer division: height
                // 400 with five rows adds 80.
                this.flipListener.onItemSelected(position, indexItem.getText(), indexItem.getTypeface(), event.getY() + getHeight() / indexes.size());
            }
        } else if (this.flipListener != null) {
            this.flipListener.onTouchEnd();
        }
        return true;
    }

    public void setFlipListener(FlipListener listener) {
        this.flipListener = listener;
    }

    public void setIndexs(List<IndexItem> indexItems) {
        Logger.debug("setIndexes");
        // IndexItem does not override equals, so the lists match only when they hold the same
        // objects in the same order, and nothing is relaid out.
        if (!indexes.equals(indexItems)) {
            //索引有更新
            indexes.clear();
            indexes.addAll(indexItems);
            Logger.debug("setIndexes:letters size:" + indexes.size());
            requestLayout();
        }
    }

    public interface FlipListener {
        public abstract void onItemSelected(int position, String word, Typeface typeface, float y);

        public abstract void onTouchEnd();
    }

    /**
     * 单个滑动栏Item实体
     */
    public static class IndexItem {
        private String text;
        private int textSize;
        private Typeface typeface;

        public String getText() {
            return text;
        }

        public int getTextSize() {
            return textSize;
        }

        public Typeface getTypeface() {
            return typeface;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }
    }
}
