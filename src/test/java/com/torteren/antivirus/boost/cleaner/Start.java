/*
 * Builds the Activity that homeActivity picks, pumps the loopers until its loading settles, and
 * draws its decor view into a bitmap saved as PNG. installExampleApps runs before that Activity is
 * built, so a screen listing launcher apps finds the three extra packages. When the build declares
 * no Activity, the run prints a message and ends early without failing.
 */
package com.torteren.antivirus.boost.cleaner;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The start command (README): Robolectric hosts the program. It creates the Application named in
 * the manifest, starts the home Activity (or, while that is outside the build, the first declared
 * Activity) and writes a PNG of its window to target/start.png. Three example apps are installed
 * in Robolectric's package manager first, so the home screen has apps to show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started application " + app.getClass().getName());
        installExampleApps(app);
        String home = homeActivity(app);
        if (home == null) {
            System.out.println("no Activity is in the build yet: nothing to show");
            return;
        }
        // setup() takes the Activity through create, start and resume and makes its window
        // visible. The class name comes from the package manager, so the class is loaded by name.
        Activity activity = Robolectric.buildActivity(Class.forName(home).asSubclass(Activity.class)).setup().get();
        // Work handed to background loopers (the home screen's loader) and back to the main one.
        for (int i = 0; i < 4; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // The main looper is skipped here and idled once per round, after the others.
                if (looper != Looper.getMainLooper()) {
                    Shadows.shadowOf(looper).idle();
                }
            }
            ShadowLooper.idleMainLooper();
        }
        System.out.println("started activity " + home);
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1x1 even if the decor view reports a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must exist there.
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static void installExampleApps(Application app) {
        // Each row holds a package name, its launcher Activity class and its label.
        String[][] apps = {
                {"com.example.mail", "com.example.mail.MainActivity", "Mail"},
                {"com.example.maps", "com.example.maps.MapActivity", "Maps"},
                {"com.example.notes", "com.example.notes.NotesActivity", "Notes"},
        };
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        for (String[] a : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = a[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = a[0];
            info.applicationInfo.nonLocalizedLabel = a[2];
            pm.installPackage(info);
            ComponentName component = new ComponentName(a[0], a[1]);
            // The label is set on both the application and the Activity, so a screen reading
            // either one shows the name.
            pm.addActivityIfNotPresent(component).nonLocalizedLabel = a[2];
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // The MAIN and LAUNCHER filter makes each Activity show up in launcher queries.
            pm.addIntentFilterForActivity(component, filter);
            // As the system does on an install (start-up has already read the app list).
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + a[0])));
        }
        System.out.println("installed example apps: Mail, Maps, Notes");
    }

    private static String homeActivity(Application app) throws Exception {
        PackageManager pm = app.getPackageManager();
        // Restricting the query to this app's package keeps another installed app's home Activity
        // from being chosen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
        if (!found.isEmpty()) {
            // With several matches, the first one the package manager returns is used.
            return found.get(0).activityInfo.name;
        }
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        ActivityInfo[] activities = info.activities;
        // The fallback is the first Activity declared for this package, or null when it declares
        // none.
        return activities == null || activities.length == 0 ? null : activities[0].name;
    }
}
