/*
 * Holds six arguments from construction and, when run, passes them unchanged to the static
 * ActionSheetContainer.loadActionSheet. This lets that call be handed to a Handler or executor and
 * done later on whatever thread runs it.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.actionsheet.ActionSheetContainer;

import java.util.List;

public final class ActionSheetLauncher implements Runnable {
    private final ActionSheetContainer container;
    private final ComponentName componentName;
    private final List items;
    private final ActionSheetCallback callback;
    private final Handler handler;
    private final View view;

    private ActionSheetLauncher(ActionSheetContainer actionSheetContainer, ComponentName componentName, List items, ActionSheetCallback callback, Handler handler, View view) {
        this.container = actionSheetContainer;
        this.componentName = componentName;
        this.items = items;
        this.callback = callback;
        this.handler = handler;
        this.view = view;
    }

    public static Runnable create(ActionSheetContainer actionSheetContainer, ComponentName componentName, List items, ActionSheetCallback callback, Handler handler, View view) {
        return new ActionSheetLauncher(actionSheetContainer, componentName, items, callback, handler, view);
    }

    @Override
    public final void run() {
        // The container is passed as the first argument of the static call. Because the fields are
        // final, each run of one instance repeats the call with the same values.
        ActionSheetContainer.loadActionSheet(this.container, this.componentName, this.items, this.callback, this.handler, this.view);
    }
}
