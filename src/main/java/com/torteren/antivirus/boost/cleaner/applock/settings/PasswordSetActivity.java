/*
 * Builds two numeric password fields and a save button in code. Save accepts a PIN of four or more
 * digits that matches its confirmation, stores it with lock style 102 and finishes with RESULT_OK;
 * Back finishes with RESULT_CANCELED. Both paths go through finishWith, so the caller gets its own
 * extras back plus the flag marking the result as coming from this screen.
 */
package com.torteren.antivirus.boost.cleaner.applock.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;

import unnamed.R;

/**
 * Sets the app lock password, a PIN typed twice. The result carries
 * "INTENT_EXTRA_RESULT_FROM_PASSWORD_SET" and the caller's extras back; RESULT_OK once saved.
 */
public class PasswordSetActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText pin = newPinField(R.string.applock_prompt_pin);
        final EditText again = newPinField(R.string.applock_password_confirm);
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = pin.getText().toString();
                // Length is checked before the match, so a short PIN is reported on the first
                // field even when both fields agree.
                if (code.length() < 4) {
                    pin.setError(getString(R.string.applock_guide_pin_short));
                } else if (!code.equals(again.getText().toString())) {
                    again.setError(getString(R.string.applock_prompt_wrong));
                } else {
                    // The style is set to PIN too, so a pattern lock set earlier is replaced by
                    // this PIN.
                    AppLockProvider.setLockStyle(102);
                    AppLockProvider.setUnlockPin(code);
                    finishWith(RESULT_OK);
                }
            }
        });
        layout.addView(pin);
        layout.addView(again);
        layout.addView(save);
        setContentView(layout);
    }

    private EditText newPinField(int hint) {
        EditText field = new EditText(this);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        field.setHint(hint);
        return field;
    }

    private void finishWith(int resultCode) {
        Intent result = new Intent();
        // Copying the caller's extras lets it read back whatever context it passed in. An intent
        // with no extras adds nothing.
        if (getIntent().getExtras() != null) {
            result.putExtras(getIntent().getExtras());
        }
        // Set on cancel as well, so the flag tells only where the result came from, not whether a
        // PIN was saved.
        result.putExtra("INTENT_EXTRA_RESULT_FROM_PASSWORD_SET", true);
        setResult(resultCode, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED);
    }
}
