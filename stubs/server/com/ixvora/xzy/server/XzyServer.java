package com.ixvora.xzy.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's own backend (Constants2.API_URL, every path of api/ApiService), which
 * can't be had here: an okhttp MockWebServer on 127.0.0.1 with one Dispatcher over the in-memory
 * records of {@link Store}, seeded from xzy-server.json. start() runs it once (once per class
 * loader, that is per Robolectric sandbox) and sets the system property xzy.api.url that
 * RetrofitProvider reads. Each call is printed with its parameters; paths under img/ and video/
 * answer a small placeholder picture.
 */
public final class XzyServer {

    private static MockWebServer server;
    private static Store store;
    private static String seed;
    private static byte[] picture;
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());

    private XzyServer() {
    }

    /** Starts the stand-in (once), points xzy.api.url at it and returns its URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                QUIET.setLevel(Level.WARNING);
                MockWebServer web = new MockWebServer();
                web.start(InetAddress.getByName("127.0.0.1"), 0);
                String url = web.url("/").toString();
                InputStream in = XzyServer.class.getResourceAsStream("/xzy-server.json");
                seed = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace("${base}", url);
                store = new Store(seed, url);
                web.setDispatcher(new Dispatcher() {
                    @Override
                    public MockResponse dispatch(RecordedRequest request) {
                        return answer(request);
                    }
                });
                server = web;
                System.setProperty("xzy.api.url", url);
            } catch (IOException e) {
                throw new IllegalStateException("server stand-in did not start", e);
            }
        }
        return server.url("/").toString();
    }

    /** Starts the stand-in if needed and puts its records back as seeded (codes and tokens too). */
    public static synchronized void reset() {
        String url = start();
        try {
            store = new Store(seed, url);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last code getCode sent to this phone (the text message the user would read), or null. */
    public static String lastCode(String phone) {
        start();
        return store.codes.get(phone);
    }

    /** The live records of one kind (as in xzy-server.json), for a test to read or arrange. */
    public static List<ObjectNode> records(String kind) {
        start();
        return store.kind(kind);
    }

    private static MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        if (path.startsWith("img/") || path.startsWith("video/")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(picture()));
        }
        Map<String, String> params = new LinkedHashMap<>();
        List<String> files = new ArrayList<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name) == null ? "" : url.queryParameter(name));
        }
        String type = request.getHeader("Content-Type") == null ? "" : request.getHeader("Content-Type");
        byte[] body = request.getBody().readByteArray();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        }
        String userId = request.getHeader("http-user-id");
        String token = request.getHeader("http-token");
        System.out.println("[server] " + request.getMethod() + " /" + path + " " + params
                + (files.isEmpty() ? "" : " files=" + files) + (userId == null || userId.isEmpty() ? "" : " user=" + userId));
        String json;
        synchronized (XzyServer.class) {
            json = store.handle(path, params, files, userId, token);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json);
    }

    private static void readForm(String body, Map<String, String> params) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(name, params.containsKey(name) ? params.get(name) + "," + value : value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    /** Text parts become parameters; file parts are only recorded by their file names. */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> params, List<String> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String head = part.substring(0, split);
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int fileAt = head.indexOf("filename=\"");
            if (fileAt >= 0) {
                files.add(head.substring(fileAt + 10, head.indexOf('"', fileAt + 10)));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static synchronized byte[] picture() {
        if (picture == null) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    image.setRGB(x, y, 0xB0BEC5);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            picture = out.toByteArray();
        }
        return picture;
    }
}
