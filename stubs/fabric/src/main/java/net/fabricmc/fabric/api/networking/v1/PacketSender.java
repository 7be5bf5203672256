// Stand-in for Fabric API: sends packets to a player (no network protocol in the stand-in: nothing to send).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender { }
