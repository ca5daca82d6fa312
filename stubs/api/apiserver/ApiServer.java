/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP server that keeps its
 * users, tasks, coins, purchases, messages and news in memory and answers each event the app
 * sends from that state. Campaigns, products, news, tutorials, notifications and the app block
 * list come from stubs/api/data.json. Tests start it on a free port; the methods under "Test
 * calls" set what a test needs that no app event sets.
 *
 * Run on its own: java apiserver.ApiServer [port]   (the README has the Maven command)
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer {

    static class User {
        int id;
        String imei, code;
        boolean blocked;
        int balance, used, referral;
        List<JsonObject> installs = new ArrayList<>();
        List<JsonObject> purchases = new ArrayList<>();
        List<JsonObject> messages = new ArrayList<>();
        List<User> referred = new ArrayList<>();
        Set<Integer> newsEarned = new HashSet<>();
    }

    static class Task {
        int ucid, status;
        User user;
        JsonObject campaign;
    }

    static class Credit {
        User user;
        int coins;
        LocalDate date;
    }

    private final JsonObject data;
    private final HttpServer http;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private final List<Credit> credits = new ArrayList<>();
    private int minVersion;
    private JsonArray blockedApps;
    private int nextMessageId = 1;
    private String brokenReply;

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.url());
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/api/data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        minVersion = data.get("minVersion").getAsInt();
        blockedApps = data.getAsJsonArray("blockedApps");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
    }

    public void stop() {
        http.stop(0);
    }

    // Test calls

    /** Registers a device, as the app's register event does, and returns the new user's id. */
    public synchronized int signUp(String imei, String referral) {
        return register(imei, referral).get("uid").getAsInt();
    }

    public synchronized String codeOf(int uid) {
        return users.get(uid).code;
    }

    public synchronized void blockUser(int uid) {
        users.get(uid).blocked = true;
    }

    public synchronized void setMinVersion(int version) {
        minVersion = version;
    }

    public synchronized void setBlockedApps(String... packageNames) {
        blockedApps = new JsonArray();
        for (String packageName : packageNames) {
            blockedApps.add(object("appname", packageName, "pg", packageName, "icon", ""));
        }
    }

    /** Credits coins to a user as earned that many days ago. */
    public synchronized void credit(int uid, int coins, int daysAgo) {
        credit(users.get(uid), coins, LocalDate.now().minusDays(daysAgo));
    }

    public synchronized int balanceOf(int uid) {
        return users.get(uid).balance;
    }

    /** Spends coins of a user's balance, as another device of theirs would. */
    public synchronized void spend(int uid, int coins) {
        users.get(uid).balance -= coins;
        users.get(uid).used += coins;
    }

    /** Settles a user's purchase, in the order they were made: 1 is success, 2 is reject. */
    public synchronized void settlePurchase(int uid, int index, int status) {
        users.get(uid).purchases.get(index).addProperty("sts", status);
    }

    public synchronized void setNotifications(String... notifications) {
        data.add("notifications", new Gson().toJsonTree(notifications));
    }

    /** A message from support to the user. */
    public synchronized void answer(int uid, String text) {
        users.get(uid).messages.add(message(text, false));
    }

    /** Marks a user's install of a campaign as uninstalled. */
    public synchronized void uninstalled(int uid, int campaignId) {
        installOf(users.get(uid), "cid", campaignId).addProperty("wasUninstalled", true);
    }

    /** Answers every later request with this body, as a server in trouble would; null answers again. */
    public synchronized void breakReplies(String body) {
        brokenReply = body;
    }

    // Events

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String event = request.get("evt").getAsString();
        JsonObject param = request.getAsJsonObject("param");
        JsonObject reply = object("evt", event, "param", param, "data", answer(event, param, users.get(param.get("uid").getAsInt())), "sts", true);
        byte[] body = (brokenReply != null ? brokenReply : new Gson().toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String event, JsonObject param, User user) {
        switch (event) {
            case "isValidRefferel":
                boolean valid = userByCode(string(param, "rcode")) != null;
                return object("sts", valid, "msg", valid ? "Valid" : "Not valid");
            case "getTime":
                return new Gson().toJsonTree(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            case "register":
                return register(string(param, "imei"), string(param, "referral"));
            default:
                break;
        }
        if (user == null) {
            return object("sts", false, "msg", "Not signed in");
        }
        switch (event) {
            case "appStatus":
                return object("status", user.blocked ? 2 : 1, "forceUpdate", param.get("version").getAsInt() < minVersion,
                        "blockUrl", data.get("blockUrl"), "blockedApps", blockedApps);
            case "stats":
                return stats(user);
            case "nextTask":
                return nextTask(user);
            case "updateClick":
                return updateClick(user, param);
            case "installs":
                return list(user.installs);
            case "review":
                return review(user, param);
            case "hotList":
                return object("day", earners(0), "week", earners(6), "month", earners(29));
            case "wallet":
                return object("tc", user.balance + user.used, "tbc", user.balance, "tuc", user.used, "refc", user.referral);
            case "products":
                return object("products", products(param.get("type").getAsInt()), "mra", data.get("maxAmount"), "ca", user.balance);
            case "purchase":
                return purchase(user, param);
            case "purchaseHistory":
                JsonArray history = new JsonArray();
                for (JsonObject purchase : user.purchases) {
                    if (purchase.get("type").getAsInt() == param.get("type").getAsInt()) history.add(purchase);
                }
                return object("userpurchase", history);
            case "referralHistory":
                JsonArray referred = new JsonArray();
                for (User friend : user.referred) {
                    referred.add(object("code", friend.code, "un", name(friend), "dwCount", friend.installs.size(), "sid", String.valueOf(friend.id)));
                }
                return object("data", referred);
            case "messages":
                return object("data", list(user.messages));
            case "sendMessage":
                return sendMessage(user, string(param, "msg"));
            case "notifications":
                return object("msgs", data.get("notifications"));
            case "appDownloads":
                JsonArray apps = new JsonArray();
                for (JsonElement campaign : data.getAsJsonArray("campaigns")) {
                    int id = campaign.getAsJsonObject().get("id").getAsInt();
                    apps.add(object("id", id, "name", campaign.getAsJsonObject().get("title"), "isappdownload", installOf(user, "cid", id) != null));
                }
                return apps;
            case "tutorials":
                return data.get("tutorials");
            case "news":
                JsonArray news = new JsonArray();
                for (JsonElement item : data.getAsJsonArray("news")) {
                    JsonObject copy = item.getAsJsonObject().deepCopy();
                    copy.addProperty("isearned", user.newsEarned.contains(copy.get("id").getAsInt()));
                    news.add(copy);
                }
                return news;
            case "newsEarn":
                return newsEarn(user, param.get("id").getAsInt());
            default:
                return object("sts", false, "msg", "Unknown event " + event);
        }
    }

    private JsonObject register(String imei, String referral) {
        for (User user : users.values()) {
            if (user.imei.equals(imei)) return object("sts", false, "msg", "This device is already registered");
        }
        User referrer = userByCode(referral);
        if (!referral.isEmpty() && referrer == null) {
            return object("sts", false, "msg", referral + " is not Valid");
        }
        User user = new User();
        user.id = users.size() + 1;
        user.imei = imei;
        user.code = "RC" + (1000 + user.id);
        users.put(user.id, user);
        if (referrer != null) {
            int bonus = data.get("referralBonus").getAsInt();
            referrer.referred.add(user);
            referrer.referral += bonus;
            credit(referrer, bonus, LocalDate.now());
        }
        return object("sts", true, "msg", "Welcome", "uid", user.id, "code", user.code);
    }

    private JsonObject stats(User user) {
        int success = 0, rejected = 0, pending = 0, taken = 0;
        for (Task task : tasks.values()) {
            if (task.user != user) continue;
            taken++;
            if (task.status == 3) success++;
            else if (task.status == 2) rejected++;
            else pending++;
        }
        return object("sc", success, "pc", pending, "tc", taken, "rc", data.getAsJsonArray("campaigns").size() - success,
                "rjc", rejected, "fsid", data.get("interstitialAdUnitId"));
    }

    private JsonElement nextTask(User user) {
        for (JsonElement element : data.getAsJsonArray("campaigns")) {
            JsonObject campaign = element.getAsJsonObject();
            if (installOf(user, "cid", campaign.get("id").getAsInt()) != null) continue;
            Task task = new Task();
            task.ucid = tasks.size() + 1;
            task.user = user;
            task.campaign = campaign;
            tasks.put(task.ucid, task);
            long now = System.currentTimeMillis();
            return object("ucid", task.ucid, "title", campaign.get("title"), "text", campaign.get("text"), "img", campaign.get("img"),
                    "pg", campaign.get("pg"), "amt", campaign.get("amt"), "bct", campaign.get("bct"), "act", campaign.get("act"),
                    "take", now, "expire", now + campaign.get("day").getAsLong() * 24 * 60 * 60 * 1000);
        }
        return JsonNull.INSTANCE;
    }

    /** A report with no package is the click; status 3 with the task's package is an install. */
    private JsonObject updateClick(User user, JsonObject param) {
        Task task = tasks.get(param.get("ucid").getAsInt());
        if (task == null || task.user != user || task.status != 0) {
            return object("sts", false, "msg", "No such task");
        }
        String packageName = string(param, "pg");
        if (packageName.isEmpty()) {
            return object("sts", true, "msg", "Click recorded");
        }
        JsonObject campaign = task.campaign;
        if (param.get("sts").getAsInt() != 3 || !packageName.equalsIgnoreCase(campaign.get("pg").getAsString())) {
            task.status = 2;
            return object("sts", false, "msg", "Task rejected");
        }
        task.status = 3;
        // Listed under the task's id, which the app records the install with; "cid" is the campaign.
        user.installs.add(object("id", task.ucid, "cid", campaign.get("id"), "appname", campaign.get("title"), "pg", campaign.get("pg"), "icon", campaign.get("img"),
                "day", campaign.get("day"), "amt", campaign.get("amt"), "israte", campaign.get("review"), "isRated", false, "ratePath", "",
                "wasUninstalled", false));
        credit(user, campaign.get("amt").getAsInt(), LocalDate.now());
        return object("sts", true, "msg", "Task done");
    }

    private JsonObject review(User user, JsonObject param) {
        JsonObject install = installOf(user, "id", param.get("id").getAsInt());
        if (install == null || string(param, "img").isEmpty()) {
            return object("sts", false, "msg", "Review not received");
        }
        install.addProperty("isRated", true);
        install.addProperty("ratePath", "reviews/" + user.id + "-" + install.get("id"));
        return object("sts", true, "msg", "Review received");
    }

    private JsonObject purchase(User user, JsonObject param) {
        JsonObject product = null;
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (element.getAsJsonObject().get("id").getAsInt() == param.get("id").getAsInt()) product = element.getAsJsonObject();
        }
        int amount = param.get("amt").getAsInt();
        if (product == null) return object("sts", false, "msg", "No such product");
        if (amount < 10 || amount > data.get("maxAmount").getAsInt()) return object("sts", false, "msg", "Amount must be from 10 to " + data.get("maxAmount"));
        if (amount * 100 > user.balance) return object("sts", false, "msg", "Not enough balance");
        user.balance -= amount * 100;
        user.used += amount * 100;
        user.purchases.add(object("type", product.get("type"), "amt", amount, "mo", string(param, "mo"), "img", product.get("img"), "sts", 0,
                "date", LocalDate.now().toString()));
        return object("sts", true, "msg", "Your request of " + amount + " is pending");
    }

    private JsonObject sendMessage(User user, String text) {
        if (user.blocked) return object("sts", false, "msg", "You are blocked");
        if (text.trim().isEmpty() || text.length() > 500) return object("sts", false, "msg", "A message has 1 to 500 characters");
        user.messages.add(message(text, true));
        return object("sts", true, "msg", "Sent");
    }

    private JsonElement newsEarn(User user, int newsId) {
        for (JsonElement item : data.getAsJsonArray("news")) {
            if (item.getAsJsonObject().get("id").getAsInt() == newsId && user.newsEarned.add(newsId)) {
                credit(user, item.getAsJsonObject().get("coin").getAsInt(), LocalDate.now());
                return new Gson().toJsonTree(true);
            }
        }
        return new Gson().toJsonTree(false);
    }

    /** Each user's coins credited in the last days+1 days, most first. */
    private JsonArray earners(int days) {
        Map<User, Integer> sums = new LinkedHashMap<>();
        LocalDate from = LocalDate.now().minusDays(days);
        for (Credit credit : credits) {
            if (!credit.date.isBefore(from)) sums.merge(credit.user, credit.coins, Integer::sum);
        }
        List<Map.Entry<User, Integer>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray earners = new JsonArray();
        for (Map.Entry<User, Integer> entry : ranked) {
            earners.add(object("un", name(entry.getKey()), "amt", entry.getValue(), "sid", String.valueOf(entry.getKey().id)));
        }
        return earners;
    }

    private void credit(User user, int coins, LocalDate date) {
        Credit credit = new Credit();
        credit.user = user;
        credit.coins = coins;
        credit.date = date;
        credits.add(credit);
        user.balance += coins;
    }

    private JsonArray products(int type) {
        JsonArray products = new JsonArray();
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("type").getAsInt() == type) products.add(product);
        }
        return products;
    }

    private JsonObject message(String text, boolean fromUser) {
        return object("msg", text, "id", nextMessageId++, "isuser", fromUser, "date", new Date().toString());
    }

    private User userByCode(String code) {
        for (User user : users.values()) {
            if (user.code.equals(code)) return user;
        }
        return null;
    }

    /** The user's install whose key ("id" for the task, "cid" for the campaign) has that value. */
    private JsonObject installOf(User user, String key, int id) {
        for (JsonObject install : user.installs) {
            if (install.get(key).getAsInt() == id) return install;
        }
        return null;
    }

    private static String name(User user) {
        return "User " + user.id;
    }

    private static String string(JsonObject param, String key) {
        JsonElement value = param.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        return object;
    }
}
