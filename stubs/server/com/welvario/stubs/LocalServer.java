// Base of the replacement servers and stand-ins here: a JDK HTTP server on 127.0.0.1, on a port the system picks.
package com.welvario.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

abstract class LocalServer {

    final HttpServer server;

    LocalServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
    }

    abstract void handle(HttpExchange ex) throws IOException;

    @SuppressWarnings("unchecked")
    <T extends LocalServer> T started() {
        server.start();
        return (T) this;
    }

    /** The address as 127.0.0.1:<port>. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The base URL that the app's setting points at. */
    public String url() {
        return "http://" + address() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A request body as trimmed UTF-8 text. */
    static String read(InputStream is) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = is.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
    }
}
