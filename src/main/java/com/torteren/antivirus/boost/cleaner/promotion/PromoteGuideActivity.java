package com.torteren.antivirus.boost.cleaner.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import unnamed.PromoteGuideHelper;

/**
 * Promotes the locker app: one button leads to its store listing (PromoteGuideHelper).
 */
public class PromoteGuideActivity extends Activity {
    static final String EXTRA_TYPE = "EXTRA_PROMOTE_TYPE";

    public enum PromoteType {
        PERSONALIZED, RESULT_PAGE
    }

    public static Intent createIntent(Context context, PromoteType type) {
        Intent intent = new Intent(context, PromoteGuideActivity.class);
        intent.putExtra(EXTRA_TYPE, type.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String type = getIntent().getStringExtra(EXTRA_TYPE);
        Button button = new Button(this);
        button.setText(android.R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromoteGuideHelper.gotoGooglePlay(type);
                finish();
            }
        });
        setContentView(button);
    }
}
