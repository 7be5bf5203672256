package fr.draretro.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Unbreakable;

/**
 * Le casque de permission : un casque en cuir dont les zones autorisées sont
 * portées par un <i>data component</i>. C'est lui qui accorde au joueur qui
 * l'équipe le droit de construire sur ces zones.
 */
public final class Casque {

    private Casque() {}

    /** Fabrique un casque autorisant les zones données. */
    public static ItemStack fabriquer(List<String> zones) {
        ItemStack pile = new ItemStack(Items.LEATHER_HELMET);
        // List.copyOf stores an unmodifiable copy, so later changes to the caller's list never
        // reach the stack, and a null zone throws here.
        pile.set(ModComponents.ZONES.get(), List.copyOf(zones));
        pile.set(DataComponents.CUSTOM_NAME,
                Component.literal("Casque de chantier").withStyle(s -> s.withItalic(false)));
        // The helmet never loses durability; the true flag keeps "Unbreakable" visible in the
        // tooltip.
        pile.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
        return pile;
    }

    /** Les zones portées par un casque (liste vide si ce n'en est pas un). */
    public static List<String> zones(ItemStack pile) {
        List<String> z = pile.get(ModComponents.ZONES.get());
        // Any stack without the component, an empty head slot included, gives an empty list, so
        // callers never see null.
        return z == null ? List.of() : z;
    }

    /** Les zones permises à un joueur, d'après son casque. */
    public static List<String> zonesPortees(Player joueur) {
        return zones(joueur.getItemBySlot(EquipmentSlot.HEAD));
    }

    /** Donne à ce casque une zone de plus. */
    public static boolean ajouterZone(ItemStack casque, String zone) {
        List<String> avant = zones(casque);
        // Duplicates are refused; false tells the caller nothing changed.
        if (avant.contains(zone)) {
            return false;
        }
        List<String> apres = new ArrayList<>(avant);
        apres.add(zone);
        // The stored list is unmodifiable, so a new copy replaces it instead of editing it in
        // place.
        casque.set(ModComponents.ZONES.get(), List.copyOf(apres));
        return true;
    }

    /** Un joueur a-t-il ce droit dans son casque ? */
    public static boolean autorise(Player joueur, String zone) {
        return zonesPortees(joueur).contains(zone);
    }
}
