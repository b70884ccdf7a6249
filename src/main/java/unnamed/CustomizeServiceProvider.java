/*
 * Supplies an ICustomizeService instance to code that needs the customize service.
 */
package unnamed;

import com.themelab.launcher.ICustomizeService;

public interface CustomizeServiceProvider
{

    ICustomizeService getService();
}
