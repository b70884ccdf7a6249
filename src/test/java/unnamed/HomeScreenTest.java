package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's overlays, screen manager, hints and outside items, through the running Launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class HomeScreenTest {
    @Before
    public void setUp() throws Exception {
        new LauncherTest().setUp();
    }

    @After
    public void tearDown() {
        idle();
    }

    private static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(AppModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    private static Launcher startLauncher() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    /** A view on the stack that writes down its callbacks. */
    static final class RecordingView implements ViewState {
        final String name;
        final List<String> log;

        RecordingView(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override public boolean canStackOn(ViewState below) { return true; }
        @Override public String getDescription() { return name; }
        @Override public boolean isOverlay() { return true; }
        @Override public void onAttach() { log.add(name + ".attach"); }
        @Override public void onDetach() { log.add(name + ".detach"); }
        @Override public void onFinish(boolean animate) { log.add(name + ".finish"); }
        @Override public void onRestore(boolean finishing) { log.add(name + ".restore"); }
        @Override public void onStart(Map<String, Object> extras) { log.add(name + ".start"); }
        @Override public void show(boolean animate) { log.add(name + ".show"); }
    }

    @Test
    public void viewsPushedOnTheStackStartAndFinishInOrderAndTheEmptyStackIsReported() {
        Launcher launcher = startLauncher();
        final List<String> log = new ArrayList<>();
        launcher.stackStateController.listeners.add(new StackStateController.ModeListener() {
            @Override public void onLeave(int mode) { log.add("desktop.leave"); }
            @Override public void onEnter(int mode) { log.add("desktop.enter"); }
        });
        RecordingView a = new RecordingView("a", log);
        RecordingView b = new RecordingView("b", log);
        launcher.animationController.startAnimation(a, 0, null);
        launcher.animationController.show(b, 0, null);
        assertSame(b, launcher.animationController.getCurrent());
        launcher.onBackPressed();
        launcher.animationController.dismiss(true, a);
        assertNull(launcher.animationController.getCurrent());
        assertEquals(java.util.Arrays.asList(
                "a.start", "a.attach", "a.show", "desktop.leave",
                "a.restore", "b.start", "b.attach", "b.show",
                "b.detach", "b.restore", "b.finish", "a.attach",
                "a.detach", "a.restore", "a.finish", "desktop.enter"), log);
    }
}
