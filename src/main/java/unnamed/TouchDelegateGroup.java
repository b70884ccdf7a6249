/*
 * Hands each touch event to several TouchDelegates at once. The group reports the event as handled
 * if any of them handled it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class TouchDelegateGroup extends TouchDelegate {
  /**
   * This is passed only to satisfy the superclass constructor. Because onTouchEvent is overridden,
   * the group has no hit area of its own.
   */
  private static final Rect hitRect = new Rect();
  public final List<TouchDelegate> delegates = new ArrayList<>();

  public TouchDelegateGroup(View view) {
    super(hitRect, view);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    boolean handled = false;
    for (TouchDelegate delegate : this.delegates) {
      // every delegate sees the original coordinates
      event.setLocation(x, y);
      // The non-short-circuit | makes every delegate run, even after one has handled the event.
      handled = delegate.onTouchEvent(event) | handled;
    }
    return handled;
  }
}
