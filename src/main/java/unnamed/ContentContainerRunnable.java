/*
 * Runnable that calls CustomizeContentContainer.openGifCenter on the container captured by create,
 * so the call can be posted or deferred as a task.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.CustomizeContentContainer;

public final class ContentContainerRunnable implements Runnable {
    private final CustomizeContentContainer container;
    private ContentContainerRunnable(CustomizeContentContainer contentContainer) {
        this.container = contentContainer;
    }
    public static Runnable create(CustomizeContentContainer instance){
        return new ContentContainerRunnable(instance);
    }
    @Override
    public final void run() {
        CustomizeContentContainer.openGifCenter(this.container);
    }
}
