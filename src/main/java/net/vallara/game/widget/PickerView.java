/*
 * A NumberPicker whose rows are the dice stakes in list order, so getValue is the index into that
 * list. It records the last scroll state from its own listener and can restyle the row text views
 * it currently holds.
 */
package net.vallara.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import unnamed.DiceStake;

/**
 * The dice game's stake wheel: one row per stake amount; getValue is the picked row.
 */
public class PickerView extends NumberPicker {
    private int scrollState = NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the inner edit field from taking focus, so the wheel is only scrolled and not
        // typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int state) {
                scrollState = state;
            }
        });
    }

    public void setDisplayedValues(List<DiceStake> stakes) {
        String[] labels = new String[stakes.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(stakes.get(i).value);
        }
        // The old labels are dropped before the range changes, so the new range is never checked
        // against a label array of another length.
        setDisplayedValues((String[]) null);
        setMinValue(0);
        // Three stakes give rows 0 to 2; an empty list leaves one unlabelled row 0.
        setMaxValue(Math.max(0, labels.length - 1));
        if (labels.length > 0) {
            setDisplayedValues(labels);
        }
    }

    /** 0 while the wheel rests. */
    public int getScrollState() {
        return scrollState;
    }

    @Override
    public void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /** In pixels. */
    public void setTextSize(int size) {
        // Only the text views present now are resized.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }
}
