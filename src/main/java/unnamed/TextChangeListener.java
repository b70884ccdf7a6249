/*
 * Callback pair used by TextChangeDispatcher: first the text with start and replaced length, then
 * the edited Editable.
 */
package unnamed;

import android.text.Editable;

public interface TextChangeListener {
    void onAfterTextChanged(Editable editable);

    void onTextChanged(CharSequence charSequence, int i, int i2);
}
