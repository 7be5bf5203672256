// Stand-in for Create's portal-track registry: which provider handles the portal block of an id.
package com.simibubi.create.content.trains.track;

import com.simibubi.create.api.contraption.train.PortalTrackProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class AllPortalTracks {
    private static final Map<ResourceLocation, PortalTrackProvider> PROVIDERS = new ConcurrentHashMap<>();

    private AllPortalTracks() {}

    /** Keeps the provider for the portal block of this id (a later one replaces it). */
    public static void tryRegisterIntegration(ResourceLocation block, PortalTrackProvider provider) {
        PROVIDERS.put(block, provider);
    }

    /** The provider for a block id, or null. */
    public static PortalTrackProvider getProvider(ResourceLocation block) {
        return PROVIDERS.get(block);
    }
}
