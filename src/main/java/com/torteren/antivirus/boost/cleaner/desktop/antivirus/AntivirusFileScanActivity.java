/*
 * Runs a file scan through the shared virus scanner and shows its progress: the path being scanned
 * and how many threats have been found so far. When the scan ends without being cancelled, the
 * screen moves on to either the result page or the scan result list and then closes itself.
 * Leaving the screen mid-scan cancels the scan.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.scanresult.AntivirusScanResultActivity;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.util.List;

import unnamed.BaseToolbarActivity;
import unnamed.FileScanner;
import unnamed.RiskItem;
import unnamed.ScanCallback;
import unnamed.ScanResult;
import unnamed.VirusScanner;

/**
 * Scans the APK files on storage. Flagged files open the scan result list in its file-scan form;
 * a clean storage ends on the result page.
 */
public class AntivirusFileScanActivity extends BaseToolbarActivity {

    private TextView pathText;
    private TextView countText;
    private int threatCount;
    private boolean scanning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_file_scan);
        pathText = (TextView) findViewById(R.id.file_scan_path);
        countText = (TextView) findViewById(R.id.file_scan_count);
        // The count starts at zero before the scan reports anything.
        countText.setText(getString(R.string.file_scan_threats, 0));
        scanning = true;
        // The Handler is created in onCreate, so it is tied to the main thread's looper; the last
        // argument is passed to startScan as true.
        VirusScanner.getInstance().startScan(new ScanCallback() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onItemFound(ScanResult result) {
                // Only results with a danger level above 0 count as threats.
                if (result.dangerLevel > 0) {
                    threatCount++;
                    countText.setText(getString(R.string.file_scan_threats, threatCount));
                }
            }

            @Override
            public void onScanFinished(FileScanner scanner) {
            }

            @Override
            public void onPathScanned(String path, long size) {
                pathText.setText(path);
            }

            @Override
            public void onResultsReady(List<RiskItem> items, List<String> names) {
            }

            @Override
            public void onScanDone(boolean cancelled, FileScanner scanner) {
                // Cleared first, so onDestroy does not cancel a scan that has already ended.
                scanning = false;
                // A cancelled scan, or a screen already closing, does not open a result.
                if (!cancelled && !isFinishing()) {
                    showResult();
                }
            }
        }, new Handler(), true);
    }

    private void showResult() {
        // The choice rests on the scanner's current results, not on threatCount.
        if (VirusScanner.getInstance().getCurrentResults().isEmpty()) {
            ResultPageActivity.start(this, true);
        } else {
            startActivity(new Intent(this, AntivirusScanResultActivity.class));
        }
        // Closed so that going back does not return to a finished scan.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanning) {
            VirusScanner.getInstance().cancelScan();
        }
    }
}
