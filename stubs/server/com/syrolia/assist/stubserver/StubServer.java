/*
 * Replacement server (not the app's code): stands in for the app's own hosts (the manager, news, update and
 * WeChat sign-in hosts of com.syrolia.assist.api.MobileApiConstants and com.seldeno.next.api.Api), which
 * can't be reached from here. A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that
 * answers only the endpoints the app's jobs call, in the JSON shapes of the response beans, from the data
 * files in stubs/server/data. Point the app at it with -Dassist.api.host=http://127.0.0.1:PORT/
 */
package com.syrolia.assist.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** The port the start command and the tests use. */
    public static final int PORT = 8931;

    private static final Gson GSON = new Gson();
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer server;
    private final File data;
    private final File assets;
    private final String base;
    // per device and news category: the next page to hand out
    private final Map<String, Integer> newsCursor = new ConcurrentHashMap<>();
    // per device: the SIM plan last put
    private final Map<String, JsonObject> simPlans = new ConcurrentHashMap<>();
    // per account id: the user signed in through useraccount/GetWXLogin
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    private StubServer(int port, File data, File assets) throws IOException {
        this.data = data;
        this.assets = assets;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts the server on 127.0.0.1:port (0 picks a free port), serving stubs/server/data and the
     * app's src/main/assets below the working directory (the project root).
     */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port, new File("stubs/server/data"), new File("src/main/assets"));
        stub.server.start();
        System.out.println("stub server: " + stub.base);
        return stub;
    }

    private static StubServer shared;

    /**
     * For tests: one server per class loader (a Robolectric sandbox), on a free port, never stopped, with
     * assist.api.host pointing at it. MobileApi keeps one client per host id, so its host must not change.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
        }
        System.setProperty("assist.api.host", shared.getHost());
        return shared;
    }

    public static void main(String[] args) throws IOException {
        // runs until the process is stopped (the server's dispatcher thread keeps the JVM alive)
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    /** The value for the system property assist.api.host, e.g. http://127.0.0.1:8931/ */
    public String getHost() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> q = params(exchange);
            String key = path.toLowerCase();
            if (key.startsWith("update/") || key.startsWith("clean/") || key.startsWith("img/")) {
                File dir = key.startsWith("clean/") ? assets : data;
                String name = key.startsWith("clean/") ? path.substring("clean/".length()) : path;
                sendFile(exchange, new File(dir, name));
            } else if (key.startsWith("news/")) {
                sendNewsPage(exchange, path.substring("news/".length()));
            } else {
                JsonElement answer = answer(key, q);
                if (answer == null) {
                    System.out.println("stub server: no such endpoint " + path);
                    send(exchange, 404, "application/json", "{\"status\":404,\"msg\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The JSON answer of an API endpoint (path in lower case), or null when it is not one. */
    private JsonElement answer(String path, Map<String, String> q) throws IOException {
        String device = q.containsKey("androidId") ? q.get("androidId") : String.valueOf(q.get("imei"));
        switch (path) {
            case "adapi/get":
                return news(device + "/" + q.get("category"), q.get("keyword"));
            case "report/getverup":
                return upgrade(q.get("packName"), q.get("verCode"));
            case "phonekeeper/putflowpackage": {
                JsonObject plan = new JsonObject();
                plan.addProperty("monthlyFlowSet", q.get("monthlyFlowSet"));
                plan.addProperty("dinnerStartDay", q.get("dinnerStartDay"));
                plan.addProperty("addressArea", q.get("addressArea"));
                plan.addProperty("operators", q.get("operator"));
                simPlans.put(device, plan);
                return ok();
            }
            case "phonekeeper/getflowpackage":
                return ok("detail", simPlans.get(device));
            case "cleanmaster/getcleanpathfile":
                return cleanRules(q.get("MD5"));
            case "phonekeeper/gethistorygarbagedescribelist": {
                JsonElement list = json("manager.json").getAsJsonObject("history").get(String.valueOf(q.get("type")));
                return ok("list", list == null ? new JsonArray() : list);
            }
            case "faster/wapfaster":
                return ok("apkList", page(json("manager.json").getAsJsonArray("links"), number(q.get("currPage"), 1), number(q.get("pageSize"), 50)));
            case "appkeeper/getcommonswitch": {
                JsonElement value = json("manager.json").getAsJsonObject("switches").get(String.valueOf(q.get("name")));
                JsonObject detail = new JsonObject();
                detail.addProperty("name", q.get("name"));
                detail.addProperty("status", value == null ? 0 : value.getAsInt());
                return ok("detail", detail);
            }
            case "phonekeeper/getmainpagenavinfo":
                return ok("detail", json("manager.json").get("nav"));
            case "adconfig/getconfig":
                return ok("detail", json("manager.json").getAsJsonObject("newsConfig").get(String.valueOf(q.get("classCode"))));
            case "appmarket/getbootpage":
                return ok("detail", json("manager.json").get("splash"));
            case "adsswitch/getswitch": {
                JsonObject detail = json("ads.json").getAsJsonObject("switch").deepCopy();
                detail.addProperty("adsCode", q.get("adsCode"));
                return ok("detail", detail);
            }
            case "adconfig/gethotnewsadconfig": {
                JsonArray configs = new JsonArray();
                for (JsonElement config : json("ads.json").getAsJsonArray("hotNews")) {
                    String adCode = q.get("adCode");
                    if (adCode == null || adCode.isEmpty() || adCode.equals(config.getAsJsonObject().get("adCode").getAsString())) {
                        configs.add(config);
                    }
                }
                return configs;
            }
            case "topicon/gettopiconlistv2": {
                JsonElement icons = json("ads.json").getAsJsonObject("icons").get(String.valueOf(q.get("PageKey")));
                JsonObject answer = ok("iconList", icons == null ? new JsonArray() : icons);
                answer.addProperty("resource", 0);
                return answer;
            }
            case "stat/wapstatistics":
            case "stat/adverlog":
            case "stat/operatelog":
            case "stat/operatetimelog":
            case "stat/pagereport":
            case "adapi/report":
                System.out.println("stub server: report " + path + " " + q);
                JsonObject logged = ok();
                logged.addProperty("message", "ok");
                return logged;
            case "sns/oauth2/access_token": {
                // the WeChat user of a login code: ids built from the code
                JsonObject token = new JsonObject();
                // Unlike WeChat, where openid and unionid identify the user and stay the same
                // across sign-ins, here they are built from the login code, so each fresh code
                // looks like a new user. For example, code abc gives openid-abc and
                // union-openid-abc. The token is never checked afterwards.
                token.addProperty("access_token", "local-token-" + q.get("code"));
                token.addProperty("expires_in", 7200);
                token.addProperty("refresh_token", "local-refresh");
                token.addProperty("openid", "openid-" + q.get("code"));
                token.addProperty("scope", "snsapi_userinfo");
                token.addProperty("unionid", "union-openid-" + q.get("code"));
                return token;
            }
            case "sns/userinfo": {
                // WeChat's userinfo answers for the user the access token belongs to and rejects
                // an invalid token. Here access_token is ignored: every caller gets the same
                // profile from manager.json, and only openid and unionid come from the request.
                // With openid-abc the unionid becomes union-openid-abc, which matches the
                // access_token answer.
                JsonObject user = json("manager.json").getAsJsonObject("signIn").getAsJsonObject("wxUser").deepCopy();
                user.addProperty("openid", q.get("openid"));
                user.addProperty("unionid", "union-" + q.get("openid"));
                return user;
            }
            case "useraccount/getwxlogin": {
                // the request's WeChat user, with the account's age and address (province-city-district, as the
                // profile screen reads it) from the data file
                JsonObject account = json("manager.json").getAsJsonObject("signIn").getAsJsonObject("account");
                JsonObject user = new JsonObject();
                user.addProperty("soleID", "local-" + q.get("unionid"));
                user.addProperty("headImg", q.get("headimg"));
                user.addProperty("nickName", q.get("nickname"));
                user.addProperty("sex", number(q.get("sex"), -1));
                user.add("age", account.get("age"));
                user.add("address", account.get("address"));
                users.put(user.get("soleID").getAsString(), user);
                return ok("detail", user);
            }
            case "useraccount/getuserdetails":
                return ok("detail", users.get(String.valueOf(q.get("soleid"))));
            default:
                return null;
        }
    }

    /**
     * One page of the news data file. A numeric keyword asks for that page (from 1); otherwise each call
     * from a device hands out its next page of the category, and after the last page it starts again.
     */
    private JsonObject news(String cursorKey, String keyword) throws IOException {
        JsonObject file = json("news.json");
        JsonArray articles = file.getAsJsonArray("articles");
        int size = file.get("pageSize").getAsInt();
        int pages = Math.max(1, (articles.size() + size - 1) / size);
        int page = number(keyword, 0);
        if (page < 1) {
            page = newsCursor.getOrDefault(cursorKey, 1);
            newsCursor.put(cursorKey, page % pages + 1);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("state", true);
        answer.addProperty("hasMore", page < pages);
        answer.add("data", page(articles, page, size));
        return answer;
    }

    /** The version file's APK when it is newer than the caller's verCode, else an empty list. */
    private JsonObject upgrade(String packName, String verCode) throws IOException {
        JsonObject version = json("version.json");
        JsonArray apkList = new JsonArray();
        if (version.get("packName").getAsString().equals(packName) && number(verCode, 0) < version.get("verCode").getAsInt()) {
            File apk = new File(data, version.get("apk").getAsString());
            JsonObject entry = new JsonObject();
            entry.addProperty("url", base + version.get("apk").getAsString());
            entry.addProperty("md5", md5(apk));
            entry.addProperty("verName", version.get("verName").getAsString());
            entry.addProperty("verCode", version.get("verCode").getAsString());
            entry.addProperty("content", version.get("content").getAsString());
            entry.addProperty("fileSize", apk.length());
            apkList.add(entry);
        }
        return ok("apkList", apkList);
    }

    /** Where to fetch the clean-rules file of src/main/assets; no detail when the caller's MD5 is current. */
    private JsonObject cleanRules(String callerMd5) throws IOException {
        JsonObject rules = json("manager.json").getAsJsonObject("cleanRules");
        String name = rules.get("file").getAsString();
        String md5 = md5(new File(assets, name));
        if (md5.equalsIgnoreCase(String.valueOf(callerMd5))) {
            return ok("detail", null);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("fileName", name);
        detail.addProperty("url", base + "clean/" + name);
        detail.addProperty("md5", md5);
        detail.addProperty("verCode", rules.get("verCode").getAsString());
        return ok("detail", detail);
    }

    private void sendNewsPage(HttpExchange exchange, String nid) throws IOException {
        for (JsonElement e : json("news.json").getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            if (article.get("nid").getAsString().equals(nid)) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + article.get("title").getAsString()
                        + "</title></head><body><h2>" + article.get("title").getAsString() + "</h2><p>"
                        + article.get("source").getAsString() + " " + article.get("publistTime").getAsString()
                        + "</p><p>" + article.get("description").getAsString() + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    /** Serves a file, honouring a single byte range (downloads resume with Range). */
    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = file.getName().endsWith(".apk") ? "application/vnd.android.package-archive"
                : file.getName().endsWith(".png") ? "image/png" : "application/octet-stream";
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                ZonedDateTime.ofInstant(Instant.ofEpochMilli(file.lastModified()), ZoneOffset.UTC)));
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            int from = m.group(1).isEmpty() ? Math.max(0, bytes.length - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
            int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(exchange, 416, type, new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            send(exchange, 206, type, java.util.Arrays.copyOfRange(bytes, from, to + 1));
        } else {
            send(exchange, 200, type, bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A data file, with {host} replaced by this server's address. */
    private JsonObject json(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{host}", base)).getAsJsonObject();
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("msg", "ok");
        return answer;
    }

    private static JsonObject ok(String name, JsonElement value) {
        JsonObject answer = ok();
        answer.add(name, value == null ? JsonNull.INSTANCE : value);
        return answer;
    }

    /** Items of page (from 1) of the given size. */
    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            items.add(all.get(i));
        }
        return items;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String md5(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** Query parameters, and those of a form body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), q);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), q);
        }
        return q;
    }

    private static void parse(String query, Map<String, String> q) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            q.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
