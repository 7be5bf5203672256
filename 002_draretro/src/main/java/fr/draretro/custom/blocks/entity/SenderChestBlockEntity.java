package fr.draretro.custom.blocks.entity;

import fr.draretro.custom.ModBlockEntities;

import java.util.Date;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2680;

public class SenderChestBlockEntity extends class_2595
{
    private String playerLinked;
    private UUID playerId;
    private boolean powered;
    private Date nextSentDate;

    /**
     * A new chest starts with a send date of now and a random id, so an unlinked chest still has a
     * non-null id; load only replaces it when saved data holds a PlayerId.
     */
    public SenderChestBlockEntity(class_2338 pos, class_2680 state)
    {
        super(ModBlockEntities.SENDER_CHEST_BLOCK_ENTITY, pos, state);
        nextSentDate = new Date();
        playerId = UUID.randomUUID();
    }

    // Getters and Setters
    public void setPlayerLinked(String playerLinked) {
        this.playerLinked = playerLinked;
        method_5431(); // Marks the block entity as dirty
    }

    public void setPlayerId(UUID playerId) {
        this.playerId = playerId;
        method_5431(); // Marks the block entity as dirty
    }

    public String getPlayerLinked() {
        return playerLinked;
    }

    /**
     * With no linked player the display name falls back to "Sender Chest"; once linked, the
     * player's name is shown instead.
     */
    public class_2561 method_5476() {
        return class_2561.method_43470(playerLinked != null ? playerLinked : "Sender Chest");
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public void setPowered(boolean powered) {
        this.powered = powered;
        method_5431(); // Marks the block entity as dirty
    }

    public boolean isPowered() {
        return powered;
    }

    public Date getNextSentDate() {
        return nextSentDate;
    }

    public void setNextSentDate(Date nextSentDate) {
        this.nextSentDate = nextSentDate;
        method_5431(); // Marks the block entity as dirty
    }

    @Override
    public void method_11007(class_2487 nbt) {
        super.method_11007(nbt);

        // Serialize the playerLinked value
        if (playerLinked != null) {
            nbt.method_10582("PlayerLinked", playerLinked);
        }

        // Serialize the playerId UUID
        if (playerId != null) {
            nbt.method_25927("PlayerId", playerId);
        }

        // Serialize the next send date and the powered flag
        nbt.method_10544("NextSentDate", nextSentDate.getTime());
        nbt.method_10556("Powered", powered);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);

        // Deserialize the playerLinked value
        if (nbt.method_10545("PlayerLinked")) {
            playerLinked = nbt.method_10558("PlayerLinked");
        }

        // Deserialize the playerId UUID
        if (nbt.method_25928("PlayerId")) {
            playerId = nbt.method_25926("PlayerId");
        }

        // Deserialize the next send date and the powered flag
        if (nbt.method_10545("NextSentDate")) {
            nextSentDate = new Date(nbt.method_10537("NextSentDate"));
        }
        powered = nbt.method_10577("Powered");
    }
}
