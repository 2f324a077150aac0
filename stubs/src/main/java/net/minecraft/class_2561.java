package net.minecraft;

/** Stand-in for Minecraft's text (intermediary name): a literal or translatable text and its plain string. */
public interface class_2561 {

    String getString();

    static class_5250 method_43470(String literal) {
        return new class_5250(literal);
    }

    /** There are no language files here, so the English fallback shows, formatted with its args. */
    static class_5250 method_48322(String key, String fallback, Object... args) {
        Object[] shown = args.clone();
        for (int i = 0; i < shown.length; i++) {
            if (shown[i] instanceof class_2561) shown[i] = ((class_2561) shown[i]).getString();
        }
        return new class_5250(String.format(fallback, shown));
    }

    default class_5250 method_27661() {
        return new class_5250(getString());
    }
}
