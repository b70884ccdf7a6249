/*
 * Both methods return AppInstalledChecker.isPackageInstalled unchanged, so they always agree.
 */
package unnamed;

/**
 * The scan screens' name for AppInstalledChecker.
 */
public final class PackageChecker {

    public static boolean isInstalled(String packageName) {
        return AppInstalledChecker.isPackageInstalled(packageName);
    }

    public static boolean isPackageInstalled(String packageName) {
        return AppInstalledChecker.isPackageInstalled(packageName);
    }
}
