package unnamed;

import android.content.ComponentName;

/** One of the app's own features listed among the apps (in the drawer), not an installed app. */
public class FeatureItem extends RiskItem {
    /**
     * Built like any other listed item, from its component and label.
     */
    public FeatureItem(ComponentName componentName, CharSequence label) {
        super(componentName, label);
    }
}
