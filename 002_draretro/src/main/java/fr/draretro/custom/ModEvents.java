/*
 * Switches a player's game mode when they put on or take off a construction helmet inside
 * besac_builders:besancon. registerEvents hooks onHelmetChange into HelmetChangeCallback. The
 * handler runs on the server only, checks the helmet's zone against the list that ServerManager
 * holds for the player, and issues /gamemode commands through the server's command manager with
 * the server's own command source.
 */
package fr.draretro.custom;

import fr.draretro.Constants;
import fr.draretro.ServerManager;
import fr.draretro.Utilities;
import fr.draretro.custom.customEvent.HelmetChangeCallback;

import java.util.ArrayList;
import java.util.Objects;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

public class ModEvents {

    public static void registerEvents() {
        HelmetChangeCallback.EVENT.register(ModEvents::onHelmetChange);
    }

    private static void onHelmetChange(class_1657 player, class_1799 previousHelmet, class_1799 currentHelmet) {
        if (player.method_37908().field_9236) {
            return;
        }
        // Outside this dimension nothing changes apart from the final debug log.
        if (player.method_37908().method_27983().method_29177().toString().equals("besac_builders:besancon")) {
            // A helmet counts only if it is this item and its displayed name is exactly "Casque de
            // chantier". Otherwise the previous helmet is tested for the unequip case.
            if(currentHelmet.method_7909().equals(class_1802.field_8267) && currentHelmet.method_7964().getString().equals("Casque de chantier")){
                ArrayList<String> listZone = ServerManager.getHelmetPermission(player.method_5845());
                String zoneName = Utilities.getZoneNameFromHelmet(currentHelmet);
                // A null permission list skips the check, so the helmet is accepted. A non-null
                // list must contain the zone read from the helmet. If it does not, the slot is
                // overwritten and the method returns before any game mode change or log line.
                if(listZone!=null &&!listZone.contains(zoneName)){
                    player.method_7353(class_2561.method_30163("Vous n'avez pas le droit de mettre ce casque"), false);
                    player.method_5673(class_1304.field_6169, class_1799.field_8037);
                    return;
                }
                Constants.LOGGER.debug("casque de chantier équipé");
                Objects.requireNonNull(player.method_5682()).method_3734().method_44252(player.method_5682().method_3739(), "/gamemode creative " + player.method_5477().getString());
                player.method_7353(class_2561.method_30163("Vous avez mis le casque de la zone : " + zoneName), false);
            } else if (previousHelmet.method_7909().equals(class_1802.field_8267) && previousHelmet.method_7964().getString().equals("Casque de chantier")) {
                Constants.LOGGER.debug("casque de chantier déséquipé");
                Objects.requireNonNull(player.method_5682()).method_3734().method_44252(player.method_5682().method_3739(), "/gamemode survival " + player.method_5477().getString());
            }
        }
        Constants.LOGGER.debug("Player {} changed helmet from {} to {}", player.method_5477().getString(), previousHelmet.method_7909().method_7848().getString(), currentHelmet.method_7909().method_7848().getString());
    }
}
