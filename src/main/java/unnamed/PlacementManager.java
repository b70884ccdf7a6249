/*
 * Tracks which placement names are enabled and creates one AdPlacementController per enabled name
 * on demand. Subclasses decide, through needsLoad and getPlacementConfig, whether a placement
 * should load and which config it uses. Enabling adds the name and may create the controller.
 * Disabling removes the name and resets and destroys any existing controller. loadAll refreshes
 * the configs of existing controllers and creates missing ones. Every public method is
 * synchronized on the manager.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PlacementManager {
    /**
     * Controllers keyed by placement name; holds only names that were enabled when the controller
     * was created.
     */
    private HashMap<String, AdPlacementController> placements = new HashMap<>();
    /**
     * Enabled names; getPlacement returns null for any name not listed here.
     */
    private CopyOnWriteArrayList<String> placementNames = new CopyOnWriteArrayList<>();

    public abstract boolean needsLoad(String placementName);

    public abstract PlacementConfig getPlacementConfig(String placementName);

    /**
     * Returns null when the config is null or its name is disabled; otherwise returns the existing
     * controller or creates it once, so repeated calls share one instance.
     */
    public final synchronized AdPlacementController getPlacement(Context context, PlacementConfig config) {
        if(config != null && placementNames.contains(config.placementName)) {
            AdPlacementController placement = placements.get(config.placementName);
            if(placement == null) {
                placement = new AdPlacementController(context, config, this);
                placements.put(config.placementName, placement);
            }
            return placement;
        } else {
            return null;
        }

    }

    /**
     * Lets a controller drop itself from the map; its name stays enabled, so a later getPlacement
     * builds a new controller.
     */
    protected final synchronized void removePlacement(AdPlacementController placement) {
        placements.remove(placement.config.placementName);
    }

    /**
     * Existing controllers get the fresh config applied on their own handler rather than on this
     * thread; a null config leaves them unchanged.
     */
    public final synchronized void loadAll() {
        for (String s : placementNames) {
            if (placements.containsKey(s)) {
                PlacementConfig c = getPlacementConfig(s);
                AdPlacementController pl = placements.get(s);
                if (c != null) pl.getHandler().post(new UpdateConfigTask(pl, c));
            } else {
                // A missing controller is created only if the subclass says it needs loading; if
                // getPlacementConfig returns null, getPlacement creates nothing.
                if (needsLoad(s)) {
                    PlacementConfig placementConfig = getPlacementConfig(s);
                    getPlacement(AppContext.getContext(), placementConfig);
                }
            }
        }
    }

    /**
     * The varargs parameter hides the field, hence this.placementNames below; names that are not
     * enabled are ignored.
     */
    public final synchronized void disablePlacements(String... placementNames) {
        if (placementNames != null && placementNames.length > 0) {
            for (String placementName : placementNames) {
                if (this.placementNames.contains(placementName)) {
                    this.placementNames.remove(placementName);
                    if (placements.containsKey(placementName)) {
                        AdPlacementController placement = placements.get(placementName);
                        // The reset is posted to the controller's handler, while destroy runs at
                        // once on the calling thread.
                        placement.getHandler().post(new ResetTask(placement));
                        placement.destroy();
                    }
                }
            }
        }
    }

    /**
     * Names already enabled are skipped, so calling this twice creates nothing new.
     */
    public final synchronized void enablePlacements(String... placementNames) {
        if (placementNames != null && placementNames.length > 0) {
            for (String placementName : placementNames) {
                if (!this.placementNames.contains(placementName)) {
                    this.placementNames.add(placementName);
                    // A controller left in the map from an earlier enable is reused as it is, with
                    // no new config applied.
                    if (!placements.containsKey(placementName)) {
                        if (needsLoad(placementName)) {
                            PlacementConfig placementConfig = getPlacementConfig(placementName);
                            getPlacement(AppContext.getContext(), placementConfig);
                        }
                    }
                }
            }
        }
    }
}
