package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "InstantiateSceneDetector": listens for screen on and off. Stateless, so one instance serves every caller.
 */
public final class SceneDetectorInit implements Runnable {
    /**
     * Created eagerly, and get() always returns this same instance.
     */
    private static final SceneDetectorInit INSTANCE = new SceneDetectorInit();

    private SceneDetectorInit() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // Both listeners are registered every time this task runs.
        LauncherApplication.registerScreenOnListener();
        LauncherApplication.registerScreenOffListener();
    }
}
