package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** Stand-in for Minecraft's draw context (intermediary name): draws into a Java2D image through its matrix stack. */
public class class_332 {
    public final BufferedImage image;
    private final Graphics2D graphics;
    private final class_4587 matrices;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
        matrices = new class_4587(graphics);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        // Reversed corners fill nothing here; Minecraft's fill swaps them first.
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /** Draws the string with its top-left at x, y; the shadow is left out. */
    public void method_51433(class_327 font, String text, int x, int y, int argb, boolean shadow) {
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, x, y + graphics.getFontMetrics().getAscent());
    }
}
