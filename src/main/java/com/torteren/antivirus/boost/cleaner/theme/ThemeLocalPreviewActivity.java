/*
 * Loads a theme package's preview pictures by resource name and shows them in a pager, opened at
 * the requested index. Any page tap closes the screen.
 */
package com.torteren.antivirus.boost.cleaner.theme;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.view.ThemeViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextProvider;
import unnamed.BaseActivity;
import unnamed.ThemeResources;

/** A theme's preview pictures full screen, opened at the page tapped; a tap closes it. */
public class ThemeLocalPreviewActivity extends BaseActivity {
    public static Intent createIntent(String packageName, int position) {
        Intent intent = new Intent(AppContextProvider.getContext(), ThemeLocalPreviewActivity.class);
        intent.putExtra("theme_package", packageName);
        intent.putExtra("preview_position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeResources resources = ThemeResources.create(this, getIntent().getStringExtra("theme_package"));
        // Without the theme's resources there is nothing to show, so the screen closes at once and
        // skips the rest.
        if (resources == null) {
            finish();
            return;
        }
        List<Drawable> previews = new ArrayList<>();
        int count = resources.getInteger("theme_preview_count");
        // Names are 1-based: a count of 3 loads theme_preview_1 to theme_preview_3, and a count of
        // 0 gives an empty pager.
        for (int i = 1; i <= count; i++) {
            previews.add(resources.getDrawable("theme_preview_" + i));
        }
        ThemeViewPager pager = new ThemeViewPager(this);
        pager.setLocalDrawable(previews);
        // The index is 0-based, so position 1 opens theme_preview_2; without the extra the first
        // page shows.
        pager.setCurrentItem(getIntent().getIntExtra("preview_position", 0));
        pager.setOnPageClickListener(new ThemeViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                finish();
            }
        });
        setContentView(pager);
    }
}
