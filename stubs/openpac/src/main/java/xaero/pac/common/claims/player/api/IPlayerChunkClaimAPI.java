// Stand-in for Open Parties and Claims' API: the claim on one chunk.
package xaero.pac.common.claims.player.api;

import java.util.UUID;

public interface IPlayerChunkClaimAPI {
    UUID getPlayerId();

    /** Which of the owner's sub-configs covers the chunk. */
    int getSubConfigIndex();
}
