package com.cyroza.engine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.conf.AvlConf;
import com.cyroza.engine.db.ScanDbHelper;
import com.cyroza.engine.security.database.VirDesHelper;
import com.cyroza.engine.util.hash.HashUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the engine tests. */
public final class EngineTestSupport {

    /** The update server URL of the shipped avl.conf. */
    public static final String SERVER = "http://127.0.0.1:18360/";
    /**
     * Must equal the port in SERVER, because update() starts the loopback server on PORT and the
     * served files point at SERVER.
     */
    public static final int PORT = 18360;

    private EngineTestSupport() {
    }

    /**
     * Each Robolectric test has a new application but keeps static fields, so the engine's
     * singletons are cleared before AVLEngine.init binds them to this test's application.
     */
    public static Context initEngine() throws Exception {
        // Clearing comes before init, so init binds fresh instances to this test's application
        // instead of reusing last test's.
        clear(AppContext.class, "instance");
        clear(AvlConf.class, "instance");
        clear(ScanDbHelper.class, "instance");
        clear(VirDesHelper.class, "avlDb");
        Context app = RuntimeEnvironment.getApplication();
        // Any result other than 0 stops the test here rather than letting it run on an engine that
        // did not start.
        if (AVLEngine.init(app) != 0) {
            throw new IllegalStateException("engine init failed");
        }
        return app;
    }

    private static void clear(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        Object old = f.get(null);
        // A database helper left from the previous test is closed before the field is nulled, so
        // its connection does not carry into the next test.
        if (old instanceof android.database.sqlite.SQLiteOpenHelper) {
            ((android.database.sqlite.SQLiteOpenHelper) old).close();
        }
        f.set(null, null);
    }

    public static File engineDir() {
        return AvlConf.getInstance().getAbility(AVLEngine.ABILITY_ID).getBaseDir();
    }

    /** Installs signature lines ("md5 name") of a library version, as an update would. */
    public static void installSignatures(Context app, String version, String... lines) throws Exception {
        File dir = engineDir();
        write(new File(dir, "avl/android/test.avl"), join(lines).getBytes("UTF-8"));
        write(new File(dir, "avl/conf/avllib.conf"), version.getBytes("UTF-8"));
        // init runs again after the files are written; unlike in initEngine, its result is not
        // checked.
        AVLEngine.init(app);
    }

    /** Installs a package whose APK is the given file. */
    public static void installPackage(Context app, String packageName, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        // Both source paths point at the same file, so the package's APK is the file given
        // whichever path is read.
        info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    public static File write(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }

    /**
     * Arguments alternate entry name and UTF-8 content. An odd count throws
     * ArrayIndexOutOfBoundsException at the unpaired name, after its entry is opened.
     */
    public static File zip(File file, String... namesAndContents) throws IOException {
        file.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < namesAndContents.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndContents[i]));
            out.write(namesAndContents[i + 1].getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
        return file;
    }

    public static String md5(File file) {
        return HashUtils.fileMd5(file.getPath());
    }

    /**
     * Every line gets a trailing newline, the last one too: join("a", "b") is "a\nb\n", and no
     * lines give "".
     */
    public static String join(String... lines) {
        StringBuilder sb = new StringBuilder();
        for (String l : lines) {
            sb.append(l).append('\n');
        }
        return sb.toString();
    }

    /** Runs main-looper tasks until the condition holds; fails after about 20 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 400 rounds with a 50 ms sleep is about 20 s, plus the time spent idling and checking.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Writes the update server's files for ability 2: the engine library package, and the
     * signature package holding the given signature lines and a rule package listing the given
     * packages. The engine list's checksum is replaced when badChecksum is set.
     */
    public static void serveUpdate(File root, String libVersion, boolean badChecksum, String[] signatures,
            String... rulePackages) throws IOException {
        com.cyroza.engine.conf.EngineConfig cfg = AvlConf.getInstance().getAbility(AVLEngine.ABILITY_ID);
        // The engine package holds one entry, "libavlm.so", whose content is the text "monitor".
        File engineZip = zip(new File(root, "files/engine.zip"), "libavlm.so", "monitor");
        File siglibZip = zip(new File(root, "files/siglib.zip"), "android/virus.avl", join(signatures),
                "rules.pkg", join(rulePackages));
        // The list paths are built as full URLs under SERVER. Removing that prefix gives the
        // file's path below root, where the loopback server serves it.
        write(new File(root, cfg.buildConfPath(null).substring(SERVER.length())), join("latest=0", "version=2.0.1",
                "url=" + SERVER + "files/engine.zip", "md5=" + (badChecksum ? "0123" : md5(engineZip)))
                .getBytes("UTF-8"));
        write(new File(root, cfg.buildSigLibPath(null).substring(SERVER.length())), join("latest=0",
                "version=" + libVersion, "url=" + SERVER + "files/siglib.zip", "md5=" + md5(siglibZip))
                .getBytes("UTF-8"));
    }
}
