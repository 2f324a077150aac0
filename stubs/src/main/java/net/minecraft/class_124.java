package net.minecraft;

/** Stand-in for Minecraft's formatting (intermediary names): red, gold, white, aqua, bold, gray, dark gray. */
public enum class_124 {
    field_1061, field_1065, field_1068, field_1075, field_1067, field_1080, field_1063
}
