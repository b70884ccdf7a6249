/*
 * Shared base for transition support: static helpers for view bounds, transition names and
 * descendant lists, plus instance helpers that swap or collect names, while subclasses supply the
 * abstract operations on transitions passed as plain Object. Transition names are read and set
 * only through TransitionNames. exchangeSharedElements is the one helper that defers work,
 * restoring names on the next pre-draw of the root.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SharedElementTransition {

    /**
     * A convenience function to copy the bounds of a View into a Rect.
     *
     * @param view The source View.
     * @param bounds The destination Rect to copy the bounds.
     */
    protected static void getViewBounds(View view, Rect bounds) {
        // Uses screen coordinates: a view at (10, 20) that is 100 by 50 yields the Rect (10, 20,
        // 110, 70).
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        bounds.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    /**
     * Returns the transition names of the given views and clears them from the views.
     */
    static ArrayList<String> collectTransitionNames(ArrayList<View> views) {
        ArrayList<String> transitionNames = new ArrayList<>();
        // Names come back in view order, nulls included, so index i of the result belongs to
        // views.get(i).
        int numSharedElements = views.size();
        for (int i = 0; i < numSharedElements; i++) {
            View view = views.get(i);
            transitionNames.add(TransitionNames.getTransitionName(view));
            TransitionNames.setTransitionName(view, null);
        }
        return transitionNames;
    }

    /**
     * Moves the transition names of the outgoing views to the matching incoming views and
     * restores all original names on the next pre-draw.
     */
    final void exchangeSharedElements(final View root, final ArrayList<View> outGoingSharedViews,
            final ArrayList<View> incomingViews, ArrayList<String> inNamesFinal,
            Map<String, String> renamedViews) {
        // The lists are parallel and sized by incomingViews, so the outgoing list must be at least
        // as long; renamedViews maps an outgoing name to the incoming name it should match.
        final int numSharedElements = incomingViews.size();
        final ArrayList<String> outInitialNames = new ArrayList<>();
        for (int i = 0; i < numSharedElements; i++) {
            View existingView = outGoingSharedViews.get(i);
            // Example: the outgoing name is "a", renamedViews maps "a" to "b" and inNamesFinal
            // holds "b" at index 1, so incomingViews.get(1) is briefly named "a". Outgoing views
            // without a name are skipped and keep null.
            String name = TransitionNames.getTransitionName(existingView);
            // Original names are saved before they are cleared, so the pre-draw step can restore
            // them.
            outInitialNames.add(name);
            if (name != null) {
                TransitionNames.setTransitionName(existingView, null);
                String inName = renamedViews.get(name);
                for (int j = 0; j < numSharedElements; j++) {
                    if (inName.equals(inNamesFinal.get(j))) {
                        View incomingView = incomingViews.get(j);
                        TransitionNames.setTransitionName(incomingView, name);
                        break;
                    }
                }
            }
        }
        // On the next pre-draw, every incoming view gets its final name back and every outgoing
        // view its original name, undoing the temporary swap.
        PreDrawRunner.runOnPreDraw(root, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < numSharedElements; i++) {
                    TransitionNames.setTransitionName(incomingViews.get(i), inNamesFinal.get(i));
                    TransitionNames.setTransitionName(outGoingSharedViews.get(i),
                            outInitialNames.get(i));
                }
            }
        });
    }

    /**
     * Collects the visible views under view; transition groups are added whole.
     */
    final void addVisibleViews(ArrayList<View> outViews, View view) {
        // Both hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // A transition group counts as one view, and its children are not visited.
            if (TransitionGroups.isTransitionGroup(viewGroup)) {
                outViews.add(viewGroup);
            } else {
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = viewGroup.getChildAt(i);
                    addVisibleViews(outViews, child);
                }
            }
        } else {
            outViews.add(view);
        }
    }

    /**
     * Maps each visible view's transition name to that view, walking all visible descendants depth
     * first, including those inside transition groups; when two views share a name, the later one
     * in the walk wins.
     */
    final void mapNamedViews(Map<String, View> namedViews, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String transitionName = TransitionNames.getTransitionName(view);
        if (transitionName != null) {
            namedViews.put(transitionName, view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                mapNamedViews(namedViews, child);
            }
        }
    }

    /**
     * Appends parent and all its descendants, skipping views that were already in the list.
     */
    protected static void addDescendants(List<View> views, View parent) {
        // The list itself serves as a breadth-first queue from startIndex on, so children appended
        // here are visited in turn.
        int startIndex = views.size();
        if (!containsView(views, parent, startIndex)) {
            views.add(parent);
            for (int i = startIndex; i < views.size(); i++) {
                View view = views.get(i);
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    int childCount = viewGroup.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View child = viewGroup.getChildAt(j);
                        // Duplicates are checked only against entries present before the call:
                        // with [A] in the list and a parent P holding A, only P is appended.
                        if (!containsView(views, child, startIndex)) {
                            views.add(child);
                        }
                    }
                }
            }
        }
    }

    private static boolean containsView(List<View> views, View view, int maxIndex) {
        for (int i = 0; i < maxIndex; i++) {
            if (views.get(i) == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null list counts as empty.
     */
    protected static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * The abstract operations take and return transitions as Object; each subclass decides what
     * concrete type they hold, and canHandle tells whether it accepts a given object.
     */
    public abstract Object mergeTransitions(Object exitTransition, Object contactExitTransition, Object enterTransition);

    public abstract Object wrapTransitions(Object exitTransition, Object sharedElementTransition, Object enterTransition);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object copyTransition(Object transition);

    public abstract void scheduleTransitions(Object changeScene,
            Object sharedElementTransition, ArrayList<View> sharedElements, Object enterTransition,
            ArrayList<View> enteringViews, Object exitTransition, ArrayList<View> exitingViews);

    public abstract void setTargets(Object transition, ArrayList<View> views);

    public abstract void setEpicenter(Object transition, Rect rect);

    public abstract void setEpicenter(Object transition, final View view);

    public abstract void replaceTargets(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets);

    public abstract void addTarget(Object transition, View sharedElement);

    public abstract void addTargets(Object transition, View root, ArrayList<View> views);

    public abstract void removeTarget(Object transition, View view);

    public abstract void removeTargets(Object transition, View root, ArrayList<View> views);

    public abstract void swapTargets(Object mSharedElementTransition, ArrayList<View> allTargets,
            ArrayList<View> enteringViews);
}
