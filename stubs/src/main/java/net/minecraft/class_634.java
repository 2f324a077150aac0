package net.minecraft;

/** Stand-in for Minecraft's client network handler (intermediary name): a type in the mod's signatures, with no members. */
public class class_634 {
}
