// Stands in for the app's API server (admin.example), which can't be had here: the update check and the file uploads.
// Run: java stubs/backend/Backend.java [version]; listens on 127.0.0.1:80. Without an argument the version is read from the file "version" beside this one.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    static final String FILE_HOST = "http://admin.example/files/";
    static final AtomicInteger counter = new AtomicInteger();
    static String versionArg;
    static Path versionFile;
    static Path uploads;

    public static void main(String[] args) throws Exception {
        versionArg = args.length > 0 ? args[0] : null;
        versionFile = Paths.get(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolveSibling("version");
        uploads = Files.createTempDirectory("backend-uploads");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/Api/Access/userversion", Backend::version);
        server.createContext("/index.php/Api/File/uploadimg", Backend::upload);
        server.createContext("/index.php/Api/File/upload", Backend::upload);
        server.createContext("/files/", Backend::file);
        server.start();
        System.out.println("Backend on http://127.0.0.1:80, version " + version() + ", uploads in " + uploads);
    }

    static int version() throws IOException {
        String text = versionArg != null ? versionArg : new String(Files.readAllBytes(versionFile), StandardCharsets.UTF_8);
        return Integer.parseInt(text.trim());
    }

    static void version(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/Api/Access/userversion")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        json(ex, "{\"errcode\":0,\"errmsg\":\"\",\"data\":{\"version\":" + version()
                + ",\"url\":\"http://admin.example/apk/shanwo_user.apk\"}}");
    }

    static void upload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.equals("/index.php/Api/File/uploadimg") && !path.equals("/index.php/Api/File/upload")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.startsWith("multipart/form-data") || !b.find()) {
            json(ex, "{\"errcode\":1,\"errmsg\":\"not a multipart/form-data request\",\"data\":\"\"}");
            return;
        }
        String boundary = b.group(1) != null ? b.group(1) : b.group(2);
        String name = store(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        if (name == null) {
            json(ex, "{\"errcode\":1,\"errmsg\":\"no file_single part\",\"data\":\"\"}");
        } else {
            json(ex, "{\"errcode\":0,\"errmsg\":\"\",\"data\":{\"url\":\"" + FILE_HOST + name + "\"}}");
        }
    }

    // Finds the part named file_single, stores its content and gives the stored name, or null.
    static String store(byte[] body, byte[] delimiter) throws IOException {
        byte[] first = new byte[delimiter.length - 2];
        System.arraycopy(delimiter, 2, first, 0, first.length);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            return null;
        }
        pos += first.length;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headersStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos) + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int end = indexOf(body, delimiter, headersEnd);
            if (headersStart < 2 || headersEnd < 0 || end < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher partName = Pattern.compile("(?i)content-disposition:[^\r\n]*;\\s*name=\"([^\"]*)\"").matcher(headers);
            if (partName.find() && partName.group(1).equals("file_single")) {
                Matcher fileName = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(headers);
                String original = fileName.find() ? fileName.group(1) : "file";
                original = original.substring(Math.max(original.lastIndexOf('/'), original.lastIndexOf('\\')) + 1);
                String stored = counter.incrementAndGet() + "_" + original.replaceAll("[^A-Za-z0-9._-]", "_");
                Path file = uploads.resolve(stored);
                Files.write(file, java.util.Arrays.copyOfRange(body, headersEnd + 4, end));
                return stored;
            }
            pos = end + delimiter.length;
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path file = uploads.resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
