/*
 * A vertical LinearLayoutManager whose smooth scrolls bring the target item's top edge to the top
 * of the list and post EVENT_SCROLL_STOPPED on EventBus whenever such a scroll ends.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus.scanresult;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

import unnamed.EventBus;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // 平滑滚动到目标位置，目标项对齐到顶部，停止时发送事件
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call; the state argument is not used.
        StoppableSmoothScroller smoothScroller = new StoppableSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    final class StoppableSmoothScroller extends LinearSmoothScroller {

        @Override
        public PointF computeScrollVectorForPosition(int position) {
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(position);
        }

        @Override
        protected final void onStop() {
            super.onStop();
            // onStop runs when the scroller reaches its target or is stopped. The event is posted
            // after super.onStop() has reset the scroller.
            EventBus.post("EVENT_SCROLL_STOPPED");
        }

        @Override
        protected final int getVerticalSnapPreference() {
            // -1 is LinearSmoothScroller.SNAP_TO_START, so the target item's top edge lines up
            // with the list's top.
            return -1;
        }

        public StoppableSmoothScroller(Context context) {
            super(context);
        }
    }
}
