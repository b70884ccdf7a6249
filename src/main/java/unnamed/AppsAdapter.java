package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The drawer's app list: every installed app (the headers, sorted by name, predicted apps first)
 * and what is shown of it: all of them, or a search's result (the filter). apps holds the keys
 * of the apps shown. The view is told of each change through its change listener.
 */
public class AppsAdapter {
    /** The keys of the apps shown, in their order. */
    public List<AppInfo> apps = new ArrayList<>();
    /** The search's result, or null for all apps. */
    private List<AppInfo> filter;
    /**
     * Every installed app, kept sorted by name and without duplicates.
     */
    private final ArrayList<RiskItem> all = new ArrayList<>();
    private List<AppInfo> predicted = new ArrayList<>();
    private Runnable changeListener;
    private boolean dirty;

    /**
     * Case-insensitive: "calc" sorts before "Camera".
     */
    private static final Comparator<RiskItem> BY_NAME = new Comparator<RiskItem>() {
        @Override
        public int compare(RiskItem a, RiskItem b) {
            return a.getName().compareToIgnoreCase(b.getName());
        }
    };

    public void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    public void setApps(List<AppInfo> list) {
        // null shows all apps; a list shows only the apps it matches, in its order.
        filter = list;
        refresh();
    }

    public boolean isFiltered() {
        return filter != null;
    }

    public void setPredictedApps(List<AppInfo> list) {
        predicted = list;
        // Only marks the list out of date; it is rebuilt by the next applyChanges or refresh.
        dirty = true;
    }

    public void refresh() {
        dirty = false;
        // A new list rather than clearing in place, so whoever holds the previous one sees it
        // unchanged.
        apps = new ArrayList<>();
        for (RiskItem item : getShownItems()) {
            apps.add(new AppInfo(item.componentName, item.owner));
        }
        if (changeListener != null) {
            changeListener.run();
        }
    }

    /** Changes made while the drawer was closed show when it opens. */
    public void applyChanges() {
        if (dirty) {
            refresh();
        }
    }

    public void prepareFocus() {
        // Re-sorts in place; what is shown changes only on applyFocus.
        Collections.sort(all, BY_NAME);
    }

    public void applyFocus() {
        refresh();
    }

    public void addTrailers(List<RiskItem> list) {
        for (RiskItem item : list) {
            // contains uses RiskItem's equals; an app handed in twice is kept once.
            if (!all.contains(item)) {
                all.add(item);
            }
        }
        Collections.sort(all, BY_NAME);
        // The shown apps handed over from another list are all of them: no search is on.
        if (filter != null && filter.size() == all.size() && getShownItems().size() == all.size()) {
            filter = null;
        }
        refresh();
    }

    public void addHeaders(List<RiskItem> list) {
        addTrailers(list);
    }

    /** The given apps are gone (uninstalled). */
    public void setHeaders(List<RiskItem> list) {
        removeHeaders(list);
    }

    public void removeHeaders(List<RiskItem> list) {
        // Items that are not in the list are ignored.
        all.removeAll(list);
        refresh();
    }

    public List<RiskItem> getHeaders() {
        // A copy, so a caller such as the search cannot change the list.
        return new ArrayList<>(all);
    }

    /** What the view shows: the search's result, or all apps with the predicted ones first. */
    public List<RiskItem> getShownItems() {
        ArrayList<RiskItem> shown = new ArrayList<>();
        List<AppInfo> keys = filter != null ? filter : predicted;
        // Each key's matching apps, in key order, each app at most once; the cost is keys times
        // apps.
        for (AppInfo key : keys) {
            for (RiskItem item : all) {
                if (key.matches(item) && !shown.contains(item)) {
                    shown.add(item);
                }
            }
        }
        // Only without a search are the remaining apps added; a search shows its matches alone.
        if (filter == null) {
            for (RiskItem item : all) {
                if (!shown.contains(item)) {
                    shown.add(item);
                }
            }
        }
        return shown;
    }

    /** The drawer's time in front counts as the "AllApps" part of the usage log. */
    public void onShown() {
        FeatureUsageTimer.start("AllApps");
    }

    public static void onHidden(int flags) {
        FeatureUsageTimer.stop("AllApps");
    }
}
