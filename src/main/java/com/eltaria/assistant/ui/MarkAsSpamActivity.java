/*
 * Screen where the user types a number to report as spam. It opens with the keyboard up and hands
 * its buttons to MarkAsSpamCancelListener and MarkAsSpamSendListener, which read numberInput and
 * controller directly.
 */
package com.eltaria.assistant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import unnamed.CallAssistant;
import unnamed.AbstractCallAssistantConfig;
import unnamed.R;

public class MarkAsSpamActivity extends Activity {

    EditText numberInput;
    AbstractCallAssistantConfig controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acb_phone_call_alert_mark_as_spam);
        controller = CallAssistant.getInstance().getConfig();
        numberInput = (EditText) findViewById(R.id.edit_text);
        // Resizing keeps the input and buttons above the keyboard that is forced open just below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        numberInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(numberInput, InputMethodManager.SHOW_FORCED);
        findViewById(R.id.spam_cancel_btn).setOnClickListener(new MarkAsSpamCancelListener(this));
        findViewById(R.id.send_tag_btn).setOnClickListener(new MarkAsSpamSendListener(this));
    }
}
