/*
 * Receives an ICustomizeService instance from whatever code obtains it.
 */
package unnamed;

import com.themelab.launcher.ICustomizeService;

public interface CustomizeServiceReceiver
{

    void setService(ICustomizeService icustomizeservice);
}
