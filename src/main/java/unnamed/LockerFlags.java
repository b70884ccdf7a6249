/*
 * Static flags. Setting either one blocks AliveLauncher's locker keep-alive path.
 */
package unnamed;

public final class LockerFlags {
    public static boolean lockerPending;
    public static boolean lockerSuspended;
}
