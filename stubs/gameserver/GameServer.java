/*
 * Stand-in for the game-list server behind ApiInterface.BASE_URL and the download host: a JDK
 * HttpServer on 127.0.0.1. POST /SDK/Games decrypts "data", checks "Sign" against "R" and answers
 * the encrypted list from games.json; any other GET serves a file from www/, paced like a network.
 * The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Run: java gameserver.GameServer <port> [folder holding games.json and www/, default stubs]
 */
package gameserver;

import com.cyjh.cjencrypt.CJEncrypt;
import com.cyjh.cjencrypt.EncryptJni;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    private static final int CHUNK = 16 * 1024;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs"));
        System.out.println("game server on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Port 0 takes a free one: see getAddress() of the result. */
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                if (exchange.getRequestURI().getPath().equals("/SDK/Games")) {
                    games(exchange, new File(folder, "games.json"));
                } else {
                    file(exchange, new File(new File(folder, "www"), exchange.getRequestURI().getPath()));
                }
            } catch (IOException | InterruptedException e) {
                System.err.println("game server: " + e);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void games(HttpExchange exchange, File list) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String plain = crypt(2, query.getOrDefault("data", ""), 0);
        int index = Integer.parseInt(query.getOrDefault("R", "-1"));
        String body;
        if (!plain.isEmpty() && crypt(6, plain, index).equals(query.get("Sign"))) {
            String data = crypt(1, new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8), 0);
            body = "{\"Code\":0,\"Data\":\"" + data + "\",\"Msg\":\"ok\"}";
        } else {
            body = "{\"Code\":1,\"Data\":\"\",\"Msg\":\"sign error\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static String crypt(int type, String source, int index) {
        CJEncrypt request = new CJEncrypt();
        request.setSource(source);
        request.setPurpose(0);
        request.setCryptType(type);
        request.setIndex(index);
        return EncryptJni.getInstance().Encrypt(request, null);
    }

    /** Serves the file, or the part that "Range: bytes=N-[M]" asks for, in paced chunks. */
    private static void file(HttpExchange exchange, File file) throws IOException, InterruptedException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        long length = file.length();
        long from = 0;
        long to = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            from = Long.parseLong(bounds[0]);
            to = bounds[1].isEmpty() ? to : Math.min(to, Long.parseLong(bounds[1]));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("ETag", "\"" + length + "-" + file.lastModified() + "\"");
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(range == null ? 200 : 206, -1);
            return;
        }
        long left = to - from + 1;
        exchange.sendResponseHeaders(range == null ? 200 : 206, left);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[CHUNK];
            int read;
            while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                out.write(buffer, 0, read);
                out.flush();
                left -= read;
                Thread.sleep(20);
            }
        }
    }
}
