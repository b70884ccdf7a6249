package com.cyroza.engine.server;

import android.util.Base64;

import com.cyroza.engine.util.crypto.CipherHolder;
import com.cyroza.engine.util.hash.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * STAND-IN for the engine's update and config servers, which cannot be had: a small HTTP/1.0
 * server on 127.0.0.1 that answers GET requests with files from a folder, in the layout the
 * updaters request (the engine's URLs in avl.conf point at this machine):
 * <pre>
 * api/sdk/update/version/V/channel/C          config package (zip with avl.conf); when the file is
 *                                              missing the answer is "Latest: 1" (up to date)
 * avl_antiy/CHANNEL/engine/[CPU/]total.conf   engine library update list (see PkgList)
 * avl_antiy/CHANNEL/siglib/total.conf         signature library / rule package update list
 * description/NAME                            JSON descriptions of a virus name
 * </pre>
 * A config package is sent with the headers "Latest: 0" and "MD5" (Base64 of the CipherHolder
 * encryption of the file's hex MD5), as AvlConfUpdater expects. Other missing files give 404.
 */
public final class LoopbackUpdateServer {

    private final File root;
    private final int port;
    private ServerSocket socket;
    private Thread thread;

    /** Port 0 picks a free port. */
    public LoopbackUpdateServer(File root, int port) {
        this.root = root;
        this.port = port;
    }

    public final synchronized void start() throws IOException {
        socket = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        thread = new Thread("LoopbackUpdateServer") {
            @Override
            public void run() {
                // Ends when stop() closes the socket.
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        try {
                            serve(client);
                        } finally {
                            client.close();
                        }
                    } catch (IOException e) {
                        // closed, or one failed exchange
                    }
                }
            }
        };
        thread.start();
    }

    public final int getPort() {
        return socket.getLocalPort();
    }

    public final synchronized void stop() throws InterruptedException {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        thread.join(5000);
    }

    private void serve(Socket client) throws IOException {
        client.setSoTimeout(5000);
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
        String requestLine = in.readLine();
        // Headers are read and ignored, at most 100 lines.
        for (int i = 0; i < 100; i++) {
            String line = in.readLine();
            if (line == null || line.isEmpty()) {
                break;
            }
        }
        OutputStream out = client.getOutputStream();
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length < 2 || !"GET".equals(parts[0])) {
            respond(out, "405 Method Not Allowed", "", null);
            return;
        }
        String path;
        try {
            path = new URI(parts[1]).getPath();
        } catch (URISyntaxException e) {
            respond(out, "400 Bad Request", "", null);
            return;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        File file = new File(root, path);
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        boolean confRequest = path.startsWith("api/sdk/update/");
        if (inside && file.isFile()) {
            String headers = "Content-Type: " + (path.endsWith(".zip") || confRequest
                    ? "application/octet-stream" : "text/plain; charset=utf-8") + "\r\n";
            if (confRequest) {
                headers += "Latest: 0\r\nMD5: " + encryptedMd5(file) + "\r\n"
                        + "Content-Disposition: attachment; filename=\"" + file.getName() + "\"\r\n";
            }
            respond(out, "200 OK", headers, file);
        } else if (confRequest) {
            respond(out, "200 OK", "Latest: 1\r\n", null);
        } else {
            respond(out, "404 Not Found", "", null);
        }
    }

    private static String encryptedMd5(File file) throws IOException {
        try {
            byte[] enc = CipherHolder.getInstance().encrypt(HashUtils.fileMd5(file.getPath()).getBytes("UTF-8"));
            return Base64.encodeToString(enc, Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void respond(OutputStream out, String status, String headers, File body) throws IOException {
        long length = body == null ? 0 : body.length();
        String head = "HTTP/1.0 " + status + "\r\n" + headers + "Content-Length: " + length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes("ISO-8859-1"));
        if (body != null) {
            InputStream in = new FileInputStream(body);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
        }
        out.flush();
    }
}
