// Stand-in for Open Parties and Claims' server API: one in-memory claims manager per server, read from server-claims.txt.
package xaero.pac.common.server.api;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

import xaero.pac.common.claims.api.SpecialClaimOwners;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.claims.player.api.IServerPlayerClaimInfoAPI;

public final class OpenPACServerAPI {
    private static final Map<MinecraftServer, OpenPACServerAPI> BY_SERVER = new WeakHashMap<>();
    /** In the folder the server starts in: one server-claimed chunk a line, "<dimension> <block x> <block z> <zone name>". */
    private static final Path CLAIMS_FILE = Path.of("server-claims.txt");
    private final MinecraftServer server;
    private Claims claims;

    private OpenPACServerAPI(MinecraftServer server) {
        this.server = server;
    }

    public static synchronized OpenPACServerAPI get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, OpenPACServerAPI::new);
    }

    /** Reads the claims file the first time (no file: no claims); a line that cannot be read is said on the console and skipped. */
    public synchronized IServerClaimsManagerAPI getServerClaimsManager() {
        if (claims == null) {
            claims = new Claims();
            try {
                List<String> lines = Files.exists(CLAIMS_FILE) ? Files.readAllLines(CLAIMS_FILE, StandardCharsets.UTF_8) : List.of();
                for (int n = 0; n < lines.size(); n++) {
                    // Unlike the mod, which keeps claims in its own save data, each line here
                    // becomes a server claim: "minecraft:overworld 100 -20 Spawn" splits into four
                    // fields, and 100 >> 4 = 6, -20 >> 4 = -2 give chunk (6, -2).
                    String[] f = lines.get(n).strip().split(" +", 4);
                    try {
                        claims.claim(ResourceLocation.parse(f[0]), SpecialClaimOwners.SERVER, f[3].strip(),
                                Integer.parseInt(f[1]) >> 4, Integer.parseInt(f[2]) >> 4);
                    } catch (RuntimeException e) {
                        server.showOnConsole(CLAIMS_FILE + " line " + (n + 1) + " skipped: " + lines.get(n));
                    }
                }
            } catch (IOException e) {
                server.showOnConsole("Cannot read " + CLAIMS_FILE + ": " + e);
            }
        }
        return claims;
    }

    private record Claim(UUID getPlayerId, int getSubConfigIndex) implements IPlayerChunkClaimAPI {
    }

    private record Info(List<String> names) implements IServerPlayerClaimInfoAPI {
        public String getClaimsName(int subConfigIndex) {
            return subConfigIndex >= 0 && subConfigIndex < names.size() ? names.get(subConfigIndex) : null;
        }
    }

    private static final class Claims implements IServerClaimsManagerAPI {
        private final Map<ResourceLocation, Map<Long, Claim>> chunks = new HashMap<>();
        private final Map<UUID, Info> infos = new HashMap<>();

        private static long chunk(int x, int z) {
            return ((long) x << 32) | (z & 0xFFFFFFFFL);
        }

        public synchronized IPlayerChunkClaimAPI get(ResourceLocation dimension, BlockPos pos) {
            return chunks.getOrDefault(dimension, Map.of()).get(chunk(pos.getX() >> 4, pos.getZ() >> 4));
        }

        public synchronized IServerPlayerClaimInfoAPI getPlayerInfo(UUID owner) {
            return infos.get(owner);
        }

        /**
         * Claims made here stay in memory and are not written back to the file, unlike Open
         * Parties and Claims, which saves claims with the world.
         */
        public synchronized IPlayerChunkClaimAPI claim(ResourceLocation dimension, UUID owner, String subConfigName, int chunkX, int chunkZ) {
            List<String> names = infos.computeIfAbsent(owner, o -> new Info(new ArrayList<>())).names();
            if (!names.contains(subConfigName)) {
                names.add(subConfigName);
            }
            Claim claim = new Claim(owner, names.indexOf(subConfigName));
            chunks.computeIfAbsent(dimension, d -> new HashMap<>()).put(chunk(chunkX, chunkZ), claim);
            return claim;
        }
    }
}
