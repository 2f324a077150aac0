package net.fabricmc.fabric.api.networking.v1;

/** Stand-in for Fabric API's packet sender: a type in the join event's signature, with no members. */
public interface PacketSender {
}
