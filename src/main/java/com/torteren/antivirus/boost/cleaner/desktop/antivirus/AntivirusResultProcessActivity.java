/*
 * Shows the details of one detected threat, which is either an installed app (package name extra)
 * or an APK file (file path extra), and lets the user remove it or set it aside. onCreate reads
 * the intent extras and fills the header from app info or from the APK file. It builds a bulleted
 * fallback description from category strings, then looks up a richer description on a background
 * thread and posts it back to the main looper. The action button deletes the file or starts an
 * uninstall, and onResume closes the screen once the package is gone. The secondary button either
 * returns a result or opens an ignore confirmation whose OK result marks the package ignored.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.engine.AVLEngine;

import java.io.File;
import java.util.Iterator;

import unnamed.AppInfoManager;
import unnamed.BaseActivity;
import unnamed.PackageChecker;
import unnamed.ScanUtils;
import unnamed.VirusScanner;

public class AntivirusResultProcessActivity extends BaseActivity {
    private View closeButton;
    private ImageView iconView;
    private TextView titleView;
    private TextView summaryView;
    private TextView sizeView;
    private TextView descriptionView;
    private Button actionButton;
    private Button secondaryButton;
    private String packageName;
    private String filePath;
    /**
     * Defaults to 0 when the extra is absent; the value 1 hides the install date and makes the
     * secondary button return a result instead of opening the ignore flow.
     */
    private int processType = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(2130968704);
        this.closeButton = this.findViewById(2131886403);
        this.iconView = (ImageView) this.findViewById(2131886942);
        this.titleView = (TextView) this.findViewById(2131886943);
        this.summaryView = (TextView) this.findViewById(2131886944);
        this.sizeView = (TextView) this.findViewById(2131886945);
        this.descriptionView = (TextView) this.findViewById(2131886946);
        this.actionButton = (Button) this.findViewById(2131886838);
        this.secondaryButton = (Button) this.findViewById(2131886837);

        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        this.packageName = this.getIntent().getStringExtra("INTENT_KEY_PACKAGE_NAME");
        this.filePath = this.getIntent().getStringExtra("INTENT_KEY_FILE_PATH");
        processType = this.getIntent().getIntExtra("INTENT_KEY_PROCESS_TYPE", 0);
        String virusName = this.getIntent().getStringExtra("INTENT_KEY_VIRUS_NAME");
        // A null or empty package name means the threat is a file, so the file path drives the
        // icon, the label and, later, the deletion.
        if (TextUtils.isEmpty(this.packageName)) {
            this.iconView.setImageDrawable(ScanUtils.getApkIcon(this, this.filePath));
            this.titleView.setText(ScanUtils.getApkLabel(this, this.filePath));
            this.sizeView.setVisibility(View.GONE);
            actionButton.setText(this.getString(2131362317));
            secondaryButton.setText(this.getString(2131362201));
        } else {
            this.iconView.setImageDrawable(AppInfoManager.getInstance().themeDatabase.getIcon(packageName));
            this.titleView.setText(AppInfoManager.getInstance().themeDatabase.getLabel(packageName));
            String installDate = ScanUtils.getInstallDate(this, packageName);
            // An empty install date hides the view rather than showing the format string with a
            // blank date.
            if (TextUtils.isEmpty(installDate)) {
                this.sizeView.setVisibility(View.GONE);
            } else {
                this.sizeView.setText(this.getString(2131362758, installDate));
            }
            // Applies after the date branch above, so type 1 hides the view even when a date was
            // set.
            if (processType == 1) {
                sizeView.setVisibility(View.GONE);
            }
            actionButton.setText(this.getString(2131362894));
            secondaryButton.setText(processType == 1 ? this.getString(2131362201) : this.getString(2131362444));
        }

        summaryView.setText(getString(2131362760, ScanUtils.getVirusName(virusName)));

        String fallbackText = "";
        // The nested loops walk the category ids, skip null entries and append one bullet per id;
        // for example, two ids give "• A\n\n• B\n\n". With no ids the fallback stays "". When the
        // iterator runs out, control falls into the listener setup and returns.
        Iterator<Integer> typeIndices = ScanUtils.getCategoryNameIds(virusName).iterator();
        while (true) {
            while (true) {
                Integer kindId;
                do {
                    if (!typeIndices.hasNext()) {
                        // With no virus name there is no lookup, and the description view keeps
                        // whatever the layout gave it.
                        if (!TextUtils.isEmpty(virusName)) {
                            // A final copy is needed because fallbackText is reassigned in the
                            // loop, and the anonymous Runnable can only capture effectively final
                            // locals.
                            final String fallbackText2 = fallbackText;
                            (new Thread(new Runnable() {
                                @Override
                                public final void run() {
                                    // The lookup runs off the main thread, and the result is
                                    // posted through a Handler on the main looper because views
                                    // may only be touched on the UI thread.
                                    final String[] virusDesc = AVLEngine.getDescriptionByVirusName(AntivirusResultProcessActivity.this, virusName);
                                    (new Handler(AntivirusResultProcessActivity.this.getMainLooper())).post(new Runnable() {
                                        public final void run() {
                                            // A null result shows the category fallback; otherwise
                                            // the text is built from at most three entries of the
                                            // array.
                                            if (virusDesc == null && AntivirusResultProcessActivity.this.descriptionView != null) {
                                                AntivirusResultProcessActivity.this.descriptionView.setText(fallbackText2);
                                            } else {
                                                String descText = "";
                                                // Each of the first two entries counts only when it
                                                // is longer than 4 characters, and its first four
                                                // characters are dropped. For example, a
                                                // 10-character entry yields a bullet holding its
                                                // last 6 characters. Missing entries add nothing, so
                                                // an empty array gives empty text.
                                                if (virusDesc != null && virusDesc.length > 0 && !TextUtils.isEmpty(virusDesc[0]) && virusDesc[0].length() > 4) {
                                                    descText = descText + "• ";
                                                    descText = descText + virusDesc[0].substring(4);
                                                    descText = descText + "\n\n";
                                                }

                                                if (virusDesc != null && virusDesc.length > 1 && !TextUtils.isEmpty(virusDesc[1]) && virusDesc[1].length() > 4) {
                                                    descText = descText + "• ";
                                                    descText = descText + virusDesc[1].substring(4);
                                                    descText = descText + "\n\n";
                                                }

                                                // The third entry needs more than 9 characters and
                                                // loses its first nine.
                                                if (virusDesc != null && virusDesc.length > 2 && !TextUtils.isEmpty(virusDesc[2]) && virusDesc[2].length() > 9) {
                                                    descText = descText + "• ";
                                                    descText = descText + virusDesc[2].substring(9);
                                                    descText = descText + "\n\n";
                                                }

                                                AntivirusResultProcessActivity.this.descriptionView.setText(descText);
                                            }

                                        }
                                    });
                                }
                            })).start();
                        }

                        closeButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                AntivirusResultProcessActivity.this.finish();
                            }
                        });
                        actionButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (TextUtils.isEmpty(AntivirusResultProcessActivity.this.packageName)) {
                                    // The return value of delete is not checked, so the screen
                                    // closes whether or not the file was removed.
                                    new File(AntivirusResultProcessActivity.this.filePath).delete();
                                    AntivirusResultProcessActivity.this.finish();
                                } else {
                                    // The screen does not finish here; onResume closes it once the
                                    // package is no longer installed.
                                    ScanUtils.uninstallPackage(AntivirusResultProcessActivity.this, AntivirusResultProcessActivity.this.packageName);
                                }
                            }
                        });
                        secondaryButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (processType == 1) {
                                    // 0 is RESULT_CANCELED, returned to the caller that started
                                    // this screen.
                                    AntivirusResultProcessActivity.this.setResult(0);
                                    AntivirusResultProcessActivity.this.finish();
                                } else {
                                    Intent intent = new Intent(AntivirusResultProcessActivity.this, AntivirusIgnoreAlertActivity.class);
                                    // Request code 0; the answer arrives in onActivityResult.
                                    AntivirusResultProcessActivity.this.startActivityForResult(intent, 0);
                                }

                            }
                        });
                        // This return is the only exit from the loops above.
                        return;
                    }

                    kindId = typeIndices.next();
                } while (kindId == null);

                fallbackText = fallbackText + "• ";
                fallbackText = fallbackText + this.getString(kindId);
                fallbackText = fallbackText + "\n\n";
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // Runs on first display and again when returning from the uninstall prompt; for file
        // threats the package name is empty, so the check is skipped.
        if (!TextUtils.isEmpty(this.packageName) && !PackageChecker.isPackageInstalled(this.packageName)) {
            this.finish();
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK, and any OK result, whatever the request code, marks the package
        // ignored. This is reached only through the ignore flow, which is used when processType is
        // not 1.
        if (resultCode == -1) {
            VirusScanner.getInstance().setIgnored(packageName, true);
            this.finish();
        }
    }
}
