/*
 * Builds a live wallpaper pack as a zip in a temporary folder, with a video entry and a small PNG
 * texture, serves that folder over a loopback server, then starts the wallpaper service and its
 * engine and waits until a media player is created. It then checks three things: the unpacked
 * video file matches the packed bytes, the player was given the provider's video URI and started,
 * and the texture loads back from the pack. The main looper is idled by hand while waiting, since
 * the download and unpacking finish off the test thread.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;

import com.cyroza.engine.server.LoopbackUpdateServer;
import com.torteren.antivirus.boost.cleaner.livewallpaper.GLWallpaperService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A live wallpaper's pack, served from this machine at the shipped config's BaseUrl, is
 * downloaded and unpacked, once the app's live wallpaper service starts, where the service reads
 * its video and textures; the service's engine plays the video on its surface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class LiveWallpaperLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void servedPackIsUnpackedAndItsVideoPlaysOnTheEnginesSurface() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Loads the shipped config, whose address the provider downloads from.
        ConfigReader.load(app, "config-r.ya");
        byte[] video = "served video bytes".getBytes("UTF-8");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG; its width is checked again at the end to prove the texture came from this
        // pack.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File packs = new File(tmp.getRoot(), "livewallpapers");
        packs.mkdirs();
        // The zip sits under livewallpapers/ in the served root, named after the wallpaper, which
        // is where the provider requests it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(packs, "aurora.zip")))) {
            zip.putNextEntry(new ZipEntry("video"));
            zip.write(video);
            zip.putNextEntry(new ZipEntry("shader-textures/glow.png"));
            zip.write(png.toByteArray());
        }
        LoopbackUpdateServer server = new LoopbackUpdateServer(tmp.getRoot(), 18361);
        server.start();
        LiveWallpaperProvider provider = LiveWallpaperProvider.getInstance();
        // Only resolves where the video will be; the file does not exist until the pack has been
        // unpacked.
        Uri videoUri = provider.getVideoUri("aurora");
        File served = new File(videoUri.getPath());
        DataSource source = DataSource.toDataSource(app, videoUri);
        // Robolectric's shadow player rejects a data source that has no registered media info, so
        // the URI is registered before the engine uses it.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The listener records the shadow of the first player the engine creates; the wait loop
        // below ends on it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        try {
            // The wallpaper the user set; the system starts the app's live wallpaper service,
            // creates an engine and gives it its surface.
            AppPrefs.getInstance().putString("live_wallpaper_name", "aurora");
            WallpaperService.Engine engine = Robolectric.setupService(GLWallpaperService.class).onCreateEngine();
            engine.onCreate(engine.getSurfaceHolder());
            engine.onSurfaceCreated(engine.getSurfaceHolder());
            // Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper so
            // work posted back to it runs.
            for (int i = 0; i < 500 && player[0] == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // Stopping the server in finally frees the port even when the service setup throws.
            server.stop();
        }
        assertArrayEquals(video, Files.readAllBytes(served.toPath()));
        assertEquals(source, player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        Bitmap texture = provider.loadBitmap("aurora", "glow");
        assertNotNull(texture);
        assertEquals(4, texture.getWidth());
    }
}
