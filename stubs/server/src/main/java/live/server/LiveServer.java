/*
 * Stand-in for the app's own server, which cannot be had: it answers the paths the app's Retrofit
 * services name, in the shapes their beans parse, computing each answer from what it was sent and
 * what it holds in memory. Run it alone with `java live.server.LiveServer [port]`.
 */
package live.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class LiveServer {
    /** Answers one path from the request's parameters. */
    public interface Handler {
        Object handle(Request request) throws Fail;
    }

    /** Answers one web page (text/html) from the request's parameters. */
    public interface PageHandler {
        String page(Request request);
    }

    /** An answer that is not a success: the app shows its message. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A list answer: the items, and their total count where the app reads one. */
    public static class ListResult {
        final Object data;
        final int countNum;
        /** Fields a list answer carries beside its items (a rank list's total), or none. */
        final Map<String, Object> beside;

        public ListResult(java.util.Collection<?> data) {
            this(data, null);
        }

        public ListResult(java.util.Collection<?> data, Map<String, Object> beside) {
            this.data = data;
            this.countNum = data.size();
            this.beside = beside;
        }

        /** One object as the data, with fields beside it (a message the screen shows). */
        public ListResult(Map<String, Object> data, Map<String, Object> beside) {
            this.data = data;
            this.countNum = 1;
            this.beside = beside;
        }
    }

    /**
     * The IM service the app's server sends messages and notices through (the real one calls the IM
     * cloud's REST interface). The host that runs the app joins it to the IM service the app uses;
     * until then nothing is sent.
     */
    public interface ImCloud {
        /** Brings a custom message, the app's JSON as its data, from sender into the group. */
        void toGroup(String group, String sender, String json);

        /**
         * Brings a custom message, the app's JSON as its data, from sender to receiver (C2C): into
         * both accounts' conversations, the receiver's unread, kept until it logs in.
         */
        void toUser(String receiver, String sender, String json);

        /** Brings a group system notice (custom info), userData as its user data, into the group. */
        void systemToGroup(String group, String userData);

        /**
         * Brings a group system notice (custom info) into the group for the members named alone,
         * kept for one not logged in until it logs in.
         */
        void systemToMembers(String group, java.util.List<String> members, String userData);

        /** Sets an account's profile (nickname and face), as the server imports an account. */
        void profile(String identifier, String nickname, String face);

        /** Makes a group with its name and owner, its first member, or names it again. */
        void group(String group, String name, String owner);

        /** Adds a member to the group, or (in false) takes one out. */
        void member(String group, String member, boolean in);

        /** Dismisses the group. */
        void dismiss(String group);
    }

    /** The parameters of a request: its query and its form body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final LiveServer server;
        /** The logged-in user the app sends each request as (its uid header), or null. */
        public final String user;
        private final Map<String, byte[]> files;

        Request(String path, Map<String, String> params, Map<String, byte[]> files, LiveServer server, String user) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.server = server;
            this.user = user;
        }

        /** Keeps an uploaded file part ("name:size") as dir/name and gives its address. */
        public String keep(String dir, String part) {
            String path = dir + "/" + part.substring(0, part.lastIndexOf(':'));
            byte[] bytes = files.get(part);
            if (bytes != null) {
                server.kept.put(normalize(path), bytes);
            }
            return server.url() + path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String otherwise) {
            String value = params.get(name);
            return value == null ? otherwise : value;
        }

        public String require(String name) throws Fail {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail(400, "缺少参数 " + name);
            }
            return value;
        }

        public int number(String name) throws Fail {
            try {
                return Integer.parseInt(require(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误 " + name);
            }
        }
    }

    private static LiveServer shared;

    /** One server for the whole process, started on a free port at first use. */
    public static synchronized LiveServer shared() {
        if (shared == null) {
            try {
                shared = new LiveServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public final State state = new State();
    final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, PageHandler> pages = new HashMap<>();
    /** Uploaded files by their path, answered as they came. */
    private final Map<String, byte[]> kept = new ConcurrentHashMap<>();
    private final HttpServer http;
    private volatile ImCloud im;

    public LiveServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        StartPaths.register(this);
        WebPages.register(this);
        AlbumPaths.register(this);
        RacePaths.register(this);
        TaskPaths.register(this);
        SharePaths.register(this);
        SettingPaths.register(this);
        HomePaths.register(this);
        RoomPaths.register(this);
        RoomScreenPaths.register(this);
        GuildPaths.register(this);
        RedEnvelopePaths.register(this);
        ChatPaths.register(this);
        GiftPaths.register(this);
        PkPaths.register(this);
        LinkMicPaths.register(this);
        MomentPaths.register(this);
        GamePaths.register(this);
        UserPaths.register(this);
        WalletPaths.register(this);
        FansRankPaths.register(this);
        FamilyPaths.register(this);
        FlowerPaths.register(this);
        RoomRestPaths.register(this);
    }

    public void joinIm(ImCloud im) {
        this.im = im;
    }

    /** Tells the IM cloud something, once IM is joined. */
    void im(java.util.function.Consumer<ImCloud> call) {
        ImCloud cloud = im;
        if (cloud != null) {
            call.accept(cloud);
        }
    }

    /** Sends {userAction, actionParam} from sender into a group, once IM is joined. */
    void sendToGroup(String group, String sender, int userAction, Object actionParam) {
        sendToGroup(group, sender, userAction, "actionParam", actionParam);
    }

    /** The same, with the param under the name the app reads for that action (a talk's talkParam). */
    void sendToGroup(String group, String sender, int userAction, String paramName, Object actionParam) {
        ImCloud cloud = im;
        if (cloud == null) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("userAction", userAction);
        message.addProperty(paramName, gson.toJson(actionParam));
        cloud.toGroup(group, sender, message.toString());
    }

    /** Sends {userAction, value} from sender to receiver as a C2C custom message, once IM is joined. */
    void sendC2C(String sender, String receiver, int userAction, Object value) {
        JsonObject message = new JsonObject();
        message.addProperty("userAction", userAction);
        message.add("value", gson.toJsonTree(value));
        im(cloud -> cloud.toUser(receiver, sender, message.toString()));
    }

    /**
     * Sends a group system notice (custom info) into a group, its user data as given (a guild
     * group's JSON), once IM is joined.
     */
    void sendGroupSystem(String group, String userData) {
        im(cloud -> cloud.systemToGroup(group, userData));
    }

    /** Sends {userAction, value} as a group system notice (custom info) to the members named alone, once each. */
    void sendGroupSystem(String group, int userAction, Object value, String... members) {
        JsonObject notice = new JsonObject();
        notice.addProperty("userAction", userAction);
        notice.add("value", gson.toJsonTree(value));
        im(cloud -> cloud.systemToMembers(group,
                new java.util.ArrayList<>(new java.util.LinkedHashSet<>(java.util.Arrays.asList(members))), notice.toString()));
    }

    /**
     * Sends a notice {type, msgBody} as the room's and the app-wide group read it: its JSON in
     * Base64, msgBody as JSON text.
     */
    void sendGroupNotice(String group, String type, Object msgBody) {
        JsonObject notice = new JsonObject();
        notice.addProperty("type", type);
        notice.addProperty("msgBody", gson.toJson(msgBody));
        sendGroupSystem(group, Base64.getEncoder().encodeToString(notice.toString().getBytes(StandardCharsets.UTF_8)));
    }

    public void on(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /**
     * Serves a statistics path: counts each report of its user (uid) under the path and the kind
     * its fields name, and answers an empty list (some callers read a list answer).
     */
    public void statistic(String path, String... kinds) {
        on(path, request -> {
            StringBuilder kind = new StringBuilder(path);
            for (String field : kinds) {
                kind.append(' ').append(request.get(field, ""));
            }
            state.statistics.computeIfAbsent(StartPaths.user(request).uid, uid -> new HashMap<>())
                    .merge(kind.toString(), 1, Integer::sum);
            return new ListResult(new java.util.ArrayList<>());
        });
    }

    /** Registers a web page, answered as HTML instead of JSON. */
    public void onPage(String path, PageHandler handler) {
        pages.put(normalize(path), handler);
    }

    public LiveServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base address the app's setting points at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = normalize(exchange.getRequestURI().getPath());
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(exchange.getRequestBody());
        String user = exchange.getRequestHeaders().getFirst("uid");
        byte[] file = kept.get(path);
        if (file != null) {
            String fileType = URLConnection.guessContentTypeFromName(path);
            send(exchange, 200, fileType == null ? "application/octet-stream" : fileType, file);
            return;
        }
        Map<String, byte[]> files = new HashMap<>();
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, params, files);
        }
        PageHandler page = pages.get(path);
        if (page != null) {
            String html;
            synchronized (state) {
                html = page.page(new Request(path, params, files, this, user));
            }
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Handler handler = routes.get(path);
        JsonObject answer = new JsonObject();
        int status = 200;
        if (handler == null) {
            status = 404;
            answer.addProperty("code", 404);
            answer.addProperty("message", "no such path: " + path);
        } else {
            try {
                Object data;
                synchronized (state) {
                    RacePaths.endRaces(this);
                    RoomPaths.endMutes(this);
                    GuildPaths.endMutes(this);
                    PkPaths.endPks(this);
                    data = handler.handle(new Request(path, params, files, this, user));
                }
                answer.addProperty("code", 200);
                answer.addProperty("message", "success");
                if (data instanceof ListResult) {
                    answer.add("data", gson.toJsonTree(((ListResult) data).data));
                    answer.addProperty("countNum", ((ListResult) data).countNum);
                    if (((ListResult) data).beside != null) {
                        for (Map.Entry<String, Object> field : ((ListResult) data).beside.entrySet()) {
                            answer.add(field.getKey(), gson.toJsonTree(field.getValue()));
                        }
                    }
                } else {
                    answer.add("data", gson.toJsonTree(data == null ? new JsonObject() : data));
                }
            } catch (Fail fail) {
                answer.addProperty("code", fail.code);
                answer.addProperty("message", fail.getMessage());
            }
        }
        byte[] json = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        String encodings = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (encodings != null && encodings.contains("gzip")) {
            // A client that asks for gzip gets the answer compressed, as a web server does.
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(zipped)) {
                zip.write(json);
            }
            json = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        send(exchange, status, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    public static void main(String[] args) throws IOException {
        LiveServer server = new LiveServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(server.url());
    }
}
