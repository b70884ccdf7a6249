package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.widget.Button;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.customize.CustomizeService;
import com.torteren.antivirus.boost.cleaner.customize.activity.ThemeLocalActivity;
import com.torteren.antivirus.boost.cleaner.view.ThemeViewPager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The theme screens as the program joins them: each binds the customize service, which answers
 * from AppInfoManager's current theme and applies themes through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class ThemeScreensTest {
    static final String SAMPLE = "com.themelab.launcher.sample";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{AppInfoManager.class, ThemeObserver.class, ThemeLoader.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field registrations = ReceiverRegistry.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        ((java.util.Map<?, ?>) registrations.get(null)).clear();
        AppInfoManager.appContext = new LauncherTest.StringSafeContext(app);
        PackageInfo sample = new PackageInfo();
        sample.packageName = SAMPLE;
        sample.applicationInfo = new ApplicationInfo();
        sample.applicationInfo.packageName = SAMPLE;
        shadowOf(app.getPackageManager()).installPackage(sample);
        AppInfoManager.getInstance();
        // The screens bind CustomizeService; Robolectric hands them the binder it returns.
        IBinder binder = Robolectric.buildService(CustomizeService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomizeService.class), binder);
    }

    @After
    public void tearDown() {
        idle();
    }

    static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(AppModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void customizeServiceAnswersTheCurrentThemeAndAppliesAnother() throws Exception {
        ThemeLocalActivity activity = Robolectric.buildActivity(ThemeLocalActivity.class,
                ThemeLocalActivity.createIntent(app, app.getPackageName())).setup().get();
        idle();
        assertTrue(activity.connected);
        assertEquals(app.getPackageName(), activity.getService().getCurrentTheme());
        assertEquals(CustomizeBaseActivity.ConnectionState.SAME, activity.resolveState(app.getPackageName()));
        assertEquals(CustomizeBaseActivity.ConnectionState.THEME, activity.resolveState(SAMPLE));
        assertEquals(CustomizeBaseActivity.ConnectionState.OTHER, activity.resolveState("com.example.absent"));

        activity.getService().applyTheme(SAMPLE);
        assertEquals(SAMPLE, activity.getService().getCurrentTheme());
        assertEquals(SAMPLE, AppInfoManager.getInstance().iconPackManager.currentTheme.packageName);
    }

    @Test
    public void localThemeOfTheOwnPackageShowsTwoPreviewsAndIsCurrent() {
        ThemeLocalActivity activity = Robolectric.buildActivity(ThemeLocalActivity.class,
                ThemeLocalActivity.createIntent(app, app.getPackageName())).setup().get();
        idle();
        ThemeViewPager pager = activity.findViewById(R.id.theme_local_preview_pager);
        assertEquals(2, pager.getAdapter().getCount());
        Button apply = activity.findViewById(R.id.theme_local_apply);
        assertEquals(app.getString(R.string.theme_current), apply.getText().toString());
        assertFalse(apply.isSelected());
        assertFalse(activity.isFinishing());
    }
}
