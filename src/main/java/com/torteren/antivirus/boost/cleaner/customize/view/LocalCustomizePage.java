package com.torteren.antivirus.boost.cleaner.customize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.customize.activity.ThemeLocalActivity;

import java.util.List;

import unnamed.ItemData;
import unnamed.ItemSorter;
import unnamed.UploadWallpaperClickListener;

/**
 * The customize screen's own items: the upload icon (a picture of the user's as wallpaper) and
 * the themes installed here, each opening its detail screen.
 */
public class LocalCustomizePage extends ListView {
    public LocalCustomizePage(Context context) {
        this(context, null);
    }

    public LocalCustomizePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items are read once, when the page is built.
        final Adapter adapter = new Adapter(this, ItemSorter.getItems(false));
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the upload icon and has its own listener. Theme rows shift by one, so
                // row 3 opens items[2].
                if (position > 0) {
                    getContext().startActivity(ThemeLocalActivity.createIntent(getContext(), adapter.items.get(position - 1).packageName));
                }
            }
        });
    }

    /** Row 0 is the upload icon, then one row a local theme. */
    public static final class Adapter extends BaseAdapter {
        /**
         * Passed to the upload listener together with the adapter.
         */
        public final View owner;
        final List<ItemData> items;

        Adapter(View owner, List<ItemData> items) {
            this.owner = owner;
            this.items = items;
        }

        @Override
        public int getCount() {
            // The extra row is the upload icon, so a list with no themes has a count of 1.
            return items.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The upload row has no item.
            return position == 0 ? null : items.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; each call builds a new row.
            TextView row = new TextView(parent.getContext());
            row.setPadding(24, 24, 24, 24);
            if (position == 0) {
                row.setText(R.string.customize_upload);
                // A row with its own click listener takes the click, so the list's item click
                // never fires for row 0.
                row.setOnClickListener(UploadWallpaperClickListener.create(this));
            } else {
                row.setText(items.get(position - 1).name);
            }
            return row;
        }
    }
}
