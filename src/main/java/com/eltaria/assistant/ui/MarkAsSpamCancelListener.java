/*
 * A click handler that finishes the given MarkAsSpamActivity, which closes that screen when the
 * bound view is tapped.
 */
package com.eltaria.assistant.ui;

import android.view.View;

/** Cancel: closes the mark-as-spam screen without a report. */
final class MarkAsSpamCancelListener implements View.OnClickListener {

    final MarkAsSpamActivity activity;

    MarkAsSpamCancelListener(MarkAsSpamActivity markAsSpamActivity) {
        this.activity = markAsSpamActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
