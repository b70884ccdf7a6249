package com.torteren.antivirus.boost.cleaner.applock.forgetpassword.timepickerview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import unnamed.WheelDataAdapter;
import unnamed.WheelHandler;

/**
 * The state of a vertical wheel of items that the fling task (FlingTask), the wheel's handler
 * (WheelHandler) and the selection report (SelectedItemNotifier) work on: the scroll offset, the
 * item size and the item shown first. The first commit names no screen that shows it.
 */
public class WheelView extends View {
    public enum ScrollAction {
        FLING
    }

    public interface OnValueChangedListener {
        void onValueChanged(int index);
    }

    public final Handler handler = new WheelHandler(this);
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> scheduledFuture;
    /** Pixels scrolled from the item shown first; positive is down the list. */
    public int totalScrollY;
    public boolean isLoop;
    public float itemHeight;
    public int initPosition;
    public OnValueChangedListener valueChangedListener;
    private WheelDataAdapter adapter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelDataAdapter adapter) {
        this.adapter = adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The item at the centre; a looping wheel wraps around its ends. */
    public int getCurrentItem() {
        int count = getItemsCount();
        // With no items or no item height yet, the start item stands.
        if (count == 0 || itemHeight <= 0) {
            return initPosition;
        }
        // Example: itemHeight 40, totalScrollY 95 rounds to 2 items, so initPosition 3 gives item
        // 5.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        // Looping wraps negatives as well (index -1 of 10 is 9); otherwise the index is clamped to
        // 0 to count-1.
        return isLoop ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    /** Stops a running fling or settle. */
    public void cancelFuture() {
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    /** Settles on the nearest item, redraws, and reports the selection. */
    public void smoothScroll(ScrollAction action) {
        cancelFuture();
        if (itemHeight > 0) {
            // Snaps to a whole item: 95 with height 40 becomes 80.
            totalScrollY = Math.round(Math.round(totalScrollY / itemHeight) * itemHeight);
        }
        invalidate();
        handler.sendEmptyMessage(3000);
    }
}
