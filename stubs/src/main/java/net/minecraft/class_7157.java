package net.minecraft;

/** Stand-in for Minecraft's command registry access (intermediary name): a type in the mod's signatures, with no members. */
public class class_7157 {
}
