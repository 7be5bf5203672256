/*
 * Talks to a remote JSON-RPC endpoint over HTTP with OkHttp, synchronously on the caller's thread.
 * The endpoint and credentials are read once from server.conf when the class initializes. If any
 * of them is missing, each public method returns early with -1, an empty list or nothing.
 * testLogin posts a login call and returns the numeric uid. fetchPlayerMinecraftLogins and
 * getHelmetPermission post search calls built by the two private body builders.
 * isMinecraftAccountLinking turns the fetched list into either a log line or a timed warning and
 * kick.
 */
package fr.draretro;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class ServerManager {

    /**
     * Response bodies are logged here at FINE, which the default java.util.logging setup does not
     * print.
     */
    private static final Logger LOGGER = Logger.getLogger(ServerManager.class.getName());
    private static final OkHttpClient client = new OkHttpClient();
    private static String url;
    private static String db;
    private static String login;
    private static String password;
    /**
     * Set once during class initialization. Nothing in this class calls loadConfig again, so edits
     * to server.conf after ServerManager is first used are not seen.
     */
    private static final boolean allConfigLoaded = loadConfig();

    private static boolean loadConfig() {
        Properties prop = new Properties();
        boolean allConfigsFound = true;

        // A missing file ends in the IOException branch. Properties strips only leading spaces
        // from a value, so password=abc followed by a space keeps that trailing space and sends
        // it, even though the blank check below trims.
        try (FileInputStream input = new FileInputStream(Utilities.getDraretroFilePath(Constants.SERVER_CONF_FILE))) {
            prop.load(input);
            url = prop.getProperty("url");
            db = prop.getProperty("db");
            login = prop.getProperty("login");
            password = prop.getProperty("password");

            // All four checks run even after one fails, so every missing or blank value gets its
            // own log line before false is returned.
            if (ServerManager.url == null || ServerManager.url.trim().isEmpty()) {
                Constants.LOGGER.error("URL not found in configuration");
                allConfigsFound = false;
            }
            if (ServerManager.db == null || ServerManager.db.trim().isEmpty()) {
                Constants.LOGGER.error("Database not found in configuration");
                allConfigsFound = false;
            }
            if (ServerManager.login == null || ServerManager.login.trim().isEmpty()) {
                Constants.LOGGER.error("Login not found in configuration");
                allConfigsFound = false;
            }
            if (ServerManager.password == null || ServerManager.password.trim().isEmpty()) {
                Constants.LOGGER.error("Password not found in configuration");
                allConfigsFound = false;
            }
        } catch (IOException ex) {
            Constants.LOGGER.error("Error loading configuration", ex);
            allConfigsFound = false;
        }
        return allConfigsFound;
    }

    public static int testLogin(){
        if (!allConfigLoaded) {
            Constants.LOGGER.error("Configuration not loaded");
            return -1;
        }

        // db, login and password are inserted without escaping. A double quote or backslash in any
        // of them makes the JSONObject parse below throw JSONException, which is not caught here.
        String jsonBodyString = """
                {
                    "jsonrpc": "2.0",
                    "params": {
                        "service": "common",
                        "method": "login",
                        "args": ["%s", "%s", "%s"]
                    }
                }
                """.formatted(db, login, password);

        // Parsing and re-serializing means the body sent is normalized JSON text, not the
        // formatted template.
        JSONObject jsonBody = new JSONObject(jsonBodyString);

        RequestBody body = RequestBody.create(
                jsonBody.toString(), MediaType.parse("application/json; charset=utf-8"));

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .build();

        // Every early return and an IOException give -1, the same value callers treat as not
        // connected. A body that is not JSON makes the JSONObject constructor throw JSONException,
        // which is not caught and leaves this method.
        try (Response response = client.newCall(request).execute()){
            if (!response.isSuccessful()) {
                LOGGER.warning("Failed to connect: " + response);
                return -1;
            }

            ResponseBody responseBody = response.body();
            if (responseBody == null) return -1;
            String responseData = responseBody.string();
            LOGGER.log(Level.FINE, "Received response: " + responseData);
            responseBody.close();

            // The login call answers with the user id as result
            JSONObject jsonResponse = new JSONObject(responseData);
            if (!jsonResponse.has("result")) return  -1;
            Object result = jsonResponse.get("result");
            // org.json yields Integer for a whole number that fits in an int. A uid too large for
            // int, or a non-number result such as false, therefore also yields -1.
            if (!(result instanceof Integer)) return -1;
            return ((Integer) result).intValue();

        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "An error occurred: ", e);
        }
        return -1;
    }
    
    /**
     * loginNumber is written into the call's args as a number and domain as raw JSON text. If
     * domain is not valid JSON, getJsonBody throws JSONException before any request is sent.
     */
    public static ArrayList<String> fetchPlayerMinecraftLogins(int loginNumber, String domain) {
        if (!allConfigLoaded) {
            LOGGER.warning("Configuration not loaded");
            return new ArrayList<>();
        }
        ArrayList<String> MinecraftIdList = new ArrayList<>();
        JSONObject jsonBody = getJsonBody(loginNumber, domain);

        RequestBody body = RequestBody.create(
                jsonBody.toString(), MediaType.parse("application/json; charset=utf-8"));

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .build();

        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                LOGGER.warning("Failed to connect: " + response);
                return MinecraftIdList;
            }

            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String responseData = responseBody.string();
                LOGGER.log(Level.FINE, "Received response: " + responseData);
                responseBody.close();

                JSONObject jsonResponse = new JSONObject(responseData);
                if (jsonResponse.has("result")) {
                    // getJSONArray throws JSONException when result is not an array. A response
                    // without result gives an empty list.
                    JSONArray result = jsonResponse.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject user = result.getJSONObject(i);
                        // Records without a minecraft_uuid string (the site sends false for an empty
                        // field) are skipped. Duplicates are kept.
                        if (user.opt("minecraft_uuid") instanceof String) MinecraftIdList.add(user.getString("minecraft_uuid"));
                    }
                }
            }

        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "An error occurred: ", e);
        }
        return MinecraftIdList;
    }

    @NotNull
    private static JSONObject getJsonBody(int loginNumber, String domain) {
        // Fills args in this order: db, the uid, password, then the filter. Only db and password
        // are quoted, so the filter's own JSON becomes one positional argument after search_read.
        // minecraft_login and name are requested, but only minecraft_uuid is read afterwards.
        String paramsString = """
                {
                    "service": "object",
                    "method": "execute_kw",
                    "args": [
                        "%s",
                        %d,
                        "%s",
                        "res.partner",
                        "search_read",
                        %s,
                        {
                            "fields": ["minecraft_login", "minecraft_uuid", "name"]
                        }
                    ]
                }
                """.formatted(db, loginNumber, password, domain);

        // Parsing params first makes a malformed filter fail here. Its normalized text is then
        // placed in the envelope and parsed a second time.
        JSONObject params = new JSONObject(paramsString);

        String jsonBodyString = """
                {
                    "jsonrpc": "2.0",
                    "params": %s
                }
                """.formatted(params.toString());

        return new JSONObject(jsonBodyString);
    }

    public static void isMinecraftAccountLinking(String playerUuid, ArrayList<String> IdList, class_3222 player, MinecraftServer server) throws InterruptedException {
        if (!allConfigLoaded) {
            LOGGER.warning("Configuration not loaded");
            return;
        }

        // Uses exact string equality against the list, so an empty list, whether from no match or
        // from a failed request, takes the warning path.
        if (IdList.contains(playerUuid)) {
            Constants.LOGGER.debug("This account is linked to a Draretro account");
        } else {
            Constants.LOGGER.debug("This account is not linked to a Draretro account");
            // Schedules three delayed actions: a clickable notice at 2, a chat warning at 5 and
            // the kick at 35. The kick therefore comes 30 after the warning, matching the 30
            // seconds it announces. The first two are commands that address the player by name.
            Utilities.delayer(player, "/tellraw "+ player.method_5477().getString() + " [{\"text\":\"Pour jouer sur ce server, crée un compte sur \"},{\"text\":\"voxelhub.example\",\"color\":\"blue\",\"underlined\":true,\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://voxelhub.example/web/login\"}}] ",server, 2, Constants.PLAYER_HANDLER.COMMAND);
            Utilities.delayer(player,"/msg "+ player.method_5477().getString() +" vous allez être déconnecté dans 30 secondes", server, 5, Constants.PLAYER_HANDLER.COMMAND);
            Utilities.delayer(player,"Créé un compte sur voxelhub.example",server, 35, Constants.PLAYER_HANDLER.KICK);
        }
    }

    /**
     * Uses the same request and response handling as fetchPlayerMinecraftLogins. It returns one
     * entry per matching record that has a helmet_permission string (the site sends false for an
     * empty one), and an empty list on any failure.
     */
    public static ArrayList<String> getHelmetPermission(String playerUuid){
        if (!allConfigLoaded) {
            LOGGER.warning("Configuration not loaded");
            return new ArrayList<>();
        }
        ArrayList<String> helmetPermissionList = new ArrayList<>();
        JSONObject jsonBody = getHelmetPermissionJsonBody(playerUuid);
        RequestBody body = RequestBody.create(jsonBody.toString(), MediaType.parse("application/json; charset=utf-8"));
        Request request = new Request.Builder().url(url).post(body).addHeader("Content-Type", "application/json").build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                LOGGER.warning("Failed to connect: " + response);
                return helmetPermissionList;
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String responseData = responseBody.string();
                LOGGER.log(Level.FINE, "Received response: " + responseData);
                responseBody.close();
                JSONObject jsonResponse = new JSONObject(responseData);
                if (jsonResponse.has("result")) {
                    JSONArray result = jsonResponse.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject user = result.getJSONObject(i);
                        if (user.opt("helmet_permission") instanceof String) helmetPermissionList.add(user.getString("helmet_permission"));
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "An error occurred: ", e);
        }
        return helmetPermissionList;
    }

    /**
     * Built in the same two stages as getJsonBody, but the uid argument is the constant 1 rather
     * than a testLogin result. playerUuid is quoted into the filter without escaping.
     */
    private static JSONObject getHelmetPermissionJsonBody(String playerUuid) {
        String paramsString = """
                {
                    "service": "object",
                    "method": "execute_kw",
                    "args": [
                        "%s",
                        1,
                        "%s",
                        "res.partner",
                        "search_read",
                        [
                            ["minecraft_uuid", "=", "%s"]
                        ],
                        {
                            "fields": ["helmet_permission"]
                        }
                    ]
                }
                """.formatted(db, password, playerUuid);
        JSONObject params = new JSONObject(paramsString);
        String jsonBodyString = """
                {
                    "jsonrpc": "2.0",
                    "params": %s
                }
                """.formatted(params.toString());
        return new JSONObject(jsonBodyString);
    }

}
