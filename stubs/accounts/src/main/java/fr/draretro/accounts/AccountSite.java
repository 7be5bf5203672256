// Stand-in for the account site's JSON-RPC endpoint (common/login, object/execute_kw res.partner search_read).
package fr.draretro.accounts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Answers JSON-RPC posts at any path on 127.0.0.1, from records read from a JSON array file. */
public class AccountSite {
    /** The user id a successful login answers; execute_kw refuses any other. */
    public static final int UID = 1;

    private final String db;
    private final String login;
    private final String password;
    private final JSONArray records;
    private HttpServer server;

    public AccountSite(String db, String login, String password, JSONArray records) {
        this.db = db;
        this.login = login;
        this.password = password;
        this.records = records;
    }

    public AccountSite(String db, String login, String password, Path recordsFile) throws IOException {
        this(db, login, password, new JSONArray(Files.readString(recordsFile)));
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject().put("jsonrpc", "2.0");
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer.put("id", request.opt("id"));
            JSONObject params = request.getJSONObject("params");
            JSONArray args = params.getJSONArray("args");
            String call = params.optString("service") + "/" + params.optString("method");
            if (call.equals("common/login")) {
                boolean ok = db.equals(args.optString(0)) && login.equals(args.optString(1)) && password.equals(args.optString(2));
                answer.put("result", ok ? (Object) UID : Boolean.FALSE);
            } else if (call.equals("object/execute_kw")) {
                if (!db.equals(args.optString(0)) || args.optInt(1, -1) != UID || !password.equals(args.optString(2))) {
                    error(answer, "Access Denied");
                } else if (!"res.partner".equals(args.optString(3)) || !"search_read".equals(args.optString(4))) {
                    error(answer, "Unknown model or method: " + args.optString(3) + "." + args.optString(4));
                } else {
                    // Only the "fields" key of the kwargs is read; limit, offset and order are
                    // ignored here, whereas the real search_read honors them.
                    JSONObject kwargs = args.optJSONObject(6);
                    answer.put("result", searchRead(args.getJSONArray(5), kwargs == null ? null : kwargs.optJSONArray("fields")));
                }
            } else {
                error(answer, "Unknown service or method: " + call);
            }
        } catch (JSONException e) {
            error(answer, "Bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void error(JSONObject answer, String message) {
        answer.put("error", new JSONObject().put("code", 200).put("message", message));
    }

    /** Records matching every [field, "=", value] leaf of the domain, each cut to the asked fields (all when none asked). */
    private JSONArray searchRead(JSONArray domain, JSONArray fields) {
        // Only "=" leaves count, and every one must hold. Leaves with other operators are skipped,
        // and '|' or '!' prefixes are ignored, unlike the real service, where those prefixes
        // combine the domain's terms.
        List<JSONArray> leaves = new ArrayList<>();
        collectLeaves(domain, leaves);
        JSONArray result = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (leaves.stream().allMatch(leaf -> same(record.opt(leaf.getString(0)), leaf.get(2)))) {
                JSONObject row = fields == null ? new JSONObject(record.toMap()) : new JSONObject();
                if (fields != null) {
                    for (int f = 0; f < fields.length(); f++) {
                        if (record.has(fields.getString(f))) row.put(fields.getString(f), record.get(fields.getString(f)));
                    }
                }
                result.put(row);
            }
        }
        return result;
    }

    private static void collectLeaves(JSONArray node, List<JSONArray> leaves) {
        if (node.length() == 3 && node.opt(0) instanceof String && "=".equals(node.opt(1))) {
            leaves.add(node);
            return;
        }
        for (int i = 0; i < node.length(); i++) {
            if (node.opt(i) instanceof JSONArray child) collectLeaves(child, leaves);
        }
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number x && b instanceof Number y) return x.doubleValue() == y.doubleValue();
        return a != null && a.equals(b);
    }

    /** Usage: AccountSite port db login password records.json */
    public static void main(String[] args) throws IOException {
        if (args.length != 5) {
            System.err.println("Usage: java -cp <accounts-stub jar>:<org.json jar> fr.draretro.accounts.AccountSite <port> <db> <login> <password> <records.json>");
            System.exit(2);
        }
        AccountSite site = new AccountSite(args[1], args[2], args[3], Path.of(args[4]));
        int port = site.start(Integer.parseInt(args[0]));
        System.out.println("Account site stand-in on http://127.0.0.1:" + port);
    }
}
