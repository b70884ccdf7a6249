/*
 * Copies a raw font resource into a uniquely named cache file, maps that file read-only into
 * memory, deletes the file and returns the buffer. A content Uri can also be mapped directly,
 * without a copy. createTempFile picks the name, copyResource and copyStream fill the file,
 * mapFile maps it, and closeQuietly absorbs close errors. IOExceptions become a null or false
 * result instead of propagating.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFileUtils {
    public static File createTempFile(Context context) {
        // Process and thread ids keep concurrent callers apart. For example, pid 1234 and tid 1240
        // give .font1234-1240-0, then -1, and so on.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        int attempt = 0;
        // createNewFile atomically refuses an existing name, so suffixes 0 to 99 are tried in
        // turn. An IOException also moves on to the next suffix, and null is returned once all 100
        // attempts fail.
        while (attempt < 100) {
            File tempFile = new File(context.getCacheDir(), prefix + attempt);
            try {
                if (tempFile.createNewFile()) {
                    return tempFile;
                }
                attempt++;
            } catch (IOException ignored) {
                attempt++;
            }
        }
        return null;
    }

    private static ByteBuffer mapFile(File file) {
        // Try-with-resources closes the stream and its channel. Under FileChannel.map a mapping
        // stays valid after its channel closes, so the returned buffer remains usable.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            FileChannel channel = fileInputStream.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
        } catch (IOException e) {
            return null;
        }
    }

    public static ByteBuffer mapUri(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        // The null third argument is the CancellationSignal, so this open cannot be cancelled. A
        // null descriptor gives null, and so does any IOException, including one thrown while
        // closing.
        try (ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (openFileDescriptor == null) {
                return null;
            }
            try (FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor())) {
                FileChannel channel = fileInputStream.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The int is a raw resource id. The finally block deletes the temp file whether or not copying
     * and mapping succeeded. A mapping taken before the delete keeps its pages under Linux unlink
     * semantics.
     */
    public static ByteBuffer loadFontBuffer(Context context, Resources resources, int i) {
        ByteBuffer byteBuffer = null;
        File tempFile = createTempFile(context);
        if (tempFile != null) {
            try {
                if (copyResource(tempFile, resources, i)) {
                    return mapFile(tempFile);
                }
            } finally {
                tempFile.delete();
            }
        }
        // Null is returned when no temp file could be created, when the copy failed, or when
        // mapping failed.
        return byteBuffer;
    }

    public static boolean copyStream(File file, InputStream inputStream) {
        FileOutputStream fileOutputStream = null;
        try {
            // Passing append=false truncates the file, so it holds only this stream's bytes even
            // if it already had content.
            fileOutputStream = new FileOutputStream(file, false);
            byte[] bArr = new byte[1024];
            while (true) {
                // Copies 1024-byte chunks until read returns -1 at end of stream. The input stream
                // stays open here because the caller owns it.
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil",
                  "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            // Runs on success and on failure. If the FileOutputStream constructor threw, the
            // stream is still null, and closeQuietly skips it.
            closeQuietly(fileOutputStream);
        }
    }

    public static boolean copyResource(File file, Resources resources, int i) {
        boolean copyStream;
        InputStream inputStream = null;
        try {
            // A bad id throws Resources.NotFoundException, which is unchecked. It propagates after
            // this finally block runs, and loadFontBuffer's finally still deletes the temp file.
            inputStream = resources.openRawResource(i);
            copyStream = copyStream(file, inputStream);
        } finally {
            closeQuietly(inputStream);
        }
        return copyStream;
    }

    /**
     * A failing close is ignored, so cleanup never replaces the caller's real result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
