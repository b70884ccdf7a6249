/*
 * Turns the apps adapter's shown list into drawer rows, each an app or a letter heading, and
 * serves them to a RecyclerView. rebuild() fills the shared items list, which the view-type
 * lookup, binding and span lookup all read, so it must run after the shown list changes and before
 * those reads. Headings appear only when the list is not filtered. Each app cell is filled by the
 * loader's icon with the drag listener and a launch runnable, which asks the callbacks for a
 * refresh only while a search filter is on.
 */
package com.torteren.antivirus.boost.cleaner.desktop.allapps;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.AllAppsSectionFilter;
import unnamed.DrawerRowItem;
import unnamed.AppsAdapter;
import unnamed.AppsLoader;
import unnamed.RiskItem;

/**
 * The vertical drawer's rows: all apps under a section name per first letter, or a search's
 * result without sections. A section name takes a whole row.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_SECTION = 1;
    public static final int VIEW_TYPE_APP = 2;

    private final AppsAdapter apps;
    private final AppsLoader loader;
    private final View.OnLongClickListener drag;
    private final Runnable onLaunched;
    private final ArrayList<DrawerRowItem> items = new ArrayList<>();

    public AllAppsGridAdapter(AppsAdapter apps, AppsLoader loader, View.OnLongClickListener drag,
            final AllAppsRecyclerView.Callbacks callbacks) {
        this.apps = apps;
        this.loader = loader;
        this.drag = drag;
        // The filter is checked when an app starts, not when the adapter is built, so a refresh is
        // scheduled only if a search is showing at that moment.
        this.onLaunched = new Runnable() {
            @Override
            public void run() {
                if (AllAppsGridAdapter.this.apps.isFiltered()) {
                    callbacks.scheduleRefresh();
                }
            }
        };
    }

    public static boolean isAppItem(DrawerRowItem item) {
        return item.viewType == VIEW_TYPE_APP;
    }

    public static boolean isSectionItem(DrawerRowItem item) {
        return item.viewType == VIEW_TYPE_SECTION;
    }

    /** The rows again from the app list. */
    public void rebuild() {
        items.clear();
        boolean sections = !apps.isFiltered();
        String section = null;
        for (RiskItem app : apps.getShownItems()) {
            String name = app.getName();
            // An empty name goes under "#"; other names use their first character uppercased, so
            // "mail" and "Maps" both fall under "M".
            String first = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
            // A heading is added whenever the letter differs from the previous app's, so an order
            // A, B, A gives three headings.
            if (sections && !first.equals(section)) {
                section = first;
                items.add(new DrawerRowItem(VIEW_TYPE_SECTION, first, null));
            }
            items.add(new DrawerRowItem(VIEW_TYPE_APP, null, app));
        }
        // The whole list was replaced, so every row is reported as changed.
        notifyDataSetChanged();
    }

    public GridLayoutManager.SpanSizeLookup spanSizeLookup(final GridLayoutManager layout) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows the section filter matches span all of the grid's columns; every other row
                // takes one column.
                return AllAppsSectionFilter.getInstance().matches(items.get(position)) ? layout.getSpanCount() : 1;
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A heading is a bare TextView; an app row is an empty FrameLayout that gets its icon on
        // bind.
        View view = viewType == VIEW_TYPE_SECTION ? new TextView(parent.getContext()) : new android.widget.FrameLayout(parent.getContext());
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawerRowItem item = items.get(position);
        if (isSectionItem(item)) {
            ((TextView) holder.itemView).setText(item.sectionName);
        } else {
            ViewGroup cell = (ViewGroup) holder.itemView;
            // Holders are recycled, so the previous icon is removed first; otherwise a reused cell
            // would stack two icons.
            cell.removeAllViews();
            cell.addView(loader.createIcon(item.app, cell, drag, onLaunched));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
