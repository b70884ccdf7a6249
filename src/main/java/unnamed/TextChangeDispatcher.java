/*
 * TextWatcher adapter that forwards two of its three callbacks to a replaceable TextChangeListener
 * and skips them while that listener is null. beforeTextChanged is ignored.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeDispatcher implements TextWatcher {
    public TextChangeListener listener;

    public TextChangeDispatcher(TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.listener != null) {
            // The count argument is dropped; the listener gets only the text, the start and the
            // replaced length (before).
            this.listener.onTextChanged(s, start, before);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (this.listener != null) {
            this.listener.onAfterTextChanged(s);
        }
    }
}
