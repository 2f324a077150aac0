package net.minecraft;

/** Stand-in for Minecraft's client player (intermediary name): a type in the mod's signatures, with no members. */
public class class_746 {
}
