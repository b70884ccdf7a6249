package com.torteren.antivirus.boost.cleaner.customize.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.customize.theme.data.bean.CampaignBean;
import com.torteren.antivirus.boost.cleaner.customize.view.LocalCustomizePage;
import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperPage;
import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperTabLayout;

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
 * The customize screen: tabs of the store's wallpapers (a tap sets one), of the themes the app
 * knows (an installed one opens its detail screen, another its store page) and of the user's own
 * items. While a theme campaign runs, its card shows over the store when it opens.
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
        final View[] pages = {new OnlineWallpaperPage(this), list, new LocalCustomizePage(this)};
        final int[] titles = {R.string.customize_tab_wallpapers, R.string.customize_tab_themes, R.string.customize_tab_mine};
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        OnlineWallpaperTabLayout tabs = new OnlineWallpaperTabLayout(this);
        tabs.setupWithPager(pager);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(tabs);
        content.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);

        CampaignBean campaign = ItemSorter.getRunningCampaign();
        if (campaign != null && savedInstanceState == null) {
            CampaignDialogFragment.newInstance(campaign).show(getSupportFragmentManager(), "campaign");
        }
    }
}
