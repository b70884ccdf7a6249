/*
 * The lifecycle contract for views on the ViewStateManager stack: start, attach, show, restore,
 * finish and detach, plus stacking rules and a description used for matching.
 */
package unnamed;

import java.util.Map;

public interface ViewState {
    boolean canStackOn(ViewState below);

    String getDescription();

    boolean isOverlay();

    void onAttach();

    void onDetach();

    void onFinish(boolean animate);

    void onRestore(boolean finishing);

    void onStart(Map<String, Object> extras);

    void show(boolean animate);
}
