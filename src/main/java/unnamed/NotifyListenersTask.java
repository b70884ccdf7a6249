/*
 * Calls onInventoryChanged on every listener of one controller. It iterates a copy taken under the
 * set's lock, so a listener can remove itself during the callback without breaking the loop.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class NotifyListenersTask implements Runnable {
    final AdPlacementController controller;

    NotifyListenersTask(AdPlacementController controller2) {
        this.controller = controller2;
    }

    @Override
    public final void run() {
        Set set;
        synchronized (this.controller.listeners) {
            set = new HashSet<>(this.controller.listeners);
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ((AdPlacementController.InventoryListener) it.next()).onInventoryChanged();
        }
    }
}
