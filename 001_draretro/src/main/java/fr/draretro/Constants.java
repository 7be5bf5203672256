/*
 * Holds the mod's shared static values: the mod id and its logger, the working directory and the
 * names of config, portal and sender files and folders, the default text of server.conf and of
 * each portal JSON file, the dimension id strings, and mutable level-name and BlockPos fields that
 * are left unset here. The portal method compares its argument against the dimension strings, so
 * both must keep matching ids.
 */
package fr.draretro;

import net.minecraft.core.BlockPos;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Constantes globales du mod : chemins et fichiers de configuration, identifiants
 * de dimensions et positions lues depuis la configuration.
 */
public class Constants {
	public static final String MOD_ID = "draretro";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Read once at class load from the JVM working directory; the directory and file names below
	 * are bare relative names.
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
	 * Template for server.conf: INI-like sections with empty login, password, url and db, SSL on,
	 * and every coordinate key at 0, 0, 0, written as three comma-separated integers.
	 */
	public static final String DEFAULT_SERVER_CONF_CONTENT =
			"""
            # Fichier server.conf
            [database]
            login=
            password=

            [security]
            use_ssl=true

            [server]
            url=
            db=

            [coordinates]
            startCoord=0, 0, 0
            endCoord=0, 0, 0
            besancon_spawn=0, 0, 0
            creative_spawn=0, 0, 0
            receiverButtonPos=0, 0, 0
            lightLeverPos=0, 0, 0
            """;
    /**
     * Builds the empty portal map for an origin dimension: a JSON object whose keys are the other
     * two of Besançon, creative and overworld, each mapped to an empty object. For example, the
     * creative id yields overworld and Besançon keys, and the origin itself never appears as a
     * key.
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
                    """;

        }
        else if (originDimension.equals(CREATIVE_DIMENSION_STRING)) {
            return """
                    {
                        "minecraft:overworld": {
                        },
                        "besac_builders:besancon": {
                        }
                    }
                    """;
        }
        else if (originDimension.equals(OVERWORLD_DIMENSION_STRING)) {
            return """
                    {
                        "besac_builders:besancon": {
                        },
                        "besac_builders:creatif": {
                        }
                    }
                    """;
        }
        // Any other id, such as the nether or end strings, gets an empty string rather than JSON.
        // A null argument throws NullPointerException at the first equals.
        return "";
    }
	/**
	 * Compile-time constant strings, so the method above can compare against them even though they
	 * are declared after it.
	 */
	public static final String BESANCON_DIMENSION_STRING = "besac_builders:besancon";
	public static final String CREATIVE_DIMENSION_STRING = "besac_builders:creatif";
	public static final String OVERWORLD_DIMENSION_STRING = "minecraft:overworld";
	public static final String NETHER_DIMENSION_STRING = "minecraft:the_nether";
	public static final String END_DIMENSION_STRING = "minecraft:the_end";
    /**
     * Not final and unset here, so each reads as null until something assigns it.
     */
    public static BlockPos BESANCON_SPAWN;
    public static BlockPos CREATIVE_SPAWN;
    public static BlockPos RECEIVER_BUTTON_POS;
    public static BlockPos START_COORD;
    public static BlockPos END_COORD;
    public static BlockPos LIGHT_LEVER_POS;

    public enum SPAWN_DIMENSION_HANDLER {
		BESANCON,
		CREATIVE
	}

	public enum PLAYER_HANDLER {
		KICK,
		WAIT,
		COMMAND
	}
}
