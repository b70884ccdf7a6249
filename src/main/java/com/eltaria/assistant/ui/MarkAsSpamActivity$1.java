package com.eltaria.assistant.ui;

import android.view.View;

/** Cancel: closes the mark-as-spam screen without a report. */
final class MarkAsSpamActivity$1 implements View.OnClickListener {

    final MarkAsSpamActivity activity;

    MarkAsSpamActivity$1(MarkAsSpamActivity markAsSpamActivity) {
        this.activity = markAsSpamActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
