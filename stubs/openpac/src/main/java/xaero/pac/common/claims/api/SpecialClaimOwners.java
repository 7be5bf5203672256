// Stand-in for Open Parties and Claims' API: the owner id of server claims.
package xaero.pac.common.claims.api;

import java.util.UUID;

public final class SpecialClaimOwners {
    public static final UUID SERVER = new UUID(0L, 0L);

    private SpecialClaimOwners() {}
}
