/*
 * Binds a controller to a customize service so that running it calls updateFromService with that
 * service. The private constructor leaves the static create factory as the only way to build one.
 */
package unnamed;

import com.themelab.launcher.ICustomizeService;

final
class ServiceTaskRunnable implements Runnable {
    private final CustomizeController owner;
    private final ICustomizeService service;

    private ServiceTaskRunnable(CustomizeController owner, ICustomizeService service) {
        this.owner = owner;
        this.service = service;
    }

    public static Runnable create(CustomizeController owner, ICustomizeService service) {
        return new ServiceTaskRunnable(owner, service);
    }

    @Override
    public final void run() {
        this.owner.updateFromService(this.service);
    }
}
