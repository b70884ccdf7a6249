package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsPagedView;

/** The app list of the paged drawer: its changes rebuild the pages, whose icons the loader makes. */
public final class AppsModel extends AppsAdapter {
    /**
     * Public fields set from outside; nothing in this class assigns them.
     */
    public AllAppsPagedView pagedView;
    public AppsLoader loader;
}
