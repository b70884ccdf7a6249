/*
 * Holds a library name and version as public mutable static strings, which are null until
 * assigned.
 */
package unnamed;

public final class ConfigKeys
{
    public static String libraryName;
    public static String libraryVersion;
}
