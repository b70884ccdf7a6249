/*
 * Builds a page in code that lists the suggested apps that are installed, takes a numeric PIN of
 * at least four digits and, on the button, saves that PIN as lock style 102. It then locks the
 * listed packages, starts the top-app listening, logs where the page was opened from and closes.
 * The package list and label text are gathered once in onCreate and read later by the click
 * handler, so the button locks exactly the apps the page showed.
 */
package com.torteren.antivirus.boost.cleaner.applock.guide;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;

import java.util.ArrayList;

import unnamed.Analytics;
import unnamed.AppLockCache;
import unnamed.AppLockUtils;
import unnamed.R;

/**
 * The app lock's first page: offers to protect the suggested apps that are installed, under a PIN
 * chosen here. "INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE" says where it was opened from.
 */
public class GuideAppProtectedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> apps = new ArrayList<>();
        PackageManager pm = getPackageManager();
        StringBuilder names = new StringBuilder();
        // A package is kept only if the package manager resolves its info. A missing one throws
        // NameNotFoundException before either append, so apps and names stay aligned.
        for (String pkg : AppLockUtils.getSuggestedPackages()) {
            try {
                CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
                apps.add(pkg);
                names.append(label).append('\n');
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed: not offered.
            }
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView list = new TextView(this);
        // Each label in names is followed by a newline. If no suggested app is installed, names is
        // empty and the text lists no apps.
        list.setText(getString(R.string.applock_guide_protect_apps, names));
        final EditText pin = new EditText(this);
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pin.setHint(R.string.applock_prompt_pin);
        Button protect = new Button(this);
        protect.setText(R.string.applock_guide_protect);
        protect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = pin.getText().toString();
                // The field takes numbers only, so length alone decides here: "123" is rejected
                // and "1234" is accepted.
                if (code.length() < 4) {
                    pin.setError(getString(R.string.applock_guide_pin_short));
                    return;
                }
                AppLockProvider.setLockStyle(102);
                AppLockProvider.setUnlockPin(code);
                // Usage access is requested only when there are apps to lock. With an empty list
                // the PIN and style are still saved.
                if (!apps.isEmpty()) {
                    AppLockProvider.addLockedAppList(apps);
                    AppLockCache.getInstance().requestUsageAccess(GuideAppProtectedActivity.this);
                }
                AppLockProvider.startOrStopTopAppChangeListening();
                // A missing or empty source extra is logged as "Other".
                Analytics.logEvent("AppLock_RecommendPage_Protect_Clicked", "type",
                        TextUtils.isEmpty(getIntent().getStringExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE"))
                                ? "Other" : getIntent().getStringExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE"));
                finish();
            }
        });
        layout.addView(list);
        layout.addView(pin);
        layout.addView(protect);
        setContentView(layout);
    }
}
