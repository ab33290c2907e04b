/*
 * Stand-in for ashlikun's segment control (not served on any registry): a row of tappable text
 * segments, with the members this app calls.
 */
package com.ashlikun.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row of equal-width text segments (given by setTexts or by the layout's
 * android:entries); the current one is highlighted. Tapping a
 * segment selects it and tells the listener. It can also follow a ViewPager's scrolling.
 */
public class SegmentControlInterior extends LinearLayout {

    /** Told the index of a segment the user tapped. */
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private static final int COLOR_ACCENT = Color.parseColor("#3F7CF6");

    private OnSegmentControlClickListener listener;
    private int currentIndex;
    private float pagerPosition;

    public SegmentControlInterior(Context context) {
        this(context, null);
    }

    public SegmentControlInterior(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            String[] texts = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                texts[i] = entries[i].toString();
            }
            setTexts(texts);
        }
    }

    /**
     * Replaces the segments with one per text.
     */
    public void setTexts(String... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(getContext());
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentIndex(index);
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentIndex >= texts.length) {
            currentIndex = 0;
        }
        highlight();
    }

    public void setListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the segment at {@code index} without telling the listener.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        pagerPosition = index;
        highlight();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Follows a pager scroll step: highlights the page nearest the scroll position.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pagerPosition = position + positionOffset;
        int nearest = Math.round(pagerPosition);
        if (nearest != currentIndex && nearest >= 0 && nearest < Math.max(getChildCount(), 1)) {
            currentIndex = nearest;
            highlight();
        }
    }

    /**
     * Follows a pager scroll state change: when the pager settles, the nearest page becomes
     * current.
     */
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int nearest = Math.round(pagerPosition);
            if (nearest >= 0 && nearest < Math.max(getChildCount(), 1)) {
                setCurrentIndex(nearest);
            }
        }
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == currentIndex;
            segment.setSelected(selected);
            segment.setTextColor(selected ? Color.WHITE : COLOR_ACCENT);
            segment.setBackgroundColor(selected ? COLOR_ACCENT : Color.WHITE);
        }
    }
}
