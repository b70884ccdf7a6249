package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.torteren.antivirus.boost.cleaner.R;

import com.torteren.antivirus.boost.cleaner.desktop.quicksettings.WifiSettingsItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The app drawer, its gift, the desktop search bar and search page, and the Wi-Fi tile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class DrawerTest {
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

    @Test
    public void searchBarTapPushesTheSearchPageAndBackClearsTheQueryThenPopsIt() {
        Launcher launcher = startLauncher();
        assertEquals(View.VISIBLE, launcher.searchBar.getVisibility());
        assertTrue(launcher.searchBar.isShown());
        launcher.searchBar.performClick();
        idle();
        assertSame(launcher.searchLayoutContainer, launcher.animationController.getCurrent());
        assertEquals(View.VISIBLE, launcher.searchLayoutContainer.getVisibility());
        EditText input = (EditText) launcher.searchLayoutContainer.findViewById(R.id.search_input);
        input.setText("maps");
        launcher.onBackPressed();
        assertSame(launcher.searchLayoutContainer, launcher.animationController.getCurrent());
        assertEquals("", input.getText().toString());
        launcher.onBackPressed();
        idle();
        assertTrue(launcher.animationController.isStackEmpty());
        assertEquals(View.GONE, launcher.searchLayoutContainer.getVisibility());
    }

    @Test
    public void wifiTileTogglesWifiOnATapAndOpensItsSettingsOnALongPress() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        WifiSettingsItemView tile = new WifiSettingsItemView(context, null);
        tile.performClick();
        assertTrue(wifi.isWifiEnabled());
        tile.performClick();
        assertFalse(wifi.isWifiEnabled());
        assertTrue(tile.performLongClick());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.getAction());
    }
}
