package net.minecraft;

/** Stand-in for Minecraft's client (intermediary name): the player, the open screen, the HUD and the text renderer. */
public class class_310 {
    /** Created anew by the stand-in loader at each start. */
    public static class_310 instance = new class_310();
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() {
        return instance;
    }
}
