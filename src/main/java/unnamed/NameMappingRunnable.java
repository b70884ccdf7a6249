/*
 * For each listed view, replaces its transition name with the value the map holds for that name; a
 * name missing from the map leaves the view with a null name. ReverseNameMappingRunnable applies
 * the inverse lookup.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

final class NameMappingRunnable implements Runnable {
    final SharedElementTransition owner;
    final ArrayList views;
    final Map nameMap;

    NameMappingRunnable(SharedElementTransition owner, ArrayList views, Map nameMap) {
        this.owner = owner;
        this.views = views;
        this.nameMap = nameMap;
    }

    @Override
    public final void run() {
        int count = views.size();
        for (int i = 0; i < count; i++) {
            View view = (View) views.get(i);
            String newName = (String) nameMap.get(TransitionNames.getTransitionName(view));
            TransitionNames.setTransitionName(view, newName);
        }
    }
}
