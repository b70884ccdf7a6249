/*
 * Loads a typeface from a font provider's results. It picks one entry for the requested style with
 * selectBestEntry and opens that entry's URI read-only through the ContentResolver. If the
 * descriptor resolves to a readable regular file, the typeface is built from that path; otherwise
 * it is built by streaming the descriptor through createTypefaceFromStream. Both the descriptor
 * and the stream are closed on every path. An empty entry array or an IOException yields null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class FileDescriptorTypefaceLoader extends FontProviderTypefaceCreator {
    // Resolves the descriptor to its path; returns null unless it is a regular file.
    private static File getFileFromDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
        File result = null;
        try {
            // Reading the /proc/self/fd link for the descriptor's number gives the path that the
            // descriptor refers to.
            String resolved = Os.readlink("/proc/self/fd/" + parcelFileDescriptor.getFd());
            result = OsConstants.S_ISREG(Os.stat(resolved).st_mode) ? new File(resolved) : null;
        } catch (ErrnoException ignored) {
        }
        return result;
    }

    @Override
    public Typeface loadFromProvider(Context context, FontResolver.FontFileEntry[] providerParams, int bold) {
        Typeface fontTypeface = null;
        // With no entries, nothing is opened and null is returned.
        if (providerParams.length > 0) {
            FontResolver.FontFileEntry selectedEntry = selectBestEntry(providerParams, bold);
            ContentResolver resolver = context.getContentResolver();
            try {
                // Opens read-only with no cancellation signal.
                ParcelFileDescriptor pfd = resolver.openFileDescriptor(selectedEntry.uri, "r", null);
                Throwable throwable = null;
                try {
                    File fontFile = getFileFromDescriptor(pfd);
                    // Falls back to streaming when no path was found or the file cannot be read
                    // directly.
                    if (fontFile != null && fontFile.canRead()) {
                        fontTypeface = Typeface.createFromFile(fontFile);
                    } else {
                        FileInputStream is = new FileInputStream(pfd.getFileDescriptor());
                        Throwable err = null;
                        try {
                            fontTypeface = createTypefaceFromStream(context, is);
                        } catch (Throwable throwable2) {
                            err = throwable2;
                            throw throwable2;
                        } finally {
                            if (err != null) {
                                try {
                                    is.close();
                                } catch (Throwable throwable2) {
                                    err.addSuppressed(throwable2);
                                }
                            } else {
                                is.close();
                            }
                        }
                    }
                } catch (Throwable throwable2) {
                    throwable = throwable2;
                    throw throwable2;
                } finally {
                    if (pfd != null) {
                        if (throwable != null) {
                            try {
                                pfd.close();
                            } catch (Throwable throwable2) {
                                throwable.addSuppressed(throwable2);
                            }
                        } else {
                            pfd.close();
                        }
                    }
                }
            } catch (IOException ignored) {
            }
        }
        return fontTypeface;
    }
}
