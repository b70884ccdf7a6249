/*
 * Moves grid items one cell at a time so an empty slot travels from oldPos to newPos. Each
 * affected view is animated by its cell offset with a shrinking stagger, and the container records
 * the move when that animation ends. Every end action is stored in pendingAnimations under its
 * view. A new reorder first cancels and runs all pending actions, so items settle before new
 * offsets are computed. Positions with no view are moved at once without animation.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages staggered reorder animations for grid items.
 */
public final class ReorderAnimator {
    /** Map pending animations so they can be fast-forwarded. */
    final HashMap<View, Runnable> pendingAnimations = new HashMap<>();

    /**
     * Read once at construction; when set, horizontal offsets are negated.
     */
    private boolean isRtl;

    public ReorderAnimator() {
        isRtl = DensityUtils.isRtl();
    }

    /**
     * Shift the items between <code>oldPos</code> and <code>newPos</code>
     * so that only <code>newPos</code> remains empty.
     */
    public final void animateReorder(final ReorderLayout container, final int oldPos,
                                     final int newPos, final Runnable endRunnable) {
        new StringBuilder("Start one pass of recorder: empty ").append(oldPos)
            .append(", target ").append(newPos);

        // Must run first, so earlier moves are recorded and positions are current before the
        // offsets below are computed.
        completePendingAnimations("realTimeReorder");

        // Returns without calling endRunnable when the positions match or the container is empty.
        if (newPos != oldPos && container.getChildCount() != 0) {
            int direction = oldPos < newPos ? 1 : -1;

            // The start delay grows by a stagger that shrinks by 10% per animated view, truncated:
            // delays run 0, 20, 38, 54, 68 ms.
            int staggeredDelay = 20;
            final float gapRatio = 0.9F;
            int delay = 0;

            boolean hasStaggered = false;

            View referenceView = container.getChildAt(0);
            // The two values from the first child are used as the pixel step per cell column and
            // per cell row.
            int[] refPos = DisplayUtils.getViewPosition(referenceView);
            int refWidth = refPos[0];
            int refHeight = refPos[1];

            // The view at this index is the one whose end action runs endRunnable.
            int targetIndex = container.findSlot(oldPos + direction, newPos, direction);
            int rtlModifier = isRtl ? -1 : 1;

            // For example, oldPos 2 and newPos 5 move the items from 3, 4 and 5 back one cell
            // each, leaving 5 empty.
            for (int i = oldPos; i != newPos; i += direction) {
                final int startIndex = i + direction;
                int[] sourcePos = DisplayUtils.getCellPosition(startIndex);
                int[] targetPos = DisplayUtils.getCellPosition(i);

                // Cell-coordinate differences are scaled to pixels, with x mirrored when isRtl.
                final int offsetX = (targetPos[0] - sourcePos[0]) * rtlModifier * refWidth;
                final int offsetY = (targetPos[1] - sourcePos[1]) * refHeight;

                final DesktopShortcut itemInfo = container.getItemInfo(startIndex);
                boolean isEmptySlot = itemInfo == null;
                final View animView = container.getViewAt(startIndex);

                if (!isEmptySlot) {
                    new StringBuilder("Animate ").append(itemInfo.title)
                        .append(" from ").append(startIndex).append(" to ").append(i)
                        .append(", offset (").append(offsetX).append(", ").append(offsetY)
                        .append(") Coord: ( ").append(sourcePos[0]).append(" , ").append(sourcePos[1])
                        .append(" ) to ( ").append(targetPos[0]).append(" , ").append(targetPos[1])
                        .append(" ) currentX: ").append(referenceView.getX())
                        .append(" currentY: ").append(referenceView.getY());
                } else {
                    new StringBuilder("Animate Add-Button from ").append(startIndex)
                        .append(" to ").append(i).append(", offset (").append(offsetX)
                        .append(", ").append(offsetY).append(")");
                }

                // With no view to animate, the item's position and container state are updated
                // immediately.
                if (animView == null) {
                    if (!isEmptySlot) {
                        itemInfo.position -= direction;
                        container.moveItem(itemInfo.itemId, offsetX, offsetY);
                    }
                } else {
                    // Becomes true once the target index is reached and stays true. If it never
                    // does, endRunnable runs right after the loop.
                    if (!hasStaggered && startIndex != targetIndex) {
                        hasStaggered = false;
                    } else {
                        hasStaggered = true;
                    }

                    // An empty slot stands for the add button, and its id for moveItem is
                    // getNumApps().
                    final long targetItemId = isEmptySlot ? container.getNumApps() : itemInfo.itemId;
                    final int dir = direction;

                    final Runnable cleanupRunnable = new Runnable() {
                        @Override
                        public final void run() {
                            // Removed first, so the map only holds animations still running.
                            pendingAnimations.remove(animView);

                            float[] compensation = container.moveItem(targetItemId, offsetX, offsetY);
                            if (!isEmptySlot) {
                                itemInfo.position -= dir;
                            }

                            // The translation returned by moveItem is applied only when the slot
                            // is empty or the view still carries this item as its tag. Only the
                            // action for targetIndex runs endRunnable.
                            if (itemInfo == null || itemInfo.equals(animView.getTag())) {
                                animView.setTranslationX(compensation[0]);
                                animView.setTranslationY(compensation[1]);

                                if (startIndex == targetIndex && endRunnable != null) {
                                    endRunnable.run();
                                }
                            }
                        }
                    };

                    animView.animate()
                        .translationXBy(offsetX)
                        .translationYBy(offsetY)
                        .setInterpolator(AnimatorHelper.interpolator)
                        .setDuration(230L)
                        .setStartDelay(delay)
                        .withEndAction(cleanupRunnable);

                    // withEndAction does not fire on cancel, so completePendingAnimations runs
                    // this stored action itself.
                    pendingAnimations.put(animView, cleanupRunnable);

                    delay = (int)(staggeredDelay + delay);
                    int newStaggered = (int)(staggeredDelay * gapRatio);
                    staggeredDelay = newStaggered;
                }
            }

            if (!hasStaggered && endRunnable != null) {
                endRunnable.run();
            }
        }
    }

    /**
     * Fast-forward all pending animations to their end state.
     */
    public final void completePendingAnimations(String caller) {
        int before = pendingAnimations.size();
        new StringBuilder("completePendingPageChanges() called from ").append(caller)
            .append(" with ").append(before).append(" pending animations");

        if (before != 0) {
            // Iterates over a copy because each action removes its own entry while running.
            for (Map.Entry<View, Runnable> entry : new HashMap<>(pendingAnimations).entrySet()) {
                entry.getKey().animate().cancel();
                entry.getValue().run();
            }
        }
    }
}
