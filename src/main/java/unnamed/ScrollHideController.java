/*
 * Slides a target view group out of view by translationDistance when a RecyclerView scrolls down
 * past threshold, and back when it scrolls up. attachTo picks one of two scroll listeners: a plain
 * toggle, or an end-aware variant that also reveals the target and shifts the list up by the same
 * distance once its last item is fully shown. setVisible is the one place that flips active and
 * moves views; it defers the move until the target has been laid out.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class ScrollHideController{
    private final boolean enabled;
    ViewGroup target;
    public final Interpolator interpolator;
    int threshold;
    private final int translationDistance;

    /**
     * Whether showing should also move the companion view group; set by show and cleared by hide
     * and showImmediately.
     */
    private boolean animate;
    /**
     * False while the companion view group is shifted up by translationDistance; true once it is
     * back at rest.
     */
    public boolean visible;
    /**
     * True after the end-aware listener saw the last item fully visible; it blocks hiding on
     * downward scrolls until the list moves off the end.
     */
    boolean atEnd;
    /**
     * Refreshed, along with lastItemPosition, on each scroll state change by the end-aware
     * listener.
     */
    int lastVisiblePosition;
    int lastItemPosition;
    private LoadMoreScrollListener loadMoreListener;
    private ScrollToggleListener toggleListener;
    /**
     * Whether the target is meant to be shown; starts true, with the target assumed to sit at
     * translation 0.
     */
    boolean active;

    public ScrollHideController(final ViewGroup target, final int translationDistance, final int threshold) {
        this.enabled = false;
        this.interpolator = new DecelerateInterpolator();
        this.threshold = 10;
        this.animate = false;
        this.visible = true;
        this.atEnd = false;
        this.target = target;
        this.threshold = threshold;
        this.translationDistance = translationDistance;
        // Both listeners are created once and reused, so lists attached to the same controller
        // share all of its state.
        this.loadMoreListener = new LoadMoreScrollListener((byte) 0);
        this.toggleListener = new ScrollToggleListener((byte) 0);
        this.active = true;
    }

    /**
     * Setting active to false first ensures the following call sees a change; the target jumps to
     * 0 with no animation and no companion move.
     */
    public final void showImmediately() {
        this.active = false;
        this.animate = false;
        this.setVisible(true, false, false, null);
    }

    public final void show(final ViewGroup target, final boolean animate) {
        this.animate = animate;
        this.setVisible(true, true, false, target);
    }

    /**
     * Always animates the target out, but clears animate so the list itself is not moved.
     */
    public final void hide(final ViewGroup target) {
        this.animate = false;
        this.setVisible(false, true, false, target);
    }

    /**
     * Does nothing when active already matches and forceUpdate is false, so repeated scroll events
     * in one direction are cheap.
     */
    final void setVisible(final boolean active, final boolean animate, final boolean forceUpdate, final ViewGroup viewGroup) {
        if (this.active != active || forceUpdate) {
            this.active = active;
            if (this.target.getHeight() == 0 && !forceUpdate) {
                // Not laid out yet: retry once the target is about to be drawn.
                this.target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public final boolean onPreDraw() {
                        // Removing the listener first makes the retry run only once; forceUpdate
                        // true skips both the change check and the height check.
                        ScrollHideController.this.target.getViewTreeObserver().removeOnPreDrawListener(this);
                        ScrollHideController.this.setVisible(active, animate, true, viewGroup);
                        return true;
                    }
                });
            } else {
                // Example with translationDistance 120: showing moves the target to 0 and a moved
                // companion to -120; hiding moves the target to 120.
                final int hiddenTranslation = active ? 0 : this.translationDistance;
                // The companion move depends on the field set by show, while the target's
                // animation depends on the parameter.
                if (this.animate && viewGroup != null) {
                    if (active) {
                        this.visible = false;
                        this.animateTranslation(viewGroup, -this.translationDistance);
                    } else {
                        this.visible = true;
                        this.animateTranslation(viewGroup, 0.0f);
                    }
                }
                if (animate) {
                    // Starting from the current translation avoids a jump when the direction flips
                    // part way through an animation.
                    final ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(this.target, View.TRANSLATION_Y, new float[]{this.target.getTranslationY(), hiddenTranslation});
                    translationYAnimator.setDuration(300L);
                    translationYAnimator.setInterpolator(this.interpolator);
                    translationYAnimator.start();
                } else {
                    this.target.setTranslationY(hiddenTranslation);
                }
            }
        }
    }

    private void animateTranslation(final ViewGroup viewGroup, final float n) {
        final ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(viewGroup, View.TRANSLATION_Y, new float[]{viewGroup.getTranslationY(), n});
        translationYAnimator.setDuration(300L);
        translationYAnimator.setInterpolator(this.interpolator);
        translationYAnimator.start();
    }

    /**
     * onlyLoadMore selects the end-aware listener; otherwise the plain toggle is added.
     */
    public final void attachTo(final RecyclerView recyclerView, final boolean onlyLoadMore) {
        if (onlyLoadMore) {
            recyclerView.addOnScrollListener(this.loadMoreListener);
        } else {
            recyclerView.addOnScrollListener(this.toggleListener);
        }
    }

    final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Other layout managers are ignored, so end detection works only with
            // LinearLayoutManager and its subclasses, GridLayoutManager included.
            if (layoutManager instanceof LinearLayoutManager) {
                final LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                final int lastCompletelyVisible = manager.findLastCompletelyVisibleItemPosition();
                ScrollHideController.this.lastVisiblePosition = manager.findLastVisibleItemPosition();
                ScrollHideController.this.lastItemPosition = manager.getItemCount() - 1;
                // Example: with 10 items, the last index is 9, and once it is fully visible the
                // target is shown and the list shifted up; with 5 items (last index 4) the end is
                // never treated specially.
                if (ScrollHideController.this.lastItemPosition == lastCompletelyVisible && ScrollHideController.this.lastItemPosition >= 6) {
                    ScrollHideController.this.show((ViewGroup) recyclerView, true);
                    ScrollHideController.this.atEnd = true;
                } else {
                    // Not at the end: any earlier shift of the list is animated back to 0.
                    final ScrollHideController controller = ScrollHideController.this;
                    if (!controller.visible) {
                        recyclerView.animate().setInterpolator(new DecelerateInterpolator()).setDuration(300L).translationY(0.0f);
                        controller.visible = true;
                    }
                    ScrollHideController.this.atEnd = false;
                }
            }
        }

        @Override
        public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Leaving the end after an end reveal: the list returns to 0 and the end flag is
            // cleared, while the target stays shown.
            if (ScrollHideController.this.active && ScrollHideController.this.atEnd && ScrollHideController.this.lastVisiblePosition != ScrollHideController.this.lastItemPosition) {
                final ScrollHideController controller = ScrollHideController.this;
                if (!controller.visible) {
                    recyclerView.setTranslationY(0.0f);
                } else if (recyclerView.getTranslationY() != 0.0f) {
                    recyclerView.animate().setInterpolator(new DecelerateInterpolator()).setDuration(300L).translationY(0.0f);
                    controller.visible = true;
                }
                controller.visible = true;
                ScrollHideController.this.atEnd = false;
            } else if (dy > ScrollHideController.this.threshold && !ScrollHideController.this.atEnd) {
                ScrollHideController.this.hide(recyclerView);
            } else if (dy < -ScrollHideController.this.threshold) {
                // Upward scrolling shows the target without moving the list.
                ScrollHideController.this.show((ViewGroup) recyclerView, false);
            }
        }

        private LoadMoreScrollListener() {
        }

        LoadMoreScrollListener(final byte b) {
            this();
        }
    }

    /**
     * Plain variant: it only compares dy with threshold in each direction and has no end handling.
     */
    final class ScrollToggleListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > ScrollHideController.this.threshold) {
                ScrollHideController.this.hide(recyclerView);
            }
            if (dy < -ScrollHideController.this.threshold) {
                ScrollHideController.this.show((ViewGroup) recyclerView, false);
            }
        }

        private ScrollToggleListener() {
        }

        ScrollToggleListener(final byte b) {
            this();
        }
    }
}
