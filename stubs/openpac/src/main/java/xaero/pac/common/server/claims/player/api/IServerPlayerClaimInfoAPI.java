// Stand-in for Open Parties and Claims' API: an owner's claim information, with the names of its sub-configs.
package xaero.pac.common.server.claims.player.api;

public interface IServerPlayerClaimInfoAPI {
    /** The claims name of that sub-config, or null. */
    String getClaimsName(int subConfigIndex);
}
