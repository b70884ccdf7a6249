/*
 * Contract for a source that builds its view inside a container and reports whether it is enabled
 * and ready, plus its apps.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface WidgetHost {

    View createView(ViewGroup container);

    boolean isEnabled();

    boolean isReady();

    List<AppInfo> getApps();

}
