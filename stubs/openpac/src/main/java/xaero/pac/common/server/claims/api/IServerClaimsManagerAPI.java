// Stand-in for Open Parties and Claims' API: the server's claims, by dimension and chunk.
package xaero.pac.common.server.claims.api;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.claims.player.api.IServerPlayerClaimInfoAPI;

public interface IServerClaimsManagerAPI {
    /** The claim of the chunk holding pos, or null. */
    IPlayerChunkClaimAPI get(ResourceLocation dimension, BlockPos pos);

    /** Null for an owner without claims. */
    IServerPlayerClaimInfoAPI getPlayerInfo(UUID owner);

    /** Claims a chunk for an owner under its sub-config of that name (made on first use), as the claim commands do. */
    IPlayerChunkClaimAPI claim(ResourceLocation dimension, UUID owner, String subConfigName, int chunkX, int chunkZ);
}
