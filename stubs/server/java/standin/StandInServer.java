/*
 * Stand-in for the app's backend (the portal server behind Config.getBaseURL), for tests and local
 * runs only; not part of the app. It serves the endpoints the app and its library call: login,
 * password change, associations and the FactoryFit association log, whitelist and device info,
 * localization (plus its file) and the binary Controllers/DataUploader.ashx. State is in memory,
 * seeded from stubs/server/seed.json. Paths are matched case-insensitively.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    private static final int LOG_PAGE_SIZE = 50, WHITELIST_PAGE_SIZE = 100;
    private static final List<String> WHITELIST_HEADER = List.of("SmartDeviceId", "SmartDeviceTypeId", "SerialNumber",
            "MacAddress", "IBeaconUuid", "IBeaconMajor", "IBeaconMinor", "EddystoneUid", "EddystoneNameSpace", "EddystoneURL",
            "PrimarySASToken", "SecondarySASToken", "DefaultPassword", "PasswordGroup1", "PasswordGroup2", "PasswordGroup3",
            "PasswordGroup4", "PasswordGroup5", "CoolerId", "LastRecordEventTime");
    private static final Set<Integer> UPLOAD_TYPES = Set.of(0x01, 0x02, 0x03, 0x0B, 0x0C, 0x1E);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final class User { int id; String name, password; }
    private static final class Device { int id, typeId; String type, mac, outlet, password; }
    private static final class Association { String cooler, mac, serial, type, user; long time; }
    private static final class Command { int id; String mac; byte[] bytes; boolean done; }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Device> whitelist = new ArrayList<>();
    private final List<Association> associations = new ArrayList<>();   // oldest first
    private final List<Map<String, Object>> removalReports = new ArrayList<>();
    private final List<Command> commands = new ArrayList<>();
    private final List<Map<String, Object>> uploads = new ArrayList<>();  // parsed DataUploader records
    private final String localization;

    private StandInServer(JsonObject seed) throws IOException {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject(); User u = new User();
            u.id = o.get("userId").getAsInt(); u.name = o.get("userName").getAsString(); u.password = o.get("password").getAsString();
            users.add(u);
        }
        for (JsonElement e : seed.getAsJsonArray("whitelist")) {
            JsonObject o = e.getAsJsonObject(); Device d = new Device();
            d.id = o.get("smartDeviceId").getAsInt(); d.typeId = o.get("smartDeviceTypeId").getAsInt();
            d.type = o.get("smartDeviceType").getAsString(); d.mac = normMac(o.get("macAddress").getAsString());
            d.outlet = o.get("outletCode").getAsString(); d.password = o.has("defaultPassword") ? o.get("defaultPassword").getAsString() : "";
            whitelist.add(d);
        }
        if (seed.has("remoteCommands")) for (JsonElement e : seed.getAsJsonArray("remoteCommands")) {
            JsonObject o = e.getAsJsonObject(); Command c = new Command();
            c.id = o.get("id").getAsInt(); c.mac = normMac(o.get("macAddress").getAsString()); c.bytes = unhex(o.get("command").getAsString());
            commands.add(c);
        }
        localization = GSON.toJson(seed.get("localization"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at a free port, seeded from stubs/server/seed.json. */
    public static StandInServer start() {
        try (Reader r = Files.newBufferedReader(seedFile(), StandardCharsets.UTF_8)) {
            return new StandInServer(JsonParser.parseReader(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** stubs/server/seed.json, looked up from the working directory upwards, then from this class's location upwards. */
    private static Path seedFile() {
        List<Path> starts = new ArrayList<>(List.of(Paths.get("").toAbsolutePath()));
        try { starts.add(Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())); } catch (Exception ignored) { }
        for (Path start : starts)
            for (Path d = start; d != null; d = d.getParent())
                if (Files.isRegularFile(d.resolve("stubs/server/seed.json"))) return d.resolve("stubs/server/seed.json");
        throw new IllegalStateException("stubs/server/seed.json not found");
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    /** The server-list JSON (preference InfoServerResponse) pointing entry id 0 at this server. */
    public String serverListJson() {
        return GSON.toJson(Map.of("servers", List.of(map("id", 0, "name", "Local", "url", baseUrl()))));
    }

    /** The DataUploader.ashx records parsed so far (one map per record, oldest first), for tests. */
    public synchronized List<Map<String, Object>> uploads() { return new ArrayList<>(uploads); }

    /** The association removal reports received so far (oldest first), for tests. */
    public synchronized List<Map<String, Object>> removalReports() { return new ArrayList<>(removalReports); }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").toLowerCase(Locale.ROOT);
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parseForm(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                String cs = type.replaceFirst("(?i)^.*charset=([^;\\s]+).*$|^.*$", "$1");
                parseForm(new String(body, StandardCharsets.ISO_8859_1), cs.isEmpty() ? StandardCharsets.UTF_8 : java.nio.charset.Charset.forName(cs), p);
            }
            synchronized (this) {
                if (path.equals("files/localization.json")) { send(ex, 200, "application/json; charset=utf-8", localization.getBytes(StandardCharsets.UTF_8)); return; }
                if (path.equals("controllers/mobilev2/bd/login2")) { login(ex, p); return; }
                User user = tokens.get(p.getOrDefault("bdToken", ""));
                boolean known = path.startsWith("controllers/mobilev2/") || path.startsWith("controllers/factoryfit/association/") || path.equals("controllers/datauploader.ashx");
                if (!known) { json(ex, 404, map("success", false, "message", "Not found")); return; }
                if (user == null) { json(ex, 401, map("success", false, "message", "Unauthorized")); return; }
                switch (path) {
                    case "controllers/mobilev2/update/userpassword" -> json(ex, 200, changePassword(user, p));
                    case "controllers/mobilev2/association/add" -> json(ex, 200, addAssociation(user, p));
                    case "controllers/mobilev2/association/delete" -> json(ex, 200, deleteAssociation(p));
                    case "controllers/mobilev2/association/infov2" -> json(ex, 200, deviceInfo(p));
                    case "controllers/mobilev2/info/asset" -> json(ex, 200, coolerInfo(p));
                    case "controllers/factoryfit/association/success" -> json(ex, 200, successLog(p));
                    case "controllers/factoryfit/association/search" -> json(ex, 200, searchLog(p));
                    case "controllers/factoryfit/association/remove" -> json(ex, 200, removalReport(user, p));
                    case "controllers/mobilev2/info/whitelistdevice" -> json(ex, 200, whitelistPage(p));
                    case "controllers/mobilev2/info/device" -> json(ex, 200, deviceWhitelistData(p));
                    case "controllers/mobilev2/get/localization" -> json(ex, 200,
                            map("success", true, "version", 1, "fileUrl", baseUrl() + "files/localization.json", "message", ""));
                    case "controllers/datauploader.ashx" -> upload(ex, user, p, body);
                    default -> json(ex, 404, map("success", false, "message", "Not found"));
                }
            }
        } catch (RuntimeException e) {
            json(ex, 500, map("success", false, "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        String name = p.get("bdId"), password = p.get("password");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            String[] c = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            if (empty(name)) name = c[0];
            if (empty(password) && c.length > 1) password = c[1];
        }
        User u = findUser(name);
        if (u == null || !u.password.equals(password)) { json(ex, 401, map("success", false, "message", "Invalid user name or password")); return; }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        json(ex, 200, map("success", true, "userId", u.id, "bdToken", token, "isLimitLocation", false));
    }

    private User findUser(String name) {
        for (User u : users) if (u.name.equalsIgnoreCase(name)) return u;
        return null;
    }

    private Map<String, Object> changePassword(User u, Map<String, String> p) {
        if (!u.password.equals(p.get("Password"))) return result(false, "Old password is incorrect");
        if (empty(p.get("newPassword"))) return result(false, "New password must not be empty");
        u.password = p.get("newPassword");
        return result(true, "Password changed successfully");
    }

    // ---------------------------------------------------------------- associations

    private Map<String, Object> addAssociation(User u, Map<String, String> p) {
        String cooler = p.get("CoolerId"), mac = normMac(p.get("MacAddress"));
        if (empty(cooler) || mac == null) return result(false, "CoolerId and a valid MacAddress are required");
        for (Association a : associations) {
            if (a.cooler.equalsIgnoreCase(cooler)) return result(false, "Cooler " + a.cooler + " is already associated with smart device " + a.serial);
            if (a.mac.equals(mac)) return result(false, "Smart device " + a.serial + " is already associated with cooler " + a.cooler);
        }
        Association a = new Association();
        a.cooler = cooler.trim(); a.mac = mac; a.serial = serialOf(mac); a.user = p.getOrDefault("userName", u.name);
        Device d = deviceByMac(mac);
        a.type = d != null ? d.type : mac.startsWith("48:E6:95") ? "Inno Beacon" : "Smart Device";
        a.time = System.currentTimeMillis();
        associations.add(a);
        return result(true, "Smart device " + a.serial + " associated with cooler " + a.cooler + " successfully");
    }

    private Map<String, Object> deleteAssociation(Map<String, String> p) {
        String cooler = p.get("CoolerId"), serial = p.get("SerialNumber"), mac = normMac(p.get("MacAddress"));
        for (Iterator<Association> it = associations.iterator(); it.hasNext(); ) {
            Association a = it.next();
            if (a.cooler.equalsIgnoreCase(cooler) && (sameSerial(a.serial, serial) || a.mac.equals(mac))) {
                it.remove();
                return result(true, "Association removed successfully");
            }
        }
        return result(false, "Association not found");
    }

    private Map<String, Object> deviceInfo(Map<String, String> p) {
        String id = "";
        try {
            JsonArray data = JsonParser.parseString(p.getOrDefault("data", "")).getAsJsonArray();
            id = data.get(0).getAsJsonObject().get("DeviceSerialNumber").getAsString();
        } catch (RuntimeException e) {
            return result(false, "Invalid data");
        }
        for (Association a : associations)
            if (a.mac.equals(normMac(id)) || sameSerial(a.serial, id)) return result(true, "Smart device " + a.serial + " is associated with cooler " + a.cooler);
        Device d = findDevice(id);
        return d == null ? result(false, "Smart device " + id + " not found") : result(true, "Smart device " + serialOf(d.mac) + " is not associated");
    }

    private Map<String, Object> coolerInfo(Map<String, String> p) {
        String cooler = p.getOrDefault("coolerId", "");
        for (Association a : associations)
            if (a.cooler.equalsIgnoreCase(cooler)) return result(true, "Cooler " + a.cooler + " is associated with smart device " + a.serial);
        return result(false, "Cooler " + cooler + " is not associated");
    }

    /** Newest first, LOG_PAGE_SIZE per page, PageNumber from 1. */
    private Map<String, Object> successLog(Map<String, String> p) {
        List<Association> all = new ArrayList<>(associations);
        Collections.reverse(all);
        int page = Math.max(1, parseInt(p.get("PageNumber"), 1));
        int from = Math.min(all.size(), (page - 1) * LOG_PAGE_SIZE), to = Math.min(all.size(), from + LOG_PAGE_SIZE);
        return map("success", true, "pageCount", (all.size() + LOG_PAGE_SIZE - 1) / LOG_PAGE_SIZE, "records", records(all.subList(from, to)));
    }

    /** Case-insensitive substring match on coolerSerialNumber or smartDeviceSerialNumber, newest first, one page. */
    private Map<String, Object> searchLog(Map<String, String> p) {
        String cooler = p.get("coolerSerialNumber"), serial = p.get("smartDeviceSerialNumber");
        List<Association> found = new ArrayList<>();
        for (int i = associations.size() - 1; i >= 0; i--) {
            Association a = associations.get(i);
            if (cooler != null ? contains(a.cooler, cooler) : serial == null || contains(a.serial, serial)) found.add(a);
        }
        return map("success", true, "pageCount", found.isEmpty() ? 0 : 1, "records", records(found));
    }

    private Map<String, Object> removalReport(User u, Map<String, String> p) {
        String cooler = p.get("coolerSerialNumber"), serial = p.get("smartDeviceSerialNumber");
        for (Association a : associations) {
            if (a.cooler.equalsIgnoreCase(cooler) && sameSerial(a.serial, serial)) {
                removalReports.add(map("CoolerSerialNumber", a.cooler, "SmartDeviceSerialNumber", a.serial,
                        "ReportMessage", p.get("ReportMessage"), "RemovedByUserName", p.getOrDefault("RemovedByUserName", u.name), "ReportedAt", System.currentTimeMillis()));
                return result(true, "Report submitted successfully");
            }
        }
        return result(false, "Association not found");
    }

    private static List<Map<String, Object>> records(List<Association> list) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Association a : list)
            out.add(map("CoolerSerialNumber", a.cooler, "SmartDeviceSerialNumber", a.serial, "SmartDeviceType", a.type,
                    "MacAddress", a.mac, "AssociationTime", f.format(new Date(a.time))));
        return out;
    }

    // ---------------------------------------------------------------- whitelist

    private Map<String, Object> whitelistPage(Map<String, String> p) {
        Set<String> outlets = new HashSet<>();
        for (String s : p.getOrDefault("outletCode", "").split(",")) if (!s.isBlank()) outlets.add(s.trim().toUpperCase(Locale.ROOT));
        List<Device> match = new ArrayList<>();
        for (Device d : whitelist) if (outlets.contains(d.outlet.toUpperCase(Locale.ROOT))) match.add(d);
        int page = Math.max(1, parseInt(p.get("PageNumber"), 1));
        int from = Math.min(match.size(), (page - 1) * WHITELIST_PAGE_SIZE), to = Math.min(match.size(), from + WHITELIST_PAGE_SIZE);
        List<Object> rows = new ArrayList<>(List.of(WHITELIST_HEADER));
        for (Device d : match.subList(from, to)) rows.add(row(d));
        return map("success", true, "pageCount", (match.size() + WHITELIST_PAGE_SIZE - 1) / WHITELIST_PAGE_SIZE,
                "recordCount", match.size(), "sentOn", System.currentTimeMillis() / 1000, "whitelist", rows);
    }

    private Map<String, Object> deviceWhitelistData(Map<String, String> p) {
        Device d = findDevice(p.getOrDefault("DeviceSerialNumber", ""));
        if (d == null) return map("success", false, "message", "Device not found", "whitelist", List.of(WHITELIST_HEADER));
        return map("success", true, "message", "", "whitelist", List.of(WHITELIST_HEADER, row(d)));
    }

    private List<Object> row(Device d) {
        String cooler = "";
        for (Association a : associations) if (a.mac.equals(d.mac)) cooler = a.cooler;
        return Arrays.asList(d.id, d.typeId, serialOf(d.mac), d.mac, "", 0, 0, "", "", "", "", "", d.password, "", "", "", "", "", cooler, "");
    }

    private Device findDevice(String id) {
        for (Device d : whitelist) if (d.mac.equals(normMac(id)) || sameSerial(serialOf(d.mac), id)) return d;
        return null;
    }

    private Device deviceByMac(String mac) {
        for (Device d : whitelist) if (d.mac.equals(mac)) return d;
        return null;
    }

    // ---------------------------------------------------------------- DataUploader.ashx

    /**
     * Body: [6-byte hub MAC (absent when the client could not read it)] then records, each a type
     * byte and its fields (BinaryReader contract: little-endian u16/u32/double, u16-length UTF-8
     * strings). 0x0B asks for remote commands and gets them in the reply.
     */
    private void upload(HttpExchange ex, User u, Map<String, String> p, byte[] body) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        String hub = "";
        if (body.length > 6 && UPLOAD_TYPES.contains(body[6] & 0xFF)) { hub = hex(body, 0, 6); in.position(6); }
        else if (body.length == 0 || !UPLOAD_TYPES.contains(body[0] & 0xFF)) { send(ex, 400, "text/plain", "Unknown upload".getBytes()); return; }
        List<Map<String, Object>> parsed = new ArrayList<>();
        byte[] reply = new byte[0];
        try {
            while (in.hasRemaining()) {
                int type = in.get() & 0xFF;
                Map<String, Object> r = map("hubMac", hub, "type", type, "userName", p.getOrDefault("userName", u.name), "receivedAt", System.currentTimeMillis());
                switch (type) {
                    case 0x01, 0x02 -> { byte[] rest = new byte[in.remaining()]; in.get(rest); r.put(type == 1 ? "eventData" : "image", rest); }
                    case 0x03 -> {
                        List<Map<String, Object>> list = new ArrayList<>();
                        for (int n = in.getShort() & 0xFFFF; n > 0; n--) {
                            Map<String, Object> s = map("macAddress", mac(in), "smartDeviceCommandId", u32(in), "smartDeviceTypeCommandId", u32(in),
                                    "isSuccess", in.get() != 0, "executedAt", u32(in), "value", str(in), "result", str(in), "modifiedByUserId", u32(in));
                            for (Command c : commands) if (c.id == (Long) s.get("smartDeviceCommandId")) c.done = true;
                            list.add(s);
                        }
                        r.put("commandStatus", list);
                    }
                    case 0x0B -> { long max = u32(in); r.put("maxSmartDeviceCommandId", max); reply = commandsReply(max, p.get("outletCode")); }
                    case 0x0C -> r.putAll(map("appVersion", str(in), "latitude", in.getDouble(), "longitude", in.getDouble(), "user", str(in),
                            "model", str(in), "os", str(in), "battery", in.get() & 0xFF, "charger", in.get() & 0xFF));
                    case 0x1E -> r.putAll(map("deviceMac", mac(in), "rssi", (int) in.get(), "advertisementInfo", in.get() & 0xFF,
                            "lastSeen", u32(in), "firstSeen", u32(in), "pingLatitude", in.getDouble(), "pingLongitude", in.getDouble(),
                            "accuracy", in.getDouble(), "firmwareVersion", in.getDouble(), "batteryLevel", in.get() & 0xFF));
                    default -> { send(ex, 400, "text/plain", ("Unknown record type " + type).getBytes()); return; }
                }
                parsed.add(r);
            }
        } catch (BufferUnderflowException e) {
            send(ex, 400, "text/plain", "Truncated upload".getBytes());
            return;
        }
        uploads.addAll(parsed);
        send(ex, 200, "application/octet-stream", reply);
    }

    /** [0x02][u16 LE count] then per command [i32 BE SmartDeviceCommandId][6-byte MAC][u8 length][command bytes]. */
    private byte[] commandsReply(long maxKnownId, String outletCodes) {
        Set<String> macs = null;
        if (!empty(outletCodes)) {
            macs = new HashSet<>();
            List<String> outlets = Arrays.asList(outletCodes.toUpperCase(Locale.ROOT).split("\\s*,\\s*"));
            for (Device d : whitelist) if (outlets.contains(d.outlet.toUpperCase(Locale.ROOT))) macs.add(d.mac);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Command> send = new ArrayList<>();
        for (Command c : commands) if (!c.done && c.id > maxKnownId && (macs == null || macs.contains(c.mac))) send.add(c);
        out.write(0x02);
        out.write(send.size() & 0xFF);
        out.write(send.size() >> 8 & 0xFF);
        for (Command c : send) {
            out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(c.id).array());
            out.writeBytes(unhex(c.mac));
            out.write(c.bytes.length);
            out.writeBytes(c.bytes);
        }
        return out.toByteArray();
    }

    private static long u32(ByteBuffer in) { return in.getInt() & 0xFFFFFFFFL; }

    private static String str(ByteBuffer in) {
        byte[] b = new byte[in.getShort() & 0xFFFF];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static String mac(ByteBuffer in) {
        byte[] b = new byte[6];
        in.get(b);
        return normMac(hex(b, 0, 6));
    }

    // ---------------------------------------------------------------- helpers

    /** "48e6950000aa", "48:E6:95:00:00:AA" or "48-e6-..." to "48:E6:95:00:00:AA"; null unless 12 hex digits. */
    private static String normMac(String s) {
        if (s == null) return null;
        String h = s.replaceAll("[:\\-\\s]", "").toUpperCase(Locale.ROOT);
        return h.matches("[0-9A-F]{12}") ? h.replaceAll("(..)(?!$)", "$1:") : null;
    }

    /** Device serial number of a MAC, as Utils.getMacToSerial (the inverse of Utils.getSerialToMac). */
    private static String serialOf(String mac) {
        long v = Long.parseLong(mac.replace(":", ""), 16);
        if (mac.startsWith("48:E6:95")) return String.valueOf(v - 80155179483136L + 1138575L);
        String s = String.valueOf(v - 31657719406704L);
        return "0".repeat(Math.max(0, 8 - s.length())) + s;
    }

    private static boolean sameSerial(String a, String b) {
        return a != null && b != null && !b.isBlank() && a.replaceFirst("^0+", "").equalsIgnoreCase(b.trim().replaceFirst("^0+", ""));
    }

    private static boolean contains(String s, String part) { return s.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT)); }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static int parseInt(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return def; }
    }

    private static String hex(byte[] b, int from, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + len; i++) sb.append(String.format("%02X", b[i]));
        return sb.toString();
    }

    private static byte[] unhex(String s) {
        String h = s.replace(":", "");
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static void parseForm(String s, java.nio.charset.Charset cs, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs), v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), cs);
            into.putIfAbsent(k, v);
        }
    }

    private static Map<String, Object> result(boolean success, String message) { return map("success", success, "message", message); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
