package com.torteren.antivirus.boost.cleaner.customize.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.customize.activity.ThemeLocalActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.CustomizeBaseActivity;
import unnamed.DialogHelper;
import unnamed.ItemData;
import unnamed.UpdateDownloader;

/**
 * The customize screen's themes tab: every theme the app knows, with a button that follows its
 * state (current, apply, installed, download). A tap on a row opens an installed theme's detail
 * screen, another theme's store page.
 */
public class OnlineThemePage extends ListView {
    public OnlineThemePage(final CustomizeBaseActivity activity) {
        super(activity);
        // The item list comes from the activity once, at construction.
        final ThemeAdapter adapter = new ThemeAdapter(activity, activity.getItems());
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String packageName = adapter.items.get(position).packageName;
                // An installed theme opens its detail screen; any other opens the store page.
                if (DialogHelper.isInstalled(packageName)) {
                    activity.startActivity(ThemeLocalActivity.createIntent(activity, packageName));
                } else {
                    UpdateDownloader.openStorePage(packageName);
                }
            }
        });
    }

    /**
     * Rows for the themes tab; the latest adapter can be refreshed from static calls.
     */
    public static final class ThemeAdapter extends BaseAdapter {
        /**
         * Only the newest adapter is held, and weakly, so static refreshes do not keep the
         * activity alive. Older adapters are no longer refreshed.
         */
        private static WeakReference<ThemeAdapter> shown = new WeakReference<>(null);
        private final CustomizeBaseActivity activity;
        final List<ItemData> items;

        ThemeAdapter(CustomizeBaseActivity activity, List<ItemData> items) {
            this.activity = activity;
            this.items = items;
            shown = new WeakReference<>(this);
        }

        /** The shown list's row at index is drawn again. */
        public static void notifyThemeChanged(int index) {
            ThemeAdapter adapter = shown.get();
            // The index only gates the refresh; the whole list is redrawn.
            if (adapter != null && index < adapter.getCount()) {
                adapter.notifyDataSetChanged();
            }
        }

        /** The shown list's buttons follow the themes' states again (after a theme is applied). */
        public static void updateThemeStates() {
            ThemeAdapter adapter = shown.get();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ItemData item = items.get(position);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(24, 12, 24, 12);
            TextView name = new TextView(parent.getContext());
            name.setText(item.name);
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            Button button = new Button(parent.getContext());
            // A focusable button in a ListView row would block the row's own click.
            button.setFocusable(false);
            // The state is read on every bind, so notifyDataSetChanged picks up new states.
            final int state = activity.resolveState(item.packageName);
            switch (state) {
                case CustomizeBaseActivity.ConnectionState.SAME:
                    button.setText(R.string.theme_current);
                    // Current and installed buttons are disabled, so they never reach the click
                    // below.
                    button.setEnabled(false);
                    break;
                case CustomizeBaseActivity.ConnectionState.THEME:
                    button.setText(R.string.theme_apply);
                    break;
                case CustomizeBaseActivity.ConnectionState.LOCAL:
                    button.setText(R.string.theme_installed);
                    button.setEnabled(false);
                    break;
                default:
                    button.setText(R.string.theme_download);
                    break;
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the state captured when the row was bound: THEME applies, anything else
                    // opens the store.
                    if (state == CustomizeBaseActivity.ConnectionState.THEME) {
                        activity.applyTheme(item.packageName);
                    } else {
                        UpdateDownloader.openStorePage(item.packageName);
                    }
                }
            });
            row.addView(button);
            return row;
        }
    }
}
