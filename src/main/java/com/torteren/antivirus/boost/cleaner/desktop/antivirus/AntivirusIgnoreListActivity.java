/*
 * Lists the scanner's ignored packages by their labels. Tapping a row removes that package from
 * the ignored set, and the list is then rebuilt.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoManager;
import unnamed.BaseToolbarActivity;
import unnamed.VirusScanner;

/** The ignored threats; tapping one stops ignoring it, so the next scan reports it again. */
public class AntivirusIgnoreListActivity extends BaseToolbarActivity {

    /**
     * Package names in the same order as the adapter's labels, so a row's position picks out its
     * package.
     */
    private final List<String> packages = new ArrayList<>();
    private ArrayAdapter<CharSequence> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_ignore_list);
        ListView list = (ListView) findViewById(R.id.antivirus_ignore_list);
        list.setEmptyView(findViewById(R.id.antivirus_ignore_list_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is read before refresh() rebuilds both lists, so it still points at
                // the tapped package.
                VirusScanner.getInstance().setIgnored(packages.get(position), false);
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        // Both lists are cleared and refilled together, keeping their indexes matched one to one.
        packages.clear();
        packages.addAll(VirusScanner.getInstance().getIgnoredPackages());
        adapter.clear();
        for (String packageName : packages) {
            // The label comes from the theme database by package name.
            adapter.add(AppInfoManager.getInstance().themeDatabase.getLabel(packageName));
        }
    }
}
