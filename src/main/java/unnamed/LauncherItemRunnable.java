/*
 * When run, hands the stored launcher and GuideInfo to Launcher.access$6400. The private
 * constructor makes create the only way to build one.
 */
package unnamed;

final class LauncherItemRunnable implements Runnable {
    private final Launcher launcher;
    private final GuideInfo guideInfo;

    private LauncherItemRunnable(Launcher launcher, GuideInfo guideInfo) {
        this.launcher = launcher;
        this.guideInfo = guideInfo;
    }

    public static Runnable create(Launcher launcher, GuideInfo guideInfo) {
        return new LauncherItemRunnable(launcher, guideInfo);
    }

    @Override
    public final void run() {
        Launcher.access$6400(launcher, guideInfo);
    }
}
