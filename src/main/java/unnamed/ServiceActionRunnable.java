/*
 * Captures a controller and a customize service so that running it calls the controller's
 * queryService with that service and the stored callback field. The constructor is private, so the
 * static create factory is the only way to build one.
 */
package unnamed;

import com.themelab.launcher.ICustomizeService;

final
class ServiceActionRunnable implements Runnable {
    private final CustomizeController owner;
    private final ICustomizeService service;
    private final CustomizeController.TaskCallback callback;

    private ServiceActionRunnable(CustomizeController owner, ICustomizeService service) {
        this.owner = owner;
        this.service = service;
        this.callback = null;
    }

    public static Runnable create(CustomizeController owner, ICustomizeService service) {
        return new ServiceActionRunnable(owner, service);
    }

    @Override
    public final void run() {
        this.owner.queryService(this.service, this.callback);
    }
}
