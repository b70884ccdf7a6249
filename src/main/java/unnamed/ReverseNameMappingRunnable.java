/*
 * Reverses a name mapping: each view's current transition name is looked up among the map's values
 * and replaced by the key that maps to it.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class ReverseNameMappingRunnable implements Runnable {
    final SharedElementTransition owner;
    final ArrayList views;
    final Map nameMap;

    ReverseNameMappingRunnable(SharedElementTransition owner, ArrayList views, Map nameMap) {
        this.owner = owner;
        this.views = views;
        this.nameMap = nameMap;
    }

    @Override
    public final void run() {
        int count = views.size();
        for (int i = 0; i < count; i++) {
            View view = (View) views.get(i);
            String newName = TransitionNames.getTransitionName(view);
            // Views with no name are left as they are; a name that matches no value becomes null,
            // and if several keys share the value, the first one the map iterates to wins.
            if (newName != null) {
                String originalName = null;
                Iterator iterator = nameMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (newName.equals(entry.getValue())) {
                        originalName = (String) entry.getKey();
                        break;
                    }
                }
                TransitionNames.setTransitionName(view, originalName);
            }
        }
    }
}
