package com.zalrevio.levelupnotifier;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Shared visuals for the newly learned move: effects around the entry that
 * has the "NEW" badge.
 */
public final class NewMoveEffect {

    private NewMoveEffect() {}

    private static final double TAU = Math.PI * 2;

    // sparkles: x fraction along the border, side (top/bottom) and phase
    private static final float[] SP_FRAC = {0.15f, 0.5f, 0.78f, 0.32f, 0.92f};
    private static final boolean[] SP_TOP = {true, false, true, false, false};
    private static final float[] SP_PHASE = {0.0f, 0.33f, 0.62f, 0.9f, 0.15f};

    // pushes the type color to full brightness and a bit more saturation
    // while keeping its hue (simplified HSV)
    public static int vivid(int rgb) {
        float r = ((rgb >> 16) & 255) / 255f;
        float g = ((rgb >> 8) & 255) / 255f;
        float b = (rgb & 255) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float d = max - min;
        float h;
        if (d == 0f) h = 0f;
        else if (max == r) h = ((g - b) / d) % 6f;
        else if (max == g) h = (b - r) / d + 2f;
        else h = (r - g) / d + 4f;
        if (h < 0f) h += 6f;
        float s = max == 0f ? 0f : d / max;
        float v = Math.max(max, 0.95f);
        // Near-gray colours with d under 0.02 keep their saturation, so they do not pick up a
        // tint.
        if (d >= 0.02f) s = Math.min(1f, s + 0.15f); // a touch fuller, pure grays stay gray
        float c = v * s;
        float x = c * (1 - Math.abs((h % 2) - 1));
        float m = v - c;
        float r1, g1, b1;
        // The integer part of h selects the 60-degree sector of the hue circle.
        switch ((int) h % 6) {
            case 0: r1 = c; g1 = x; b1 = 0; break;
            case 1: r1 = x; g1 = c; b1 = 0; break;
            case 2: r1 = 0; g1 = c; b1 = x; break;
            case 3: r1 = 0; g1 = x; b1 = c; break;
            case 4: r1 = x; g1 = 0; b1 = c; break;
            default: r1 = c; g1 = 0; b1 = x; break;
        }
        int ri = Math.round((r1 + m) * 255f);
        int gi = Math.round((g1 + m) * 255f);
        int bi = Math.round((b1 + m) * 255f);
        return (ri << 16) | (gi << 8) | bi;
    }

    /**
     * Blends each channel linearly; t=0 gives a and t=1 gives b. Any alpha in the inputs is
     * dropped.
     */
    private static int mix(int a, int b, float t) {
        int r = Math.round(((a >> 16) & 255) * (1 - t) + ((b >> 16) & 255) * t);
        int g = Math.round(((a >> 8) & 255) * (1 - t) + ((b >> 8) & 255) * t);
        int bl = Math.round((a & 255) * (1 - t) + (b & 255) * t);
        return (r << 16) | (g << 8) | bl;
    }

    private static int argb(int alpha, int rgb) {
        // Alpha is clamped to 0..255 so that pulse products cannot spill into the colour bits.
        int a = Math.max(0, Math.min(255, alpha));
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    // single-pixel fill
    private static void dot(class_332 g, int x, int y, int color) {
        g.method_25294(x, y, x + 1, y + 1, color);
    }

    // pulsing aura + flashing sparkles around the element
    public static void drawAura(class_332 g, int x, int y, int w, int h, int typeRgb) {
        long t = System.currentTimeMillis();
        int col = vivid(typeRgb);
        int light = mix(col, 0xFFFFFF, 0.50f); // soft glow: the type color diluted with white

        // aura around the entire border: concentric rings expanding outwards (including corners)
        double pulse = 0.75 + 0.25 * Math.sin(TAU * (t % 1400) / 1400); // subtle colored breathing
        float[] bases = {0.85f, 0.50f, 0.24f}; // each ring further out is less intense
        for (int i = 1; i <= bases.length; i++) {
            int c = argb((int) (bases[i - 1] * pulse * 255), col);
            // The top and bottom rows of each ring extend one pixel less than the ring radius, so
            // the corners join the side columns without overlapping them.
            g.method_25294(x - i + 1, y - i, x + w + i - 1, y - i + 1, c);           // top (with corners)
            g.method_25294(x - i + 1, y + h + i - 1, x + w + i - 1, y + h + i, c);   // bottom (with corners)
            g.method_25294(x - i, y - i + 1, x - i + 1, y + h + i - 1, c);           // left
            g.method_25294(x + w + i - 1, y - i + 1, x + w + i, y + h + i - 1, c);   // right
        }

        // sparkles at fixed points on the top/bottom border, each flashing on its own phase
        for (int n = 0; n < SP_FRAC.length; n++) {
            // Raising the sine to the fifth power keeps each sparkle dark for most of its 2-second
            // cycle and gives a short flash. Values below 0.08 are skipped.
            double s = Math.pow(Math.max(0, Math.sin(TAU * (t % 2000 / 2000.0 + SP_PHASE[n]))), 5.0);
            if (s < 0.08) continue;

            int sx = x + (int) (w * SP_FRAC[n]);
            // Places the sparkle one pixel outside the entry, on the first aura ring.
            int sy = SP_TOP[n] ? y - 2 : y + h + 1;

            // white center, horizontal rays fading outwards, short vertical rays
            dot(g, sx, sy, argb((int) (255 * s), 0xFFFFFF));
            dot(g, sx - 1, sy, argb((int) (242 * s), light));
            dot(g, sx + 1, sy, argb((int) (242 * s), light));
            dot(g, sx - 2, sy, argb((int) (153 * s), light));
            dot(g, sx + 2, sy, argb((int) (153 * s), light));
            dot(g, sx - 3, sy, argb((int) (76 * s), light));
            dot(g, sx + 3, sy, argb((int) (76 * s), light));
            dot(g, sx, sy - 1, argb((int) (235 * s), light));
            dot(g, sx, sy + 1, argb((int) (235 * s), light));
        }
    }

    // barrido de cristal: una banda diagonal cruza la entrada; por cada fila se
    // pintan 3 tramos superpuestos => blur diagonal
    public static void drawSheen(class_332 g, int x, int y, int w, int h, int typeRgb, int seed) {
        long t = System.currentTimeMillis();
        long period = 3600, dur = 1300;
        // The seed offsets the phase by up to 2047 ms, so different entries do not sweep at the
        // same moment.
        long ph = (t + (seed & 0x7FF)) % period;
        // The sweep is visible for 1300 ms out of every 3600 ms.
        if (ph >= dur) return; // mayor parte del tiempo tranquilo

        double p = (double) ph / dur;
        p = p * p * (3 - 2 * p); // smoothstep: acelera y frena al cruzar
        // The band starts 14 pixels before the left edge and ends past w+h, so a 6-pixel half-band
        // enters and leaves fully off the entry.
        double pos = -14 + p * (w + h + 28); // banda por fuera en ambos extremos

        int sh = mix(vivid(typeRgb), 0xFFFFFF, 0.75f); // el color del tipo casi blanco
        // 3 carriles superpuestos (centro nitido, bordes mas suaves) = blur diagonal
        int[] half = {6, 4, 2};
        int[] alpha = {23, 43, 71};
        for (int row = 0; row < h; row++) {
            // The band shifts left by one pixel per row, which makes it diagonal at 45 degrees.
            double cx = pos - row;
            for (int k = 0; k < half.length; k++) {
                // Each span is clipped to 0..w, so the sheen never draws outside the entry.
                int x1 = (int) Math.max(0, Math.floor(cx - half[k]));
                int x2 = (int) Math.min(w, Math.floor(cx + half[k]));
                if (x2 > x1) g.method_25294(x + x1, y + row, x + x2, y + row + 1, argb(alpha[k], sh));
            }
        }
    }

    // pinta "NEW" a media escala (oscuro/amarillo claro segun luminosidad del tipo), sin caja
    public static void drawLabel(class_332 g, float x, float y, int typeRgb) {
        int lr = (typeRgb >> 16) & 255, lg = (typeRgb >> 8) & 255, lb = typeRgb & 255;
        double lum = 0.299 * lr + 0.587 * lg + 0.114 * lb;
        // The cutoff of 150 uses the Rec. 601 luma weights on a 0..255 scale.
        int base = lum > 150 ? 0x2E1D00 : 0xFFE680; // tipos claros: texto oscuro
        double breath = 0.5 + 0.5 * Math.sin(TAU * (System.currentTimeMillis() % 1800) / 1800);
        // Only the light label breathes toward white; the dark label stays a fixed colour.
        int color = 0xFF000000 | (lum > 150 ? base : mix(base, 0xFFFFFF, (float) (0.35 * breath)));

        // The matrix is pushed and popped so the half-scale transform does not affect later
        // drawing.
        g.method_51448().method_22903();
        g.method_51448().method_46416(x, y, 0);
        g.method_51448().method_22905(0.5f, 0.5f, 1f);
        g.method_51433(class_310.method_1551().field_1772, "NEW", 0, 0, color, true);
        g.method_51448().method_22909();
    }
}
