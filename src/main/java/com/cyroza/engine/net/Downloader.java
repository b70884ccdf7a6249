/*
 * Fetches a URL through the given executor, streams the body into a ".part" file in the work
 * directory, then moves that file onto the target. The move is a rename or, if that fails, a copy
 * beside the target followed by a rename there. The staging file is deleted on every path, and the
 * body is released whenever a response arrived.
 */
package com.cyroza.engine.net;

import com.cyroza.engine.net.http.HttpExecutor;
import com.cyroza.engine.net.request.DownloadRequest;
import com.cyroza.engine.net.response.HttpBody;
import com.cyroza.engine.net.response.HttpResponse;
import com.cyroza.engine.util.FileUtils;
import com.cyroza.engine.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads a URL into a file through a staging file in the work directory; built by
 * DownloaderBuilder.
 */
public final class Downloader {

    private final File directory;
    private final HttpExecutor client;

    Downloader(File directory, HttpExecutor client) {
        this.directory = directory;
        this.client = client;
    }

    /**
     * True when the status was 200 and the whole body was written to target. Progress is
     * reported as bytes read over Content-Length (only when the length is known), ending at 1.
     */
    public final boolean download(String url, File target, DownloadProgressListener listener) {
        // The staging file takes the target's name plus ".part", so a target named rules.pkg is
        // staged as rules.pkg.part in the work directory.
        File staging = new File(directory, target.getName() + ".part");
        HttpBody body = null;
        FileOutputStream out = null;
        try {
            HttpResponse response = client.execute(new DownloadRequest(url));
            body = response.getBody();
            // A non-200 status returns false before anything is written, even when an error body
            // came back; the finally block still releases that body.
            if (response.getStatusCode() != 200 || body.getContent() == null) {
                return false;
            }
            long length = body.getContentLength();
            InputStream in = body.getContent();
            out = new FileOutputStream(staging);
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                // Progress is skipped when Content-Length is unknown (-1) or zero. For example,
                // 4096 of 16384 bytes reports 0.25, and min caps the value at 1 if more bytes
                // arrive than were announced.
                if (listener != null && length > 0) {
                    listener.onProgress(Math.min(1f, done / (float) length));
                }
            }
            // The stream is closed and nulled before the move so the data is on disk and the
            // finally block does not close it a second time.
            out.close();
            out = null;
            // File.renameTo can fail, for example across file systems, so moveAcross copies the
            // data instead.
            if (!staging.renameTo(target) && !moveAcross(staging, target)) {
                return false;
            }
            if (listener != null) {
                listener.onProgress(1f);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
            if (body != null) {
                body.release();
            }
            // This runs on every path; after a successful rename the staging file is already gone,
            // so the delete then removes nothing.
            staging.delete();
        }
    }

    /**
     * Makes a uniquely named temp file in the target's own directory and copies into it, so the
     * last step is a rename within one directory. An IOException from createTempFile reaches
     * download, which returns false.
     */
    private static boolean moveAcross(File from, File target) throws IOException {
        File sibling = File.createTempFile(target.getName() + ".part", null, target.getAbsoluteFile().getParentFile());
        if (!FileUtils.copy(from, sibling)) {
            sibling.delete();
            return false;
        }
        if (sibling.renameTo(target)) {
            return true;
        }
        // A rename onto an existing file can fail, so the old target is deleted before the second
        // try.
        target.delete();
        if (sibling.renameTo(target)) {
            return true;
        }
        sibling.delete();
        return false;
    }
}
