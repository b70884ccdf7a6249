package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Captures the text view and its container. getLineCount is 0 until the text is laid out, so this
 * must run after layout.
 */
public final class AboveActionFillRunnable implements Runnable
{
    final TextView textView;
    final AdContainerView container;
    
    public AboveActionFillRunnable(final TextView textView, final AdContainerView container) {
        this.textView = textView;
        this.container = container;
    }
    
    @Override
    public final void run() {
        // shows the filler view when the text is shorter than three lines
        if (this.textView.getLineCount() < 3) {
            // The container must contain this id.
            this.container.findViewById(AdResIds.Ids.above_action_fill_view).setVisibility(View.VISIBLE);
        }
    }
}
