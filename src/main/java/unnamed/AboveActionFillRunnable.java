package unnamed;

import android.widget.TextView;

/**
 * Captures the text view and its container. getLineCount is 0 until the text is laid out, so this
 * must run after layout.
 */
public final class AboveActionFillRunnable implements Runnable
{
    final TextView val$textView;
    final AdContainerView val$container;
    
    public AboveActionFillRunnable(final TextView val$textView, final AdContainerView val$container) {
        this.val$textView = val$textView;
        this.val$container = val$container;
    }
    
    @Override
    public final void run() {
        // shows the filler view when the text is shorter than three lines
        if (this.val$textView.getLineCount() < 3) {
            // 0 is View.VISIBLE. The container must contain this id.
            this.val$container.findViewById(AdResIds.Ids.above_action_fill_view).setVisibility(0);
        }
    }
}
