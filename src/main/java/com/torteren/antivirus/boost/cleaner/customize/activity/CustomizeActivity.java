package com.torteren.antivirus.boost.cleaner.customize.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torteren.antivirus.boost.cleaner.customize.theme.data.bean.CampaignBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CampaignDialogFragment;
import unnamed.CustomizeBaseActivity;
import unnamed.DialogHelper;
import unnamed.ItemData;
import unnamed.ItemSorter;
import unnamed.PreferenceStore;
import unnamed.UpdateDownloader;

/**
 * The theme store: the themes the app knows; an installed one opens its detail screen, another
 * its store page. While a theme campaign runs, its card shows over the store when it opens.
 */
public class CustomizeActivity extends CustomizeBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceStore.getDefault().putBoolean("theme_store_opened", true);

        final List<ItemData> items = getItems();
        List<String> names = new ArrayList<>();
        for (ItemData item : items) {
            names.add(item.name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String packageName = items.get(position).packageName;
                if (DialogHelper.isInstalled(packageName)) {
                    startActivity(ThemeLocalActivity.createIntent(CustomizeActivity.this, packageName));
                } else {
                    UpdateDownloader.openStorePage(packageName);
                }
            }
        });
        setContentView(list);

        CampaignBean campaign = ItemSorter.getRunningCampaign();
        if (campaign != null && savedInstanceState == null) {
            CampaignDialogFragment.newInstance(campaign).show(getSupportFragmentManager(), "campaign");
        }
    }
}
