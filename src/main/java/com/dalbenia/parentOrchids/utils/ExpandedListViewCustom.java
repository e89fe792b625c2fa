/*
 * Sizes a ListView to the full height of its rows and swallows drag gestures, so the list is laid
 * out at full length and does not scroll on its own.
 */
package com.dalbenia.parentOrchids.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Listview height adjustment.
 */
public class ExpandedListViewCustom extends ListView {
    private int old_count = 0;

    public ExpandedListViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getCount() != old_count) {
            old_count = getCount();
            ViewGroup.LayoutParams params = getLayoutParams();
            // old_count already holds the new count, so an empty list gets height 0. Otherwise
            // each row counts as the first child's height plus 1: 4 rows of 60 px give 244.
            params.height = getCount() * (old_count > 0 ? (getChildAt(0).getHeight() + 1) : 0);
            setLayoutParams(params);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are consumed without being dispatched, so neither the list nor its rows see
        // drags, while down and up events still pass and taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
            return true;

        return super.dispatchTouchEvent(ev);
    }
}
