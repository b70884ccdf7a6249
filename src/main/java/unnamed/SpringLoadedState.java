/*
 * An abstract ViewState that animates the workspace from its current state into SPRING_LOADED when
 * shown, and hands finishCallback to showWorkspace when finished. It stacks only on an empty
 * stack, and subclasses supply getDescription.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

import java.util.Map;

public abstract class SpringLoadedState implements ViewState {
    /**
     * Passed through to showWorkspace on finish; it may stay null.
     */
    public Runnable finishCallback;
    private Launcher launcher;

    public SpringLoadedState(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onStart(Map<String, Object> extras) {
    }

    @Override
    public final void show(boolean animate) {
        Launcher activity = this.launcher;
        // The animation starts from whatever state the workspace is in now, not from a fixed
        // state.
        activity.cellLayoutHelper.animateToState(activity.workspace.getState(), Workspace.State.SPRING_LOADED, -1, true, new SpringLoadedRunnable(activity));
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onRestore(boolean finishing) {
    }

    @Override
    public final void onFinish(boolean animate) {
        launcher.showWorkspace(-1, animate, finishCallback);
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final boolean canStackOn(ViewState below) {
        return below == null;
    }

    @Override
    public final boolean isOverlay() {
        return false;
    }
}
