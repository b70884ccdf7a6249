package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyroza.engine.server.LoopbackUpdateServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A live wallpaper's pack, served from this machine at the shipped config's BaseUrl, is
 * downloaded and unpacked where the wallpaper service reads its video and textures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class LiveWallpaperLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void servedPackIsUnpackedWhereTheServiceReadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigReader.load(app, "config-r.ya");
        byte[] video = "served video bytes".getBytes("UTF-8");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File packs = new File(tmp.getRoot(), "livewallpapers");
        packs.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(packs, "aurora.zip")))) {
            zip.putNextEntry(new ZipEntry("video"));
            zip.write(video);
            zip.putNextEntry(new ZipEntry("shader-textures/glow.png"));
            zip.write(png.toByteArray());
        }
        LoopbackUpdateServer server = new LoopbackUpdateServer(tmp.getRoot(), 18361);
        server.start();
        try {
            final AtomicBoolean loaded = new AtomicBoolean();
            LiveWallpaperLoader.getInstance().load("aurora", new ResourcePack.PackCallback() {
                @Override
                public void onPackLoaded() {
                    loaded.set(true);
                }
            });
            for (int i = 0; i < 500 && !loaded.get(); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(loaded.get());
        } finally {
            server.stop();
        }
        LiveWallpaperProvider provider = LiveWallpaperProvider.getInstance();
        Uri uri = provider.getVideoUri("aurora");
        assertArrayEquals(video, Files.readAllBytes(new File(uri.getPath()).toPath()));
        Bitmap texture = provider.loadBitmap("aurora", "glow");
        assertNotNull(texture);
        assertEquals(4, texture.getWidth());
    }
}
