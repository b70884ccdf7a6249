/*
 * True only for version codes below 226: 225 passes, 226 fails.
 */
package unnamed;

final class VersionGate {

    static boolean isLegacyVersion() {
        return AppContextProvider.getCurrentVersionInfo().versionCode < 226;
    }
}
