/*
 * Draws a bubble that shows the current index letter above a short list of letters, for a contact
 * list's fast scroller. setLetter replaces the shown letter and the list only when the letter
 * changes, but it always updates the click listener. Tapping a listed letter reports both the
 * bubble letter and the tapped one. Height is capped at 280 dp, and the outline is a pill shape
 * inset by fixed amounts.
 */
package com.melmerix.callassistant.ui.call.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fingerplaycn.ringtone.R;
import app.common.base.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表快速索引控件
 */
public class ContactFastScrollerHint extends LinearLayout {
    private TextView indicatorView;
    private RecyclerView letterList;
    /**
     * Null until onFinishInflate runs, as are indicatorView and letterList, so setLetter cannot be
     * used before then.
     */
    private LetterAdapter adapter;

    public ContactFastScrollerHint(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.contact_fast_scroll_indicator, this);

        setOrientation(VERTICAL);
        setPadding(0, 0, 0, DensityUtil.dp2px(10));
        setBackgroundResource(R.drawable.contact_fast_scroll_indicator_bg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Example at density 2 for a 100x200 view: padding 10 and medianHeight 30 give
                    // a rect from x 10 to 80 and from y 0 to 170. The radius is (100-30)/2 = 35,
                    // which is half the rect's width of 70, so the ends are semicircles and the
                    // bottom 15 dp lies outside the outline.
                    int width = view.getWidth();
                    int height = view.getHeight();
                    float density = getResources().getDisplayMetrics().density;
                    int padding = (int) (5 * density);
                    int medianHeight = (int) (15 * density);
                    outline.setRoundRect(padding, 0, width - padding * 2, height - medianHeight,
                            (width - padding * 3) / 2);
                }
            });
        }
    }

    public void setLetter(String letter, Typeface typeface, List<String> letters, OnLetterClickListener listener) {
        // Compares against the displayed text. A repeated letter skips the typeface, list and
        // layout work, so a new letter list passed with an unchanged letter is not applied.
        if (!TextUtils.equals(letter, indicatorView.getText())) {
            indicatorView.setText(letter);
            if (typeface != null) {
                indicatorView.setTypeface(typeface);
            } else {
                // A null typeface resets the indicator to the default, so a font set for an
                // earlier letter does not carry over.
                indicatorView.setTypeface(Typeface.DEFAULT);
            }
            adapter.setLetters(letter, letters);
            // Requests layout because the list length, and with it the measured height up to the
            // cap, can change.
            requestLayout();
        }
        // Sits outside the check so a new listener takes effect even when the letter is unchanged.
        adapter.setListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indicatorView = (TextView) findViewById(R.id.indicator_letter);
        letterList = (RecyclerView) findViewById(R.id.indicator_letter_list);
        // An empty listener still makes the indicator clickable, so taps on it are consumed here
        // instead of reaching views behind it.
        indicatorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        adapter = new LetterAdapter();
        letterList.setAdapter(adapter);
        letterList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST and 280 dp, the view grows with its content up to that height; the parent's
        // own height spec is discarded.
        int expectedHeight = DensityUtil.dp2px(280);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                expectedHeight, MeasureSpec.AT_MOST));
    }

    private class LetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> letters = new ArrayList<>();
        /**
         * The bubble letter from the last setLetters call; it is passed to the listener along with
         * the tapped letter.
         */
        private String letter;
        private OnLetterClickListener listener;

        public void setListener(OnLetterClickListener listener) {
            this.listener = listener;
        }

        public void setLetters(String letter, List<String> newLetters) {
            this.letter = letter;
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // reach the adapter; a null newLetters throws at addAll.
            letters.clear();
            letters.addAll(newLetters);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return letters.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, which only builds LetterViewHolder, so
            // the cast holds.
            final String text = letters.get(position);
            ((LetterViewHolder) holder).bind(text, listener);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secondary_letter, parent, false);
            return new LetterViewHolder(itemView);
        }

        class LetterViewHolder extends RecyclerView.ViewHolder {
            private TextView letterView;

            public LetterViewHolder(@NonNull View itemView) {
                super(itemView);
                letterView = (TextView) itemView.findViewById(R.id.cs_secondary_letter_tv);
            }

            /**
             * Each bind sets a new click listener, replacing the one from the row's previous
             * position. It captures the listener passed at bind time, and setListener does not
             * notify the adapter, so rows already on screen keep the old listener until they
             * rebind.
             */
            public void bind(String text, OnLetterClickListener listener) {
                letterView.setText(text);
                letterView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The bubble letter is read from the adapter at click time, so it is
                            // always the latest, while text is this row's own letter.
                            listener.onLetterClick(letter, text);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the bubble letter first and the tapped list letter second.
     */
    public interface OnLetterClickListener {
        void onLetterClick(String Indicator, String letter);
    }
}
