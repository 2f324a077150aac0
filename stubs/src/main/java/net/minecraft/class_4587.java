package net.minecraft;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for Minecraft's matrix stack (intermediary name): push, translate, scale and pop of a Java2D transform. */
public class class_4587 {
    private final Graphics2D graphics;
    private final Deque<AffineTransform> pushed = new ArrayDeque<>();

    class_4587(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void method_22903() {
        pushed.push(graphics.getTransform());
    }

    public void method_46416(float x, float y, float z) {
        // z is ignored here, unlike Minecraft's stack.
        graphics.translate(x, y);
    }

    public void method_22905(float x, float y, float z) {
        graphics.scale(x, y);
    }

    public void method_22909() {
        graphics.setTransform(pushed.pop());
    }
}
