/*
 * Holds the mod's shared names and settings: the logger, file and folder names, the default
 * contents of server.conf and of each per-dimension portal JSON file, dimension ids, and mutable
 * static positions. LEVEL_NAME and the position fields have no initializer, so they stay null
 * until code outside this class assigns them. The url, db, login and password keys in
 * DEFAULT_SERVER_CONF_CONTENT are the ones ServerManager reads.
 */
package fr.draretro;

import net.minecraft.class_2338;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "draretro";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Read once when the class loads, so a later change to the user.dir property does not affect
     * this value.
     */
    public static final String BASE_PATH = System.getProperty("user.dir");

    public static String LEVEL_NAME;

    public static final String PORTAL_DIR = "portal";
    public static final String SENDER_DIR = "sender";
    public static final String CONFIG_DIR = "config";

    public static final String SERVER_CONF_FILE = "server.conf";
    public static final String SENDER_FILE = "sender.json";
    public static final String UPCOMING_ITEMS_FILE = "upcoming_items.json";

    public static final String PORTAL_B_JSON_FILE = "besancon.json";
    public static final String PORTAL_C_JSON_FILE = "creatif.json";
    public static final String PORTAL_O_JSON_FILE = "overworld.json";

    /**
     * ServerManager reads this with java.util.Properties, which skips the # line and loads each
     * [section] line as a key with an empty value. Because the default leaves url, db, login and
     * password empty, ServerManager.loadConfig logs four errors and returns false until they are
     * filled in.
     */
    public static final String DEFAULT_SERVER_CONF_CONTENT =
            "# Fichier server.conf\n" +
            "[database]\n" +
            "login=\n" +
            "password=\n" +
            "\n" +
            "[security]\n" +
            "use_ssl=true\n" +
            "\n" +
            "[server]\n" +
            "url=\n" +
            "db=\n" +
            "\n" +
            "[coordinates]\n" +
            "startCoord=0, 0, 0\n" +
            "endCoord=0, 0, 0\n" +
            "besancon_spawn=0, 0, 0\n" +
            "creative_spawn=0, 0, 0\n" +
            "receiverButtonPos=0, 0, 0\n" +
            "lightLeverPos=0, 0, 0\n";


    public static final String BESANCON_DIMENSION_STRING = "besac_builders:besancon";
    public static final String CREATIVE_DIMENSION_STRING = "besac_builders:creatif";
    public static final String OVERWORLD_DIMENSION_STRING = "minecraft:overworld";
    public static final String NETHER_DIMENSION_STRING = "minecraft:the_nether";
    public static final String END_DIMENSION_STRING = "minecraft:the_end";

    public enum SPAWN_DIMENSION_HANDLER {
        BESANCON,
        CREATIVE
    }

    public static class_2338 BESANCON_SPAWN;
    public static class_2338 CREATIVE_SPAWN;

    public static class_2338 RECEIVER_BUTTON_POS;

    public static class_2338 START_COORD;
    public static class_2338 END_COORD;

    public static class_2338 LIGHT_LEVER_POS;

    /**
     * Each of the three known origins gets a JSON object with one empty entry for each of the
     * other two dimensions; for example, the overworld gets besancon and creatif. Any other id,
     * such as the nether or end string, returns "". A null origin throws NullPointerException
     * because equals is called on it.
     */
    public static String default_portal_json_content(String originDimension) {
        if (originDimension.equals(BESANCON_DIMENSION_STRING)) {
            return """
            {
                "minecraft:overworld": {
                },
                "besac_builders:creatif": {
                }
            }
            """;} else if (originDimension.equals(CREATIVE_DIMENSION_STRING)) {
            return """
            {
                "minecraft:overworld": {
                },
                "besac_builders:besancon": {
                }
            }
            """;} else if (originDimension.equals(OVERWORLD_DIMENSION_STRING)) {
            return """
            {
                "besac_builders:besancon": {
                },
                "besac_builders:creatif": {
                }
            }
            """;
        } else return "";
    }

    public enum PLAYER_HANDLER {
        KICK,
        WAIT,
        COMMAND,
    }
}
