package net.fabricmc.fabric.api.client.command.v2;

/** Stand-in for Fabric API's client command source: a type in the command signatures, with no members. */
public interface FabricClientCommandSource {
}
