package net.vallara.autopilot.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for AutoPilot's config and event server, which cannot be had: a small HTTP/1.0 server
 * on 127.0.0.1 (the bundled autopilot-topics.json's console_url points at it). POST ".../get"
 * answers with the JSON of the config file; POST ".../submit" answers with the submit status
 * (200 unless set) and keeps each body. Other requests give 404.
 */
public final class LoopbackConfigServer {
    private final File configFile;
    private final int port;
    private final List<String> submitted = new ArrayList<>();
    private volatile int submitStatus = 200;
    private ServerSocket socket;
    private Thread thread;

    /** Port 0 picks a free port. */
    public LoopbackConfigServer(File configFile, int port) {
        this.configFile = configFile;
        this.port = port;
    }

    public synchronized void start() throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 8);
        thread = new Thread("LoopbackConfigServer") {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        serve(client);
                    } catch (IOException e) {
                        // closed, or one failed exchange
                    }
                }
            }
        };
        thread.start();
    }

    public synchronized void stop() throws InterruptedException {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        thread.join(5000);
    }

    /** The HTTP status the following submits get. */
    public void setSubmitStatus(int status) {
        submitStatus = status;
    }

    /** The bodies of all submits, oldest first. */
    public synchronized List<String> submitted() {
        return new ArrayList<>(submitted);
    }

    private void serve(Socket client) throws IOException {
        client.setSoTimeout(5000);
        DataInputStream in = new DataInputStream(client.getInputStream());
        String[] request = readLine(in).split(" ");
        int length = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        OutputStream out = client.getOutputStream();
        String path = request.length > 1 ? request[1] : "";
        if (!"POST".equals(request[0])) {
            respond(out, 405, new byte[0]);
        } else if (path.endsWith("/get") && configFile.isFile()) {
            respond(out, 200, readFile(configFile));
        } else if (path.endsWith("/submit")) {
            synchronized (this) {
                submitted.add(new String(body, "UTF-8"));
            }
            respond(out, submitStatus, "{}".getBytes("UTF-8"));
        } else {
            respond(out, 404, new byte[0]);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    private static void respond(OutputStream out, int status, byte[] body) throws IOException {
        String head = "HTTP/1.0 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes("ISO-8859-1"));
        out.write(body);
        out.flush();
    }
}
