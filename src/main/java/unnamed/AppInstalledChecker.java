/*
 * Reports whether a package is installed by asking the package manager for its application info;
 * any exception gives false.
 */
package unnamed;

public final class AppInstalledChecker {

    public static boolean isPackageInstalled(String str) {
        try {
            AppContext.getContext().getPackageManager().getApplicationInfo(str, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
