// Stand-in for the app's quiz game server (not part of the app). It answers the 20 paths of
// Configuration.java on 127.0.0.1 the way the app's callers expect: players,
// tokens, results and feedback live in memory, the seasons, states, categories, FAQ, texts and
// the question bank are read from data.json beside this file.
package gameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * A small HTTP/JSON game server for the app's start and the tests. Start it with
 * {@link #start(int)}, point Configuration.BASE_URL at {@link #baseUrl()}, {@link #stop()} it after.
 */
public class GameServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";

    /** Player fields written from a registration / modify-player body (keys matched ignoring case). */
    private static final String[] PROFILE_KEYS = {"FirstName", "LastName", "Email", "DOB", "Gender", "State",
            "StateOfOrigin", "CategoryId", "SeasonId", "ProfilePicURL", "deviceid", "devicetype"};
    /** Player fields that never leave the server in a profile. */
    private static final String[] PRIVATE_KEYS = {"Password", "CustomId", "deviceid", "devicetype",
            "flagparentconsent", "Notification"};

    private final HttpServer server;
    private final JsonObject data;
    private String activeSeasonId;
    private int nextId = 1;
    /** Players by Id; every value is text. */
    private final Map<String, Map<String, String>> players = new LinkedHashMap<>();
    /** Token -> player Id. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Player Id -> LevelDetailId -> {best score, its average response time in ms}. */
    private final Map<String, Map<Integer, int[]>> results = new HashMap<>();
    /** Player Id -> uploaded picture. */
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<String> resetRequests = new ArrayList<>();

    private GameServer(int port) throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream("/gameserver/data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        activeSeasonId = data.get("activeSeasonId").getAsString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static GameServer start(int port) throws IOException {
        GameServer gameServer = new GameServer(port);
        gameServer.server.start();
        return gameServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the value for Configuration.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server alone: {@code java gameserver.GameServer [port]}. */
    public static void main(String[] args) throws IOException {
        GameServer gameServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Game server stand-in listening at " + gameServer.baseUrl());
    }

    /** Makes another seeded season the active one, as the server's admin would. */
    public synchronized void setActiveSeason(String id) {
        if (season(id) == null) {
            throw new IllegalArgumentException("No season " + id);
        }
        activeSeasonId = id;
    }

    /** A copy of the stored player with this user name (Password is the decoded text), or null. */
    public synchronized Map<String, String> player(String userName) {
        for (Map<String, String> p : players.values()) {
            if (p.get("UserName").equalsIgnoreCase(userName)) {
                return Collections.unmodifiableMap(new LinkedHashMap<>(p));
            }
        }
        return null;
    }

    /** The feedback received so far: PlayerId, UserModified, Feedback, Time. */
    public synchronized List<Map<String, String>> feedback() {
        return Collections.unmodifiableList(new ArrayList<>(feedback));
    }

    /** The e-mail addresses a password reset was asked for (known ones only). */
    public synchronized List<String> resetRequests() {
        return Collections.unmodifiableList(new ArrayList<>(resetRequests));
    }

    /** One request: what it brought and what the reply adds besides its body. */
    private static class Call {
        HttpExchange ex;
        String path;
        byte[] raw;
        int status = 200;
        String token;

        String query(String name) throws IOException {
            String q = ex.getRequestURI().getRawQuery();
            for (String pair : q == null ? new String[0] : q.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equalsIgnoreCase(name)) {
                    return kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                }
            }
            return null;
        }

        JsonObject json() {
            JsonElement body = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
            if (!body.isJsonObject()) {
                throw new Fail(400, "A JSON object is expected");
            }
            return body.getAsJsonObject();
        }
    }

    /** An answer with an HTTP error status and an ErrorResponse body. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.ex = ex;
        c.path = ex.getRequestURI().getPath();
        Object reply;
        try {
            c.raw = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(c);
            }
        } catch (Fail e) {
            c.status = e.status;
            reply = msg(String.valueOf(e.status), e.getMessage());
        } catch (JsonParseException | IllegalArgumentException e) {
            c.status = 400;
            reply = msg("400", "Bad request: " + e.getMessage());
        } catch (Exception e) {
            c.status = 500;
            reply = msg("500", "Server error: " + e);
        }
        boolean image = reply instanceof byte[];
        byte[] out = image ? (byte[]) reply : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", image ? "image/jpeg" : JSON);
        if (c.token != null) {
            ex.getResponseHeaders().set("Token", c.token);
        }
        ex.sendResponseHeaders(c.status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private Object route(Call c) throws IOException {
        switch (c.path) {
            case "/api/authentication/authenticateuser":
                return login(c);
            case "/api/register/registerplayer":
                return register(c);
            case "/api/authentication/resetpassword":
                return resetPassword(c);
            case "/api/common/getstate":
                return data.get("states");
            case "/api/common/getcategory":
                return data.get("categories");
            case "/api/common/getfaq":
                JsonArray faq = data.getAsJsonArray("faq");
                return msg("200", "OK", "TotalRecords", String.valueOf(faq.size()), "TableData", faq);
            case "/api/common/getactiveseason":
                return msg("200", "OK", "TotalRecords", "1", "Data", season(activeSeasonId));
            case "/api/common/getprivacypolicy":
                return msg("200", "OK", "Data", map("Content", data.get("privacyPolicy").getAsString()));
        }
        if (c.path.startsWith("/images/")) {
            byte[] image = images.get(c.path.substring(8).replace(".jpg", ""));
            if (image == null) {
                throw new Fail(404, "No picture at " + c.path);
            }
            return image;
        }
        if (!c.path.startsWith("/api/secure/") && !c.path.equals("/api/common/getaboutus")) {
            throw new Fail(404, "Unknown path " + c.path);
        }
        // Every other path sends the "token" header; an unknown one is answered "401" with HTTP 200,
        // which is what runs the app's logout.
        Map<String, String> p = players.get(tokens.get(c.ex.getRequestHeaders().getFirst("token")));
        if (p == null) {
            return msg("401", "Unauthorized");
        }
        switch (c.path) {
            case "/api/common/getaboutus":
                return msg("200", "OK", "Data", map("Content", data.get("aboutUs").getAsString()));
            case "/api/secure/player/getplayerdetails":
                return msg(200, "OK", "TotalRecords", "1", "Data", profile(p));
            case "/api/secure/player/modifyplayer":
                return modifyPlayer(c, p);
            case "/api/secure/user/changepassword":
                return changePassword(c, p);
            case "/api/secure/player/uploadimage":
                return uploadImage(c, p);
            case "/api/secure/game/getquestionsetbylevelorstage":
                return questions(c, p);
            case "/api/secure/game/getscorecriteria":
                return scoreCriteria(c);
            case "/api/secure/game/getstageclearancecriteria":
                return stageCriteria(c);
            case "/api/secure/game/modifygameresult":
                return modifyGameResult(c, p);
            case "/api/secure/game/gettopperformers":
                return topPerformers();
            case "/api/secure/game/modifyfeedback":
                JsonObject b = c.json();
                feedback.add(map("PlayerId", p.get("Id"), "UserModified", s(b, "UserModified"),
                        "Feedback", s(b, "Feedback"), "Time", String.valueOf(System.currentTimeMillis())));
                return msg("200", "Thank you for your feedback");
            case "/api/secure/admin/modifynotificationstatus":
                p.put("Notification", c.json().toString());
                return msg("200", "OK");
        }
        throw new Fail(404, "Unknown path " + c.path);
    }

    private Object login(Call c) {
        JsonObject b = c.json();
        String name = s(b, "UserName");
        String password = s(b, "Password");
        boolean social = s(b, "Mode").equalsIgnoreCase("g") || s(b, "Mode").equalsIgnoreCase("fb");
        Map<String, String> p = null;
        for (Map<String, String> q : players.values()) {
            if (social ? q.get("Email").equalsIgnoreCase(name) && !q.get("CustomId").isEmpty()
                    && q.get("CustomId").equals(password)
                    : q.get("UserName").equalsIgnoreCase(name) && !q.get("Password").isEmpty()
                    && q.get("Password").equals(decode(password))) {
                p = q;
            }
        }
        if (p == null) {
            throw new Fail(400, social ? "No player is registered with this account" : "Invalid user name or password");
        }
        p.put("deviceid", s(b, "deviceid"));
        p.put("devicetype", s(b, "devicetype"));
        c.token = newToken(p);
        return msg("200", "Login successful", "TotalRecords", "1", "Data", map("Id", p.get("Id"),
                "UserName", p.get("UserName"), "FirstName", p.get("FirstName"), "LastName", p.get("LastName"),
                "EmailId", p.get("Email"), "UserType", "Player", "RoleName", "Player", "Mode", p.get("Mode"),
                "SeasonId", p.get("SeasonId"), "CategoryId", p.get("CategoryId"), "LevelId", p.get("LevelId"),
                "StageId", p.get("StageId"), "Score", p.get("Score"), "StateName", p.get("StateName"),
                "ProfilePicUrl", p.get("ProfilePicURL"), "IsCompleted", p.get("IsCompleted")));
    }

    private Object register(Call c) {
        JsonObject b = c.json();
        String userName = s(b, "UserName");
        String email = s(b, "Email");
        if (userName.isEmpty() || email.isEmpty()) {
            return msg(400, "User name and e-mail are required");
        }
        for (Map<String, String> q : players.values()) {
            if (q.get("UserName").equalsIgnoreCase(userName)) {
                return msg(409, "The user name " + userName + " is already taken");
            }
            if (q.get("Email").equalsIgnoreCase(email)) {
                return msg(409, "The e-mail " + email + " is already registered");
            }
        }
        String id = String.valueOf(nextId++);
        Map<String, String> p = map("Id", id, "UserName", userName);
        for (String key : PROFILE_KEYS) {
            p.put(key, s(b, key));
        }
        p.putAll(map("Mode", s(b, "Mode"), "ProfilePicture", "", "LevelId", "1", "StageId", "1", "Score", "0",
                "IsCompleted", "false", "Password", decode(s(b, "Password")), "CustomId", s(b, "CustomId"),
                "flagparentconsent", s(b, "flagparentconsent"), "Notification", ""));
        if (p.get("SeasonId").isEmpty()) {
            p.put("SeasonId", activeSeasonId);
        }
        p.put("StateName", stateName(p.get("State")));
        players.put(id, p);
        c.token = newToken(p);
        return msg(200, "Registered", "TotalRecords", "1", "token", c.token, "Data", profile(p));
    }

    private Object resetPassword(Call c) throws IOException {
        String email = c.query("emailid");
        for (Map<String, String> p : players.values()) {
            if (p.get("Email").equalsIgnoreCase(email)) {
                resetRequests.add(p.get("Email"));
                return msg("200", "A password reset mail has been sent to " + p.get("Email"));
            }
        }
        return msg("404", "No player is registered with the e-mail " + email);
    }

    private Object modifyPlayer(Call c, Map<String, String> p) {
        JsonObject b = c.json();
        for (String key : PROFILE_KEYS) {
            if (!s(b, key).isEmpty()) {
                p.put(key, s(b, key));
            }
        }
        p.put("StateName", stateName(p.get("State")));
        return msg(200, "Profile updated", "TotalRecords", "1", "Data", profile(p));
    }

    private Object changePassword(Call c, Map<String, String> p) {
        JsonObject b = c.json();
        if (!p.get("Password").equals(decode(s(b, "Password")))) {
            return msg("400", "The old password is not correct");
        }
        String newPassword = decode(s(b, "NewPassword"));
        if (newPassword.isEmpty()) {
            return msg("400", "The new password is empty");
        }
        p.put("Password", newPassword);
        return msg("200", "Password changed");
    }

    private Object uploadImage(Call c, Map<String, String> p) {
        String type = c.ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at >= 0) {
            String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
            // ISO-8859-1 maps every byte to one char and back, so the file's bytes survive.
            for (String part : new String(c.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !Pattern.compile("(?i)content-disposition:[^\r\n]*[; ]name=\"file\"")
                        .matcher(part.substring(0, head)).find()) {
                    continue;
                }
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                images.put(p.get("Id"), content.getBytes(StandardCharsets.ISO_8859_1));
                p.put("ProfilePicURL", baseUrl() + "/images/" + p.get("Id") + ".jpg");
                return msg("200", "Picture uploaded");
            }
        }
        return msg("400", "No file part in the upload");
    }

    private Object questions(Call c, Map<String, String> p) throws IOException {
        int level = Integer.parseInt(c.query("levelid"));
        JsonObject lv = level(level);
        if (lv == null) {
            return msg("404", "No questions for level " + level);
        }
        Map<Integer, int[]> best = results(p);
        List<Object> stages = new ArrayList<>();
        for (JsonElement e : lv.getAsJsonArray("Stages")) {
            JsonObject st = e.getAsJsonObject();
            int detail = st.get("LevelDetailId").getAsInt();
            List<Object> items = new ArrayList<>();
            JsonArray qs = st.getAsJsonArray("Questions");
            for (int i = 0; i < qs.size(); i++) {
                JsonObject q = qs.get(i).getAsJsonObject();
                JsonArray wrong = q.getAsJsonArray("Wrong");
                items.add(map("QuestionId", detail * 10 + i + 1, "RowNumber", i + 1, "Question", q.get("Question").getAsString(),
                        "QuestionImage", "", "ImageExtention", "", "AnswerOption", base64(q.get("Answer")),
                        "AdditionalOption1", base64(wrong.get(0)), "AdditionalOption2", base64(wrong.get(1)),
                        "AdditionalOption3", base64(wrong.get(2))));
            }
            stages.add(map("_id", detail, "LevelDetailId", detail, "StageId", st.get("StageId").getAsInt(),
                    "Score", best.containsKey(detail) ? best.get(detail)[0] : 0, "QuestionCount", qs.size(),
                    "QuestionDisplayCount", st.get("QuestionDisplayCount").getAsInt(), "QuestionItemList", items));
        }
        return msg("200", "OK", "TotalRecords", String.valueOf(stages.size()), "Data",
                map("SeasonId", Integer.parseInt(c.query("seasonid")), "LevelId", level, "StageItemList", stages));
    }

    private Object scoreCriteria(Call c) throws IOException {
        int level = Integer.parseInt(c.query("levelid"));
        JsonObject lv = level(level);
        if (lv == null) {
            return msg("404", "No score criteria for level " + level);
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement st : lv.getAsJsonArray("Stages")) {
            for (JsonElement band : data.getAsJsonArray("scoreBands")) {
                Map<String, Object> row = map("Id", rows.size() + 1, "StageId", st.getAsJsonObject().get("StageId").getAsInt());
                for (Map.Entry<String, JsonElement> e : band.getAsJsonObject().entrySet()) {
                    row.put(e.getKey(), e.getValue());
                }
                rows.add(row);
            }
        }
        return msg("200", "OK", "TotalRecords", String.valueOf(rows.size()), "Data", criteriaData(c, level),
                "TableData", rows);
    }

    private Object stageCriteria(Call c) throws IOException {
        int level = Integer.parseInt(c.query("levelid"));
        JsonObject lv = level(level);
        if (lv == null) {
            return msg("404", "No stage criteria for level " + level);
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : lv.getAsJsonArray("Stages")) {
            JsonObject st = e.getAsJsonObject();
            rows.add(map("Id", st.get("LevelDetailId").getAsInt(), "StageId", st.get("StageId").getAsInt(),
                    "MinScore", st.get("MinScore").getAsInt()));
        }
        return msg("200", "OK", "TotalRecords", String.valueOf(rows.size()), "Data", criteriaData(c, level),
                "TableData", rows);
    }

    /**
     * Keeps the best score per LevelDetailId, then moves the player's level/stage past every cleared
     * stage (never back); after the last stage of the last level the reply says "100"/"100". A list
     * with no stage result is answered "204" (the app then says the data is already synchronized).
     */
    private Object modifyGameResult(Call c, Map<String, String> me) {
        JsonObject b = c.json();
        String playerId = s(b, "playerid");
        Map<String, String> p = playerId.isEmpty() ? me : players.get(playerId);
        if (p == null) {
            return msg("404", "No player with Id " + playerId);
        }
        JsonElement list = el(b, "listdata");
        if (list == null || !list.isJsonArray()) {
            return msg("400", "listdata is missing");
        }
        Map<Integer, int[]> best = results(p);
        boolean sent = false;
        for (JsonElement e : list.getAsJsonArray()) {
            String text = e.isJsonObject() ? s(e.getAsJsonObject(), "leveldetailid") : "";
            int detail = text.isEmpty() || text.equals("0") ? 0 : Integer.parseInt(text);
            if (detail == 0 || stage(detail) == null) {
                continue;
            }
            sent = true;
            int score = num(s(e.getAsJsonObject(), "score"));
            int[] old = best.get(detail);
            if (old == null || score > old[0]) {
                best.put(detail, new int[]{score, num(s(e.getAsJsonObject(), "avgresponsetime"))});
            }
        }
        // A list without any stage result (the app leaves out unplayed stages) has nothing to save.
        if (!sent) {
            return msg("204", "Data is already synchronized");
        }
        int level = num(p.get("LevelId"));
        int stage = num(p.get("StageId"));
        boolean completed = p.get("IsCompleted").equals("true");
        int lastLevel = data.getAsJsonArray("levels").size();
        int score = 0;
        for (JsonElement lv : data.getAsJsonArray("levels")) {
            JsonArray stages = lv.getAsJsonObject().getAsJsonArray("Stages");
            for (JsonElement e : stages) {
                JsonObject st = e.getAsJsonObject();
                int[] got = best.get(st.get("LevelDetailId").getAsInt());
                if (got == null) {
                    continue;
                }
                score += got[0];
                if (got[0] < st.get("MinScore").getAsInt()) {
                    continue;
                }
                int nextLevel = lv.getAsJsonObject().get("LevelId").getAsInt();
                int nextStage = st.get("StageId").getAsInt() + 1;
                if (nextStage > stages.size()) {
                    nextLevel++;
                    nextStage = 1;
                }
                if (nextLevel > lastLevel) {
                    completed = true;
                } else if (nextLevel > level || nextLevel == level && nextStage > stage) {
                    level = nextLevel;
                    stage = nextStage;
                }
            }
        }
        if (completed) {
            level = lastLevel;
            stage = level(lastLevel).getAsJsonArray("Stages").size();
        }
        p.put("LevelId", String.valueOf(level));
        p.put("StageId", String.valueOf(stage));
        p.put("Score", String.valueOf(score));
        p.put("IsCompleted", String.valueOf(completed));
        return msg("200", "Game result saved", "TotalRecords", "1", "Data", "", "Error", "", "TableData",
                Collections.singletonList(map("LevelId", completed ? "100" : p.get("LevelId"),
                        "StageId", completed ? "100" : p.get("StageId"))));
    }

    /** Players by score (highest first, ties by Id), top ten. */
    private Object topPerformers() {
        List<Map<String, String>> ranked = new ArrayList<>(players.values());
        ranked.sort((x, y) -> num(x.get("Score")) != num(y.get("Score")) ? num(y.get("Score")) - num(x.get("Score"))
                : num(x.get("Id")) - num(y.get("Id")));
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> p : ranked.subList(0, Math.min(10, ranked.size()))) {
            rows.add(map("Id", p.get("Id"), "Rank", String.valueOf(rows.size() + 1),
                    "Name", p.get("FirstName") + " " + p.get("LastName"), "Score", p.get("Score")));
        }
        return msg("200", "OK", "TotalRecords", String.valueOf(rows.size()), "TableData", rows);
    }

    // ---- helpers

    private String newToken(Map<String, String> p) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, p.get("Id"));
        return token;
    }

    /** The player as registration / player-details replies show it. */
    private Map<String, String> profile(Map<String, String> p) {
        Map<String, String> d = new LinkedHashMap<>(p);
        for (String key : PRIVATE_KEYS) {
            d.remove(key);
        }
        d.put("ActiveSeasonId", activeSeasonId);
        return d;
    }

    private Map<Integer, int[]> results(Map<String, String> p) {
        Map<Integer, int[]> best = results.get(p.get("Id"));
        if (best == null) {
            best = new HashMap<>();
            results.put(p.get("Id"), best);
        }
        return best;
    }

    private Object season(String id) {
        for (JsonElement season : data.getAsJsonArray("seasons")) {
            if (season.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return season;
            }
        }
        return null;
    }

    private String stateName(String value) {
        for (JsonElement state : data.getAsJsonArray("states")) {
            if (state.getAsJsonObject().get("Value").getAsString().equals(value)) {
                return state.getAsJsonObject().get("Name").getAsString();
            }
        }
        return value;
    }

    private JsonObject level(int levelId) {
        for (JsonElement lv : data.getAsJsonArray("levels")) {
            if (lv.getAsJsonObject().get("LevelId").getAsInt() == levelId) {
                return lv.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject stage(int levelDetailId) {
        for (JsonElement lv : data.getAsJsonArray("levels")) {
            for (JsonElement st : lv.getAsJsonObject().getAsJsonArray("Stages")) {
                if (st.getAsJsonObject().get("LevelDetailId").getAsInt() == levelDetailId) {
                    return st.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Map<String, Object> criteriaData(Call c, int level) throws IOException {
        return map("SeasonId", Integer.parseInt(c.query("seasonid")), "LevelId", level,
                "CategoryId", Integer.parseInt(c.query("categoryid")));
    }

    /** Reply envelope: ResponseCode, ResponseMessage, then the given key/value pairs. */
    private static Map<String, Object> msg(Object code, String message, Object... more) {
        Map<String, Object> reply = map("ResponseCode", code, "ResponseMessage", message);
        reply.putAll(map(more));
        return reply;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... pairs) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], (V) pairs[i + 1]);
        }
        return m;
    }

    /** The value of a body key, matched ignoring case; absent or null = "". */
    private static String s(JsonObject o, String key) {
        JsonElement e = el(o, key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonElement el(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static int num(String s) {
        return s.trim().isEmpty() ? 0 : Integer.parseInt(s.trim());
    }

    /** Text of a Base64 value; line breaks and other whitespace are ignored. */
    private static String decode(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static String base64(JsonElement text) {
        return Base64.getEncoder().encodeToString(text.getAsString().getBytes(StandardCharsets.UTF_8));
    }
}
