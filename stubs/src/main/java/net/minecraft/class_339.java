package net.minecraft;

/** Stand-in for Minecraft's widget (intermediary name): its position. */
public abstract class class_339 {
    private final int x;
    private final int y;

    protected class_339(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }
}
