package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's mutable text (intermediary name): its string, appended parts and formatting. */
public class class_5250 implements class_2561 {
    public final List<class_124> formatting = new ArrayList<>();
    private final StringBuilder text;

    class_5250(String text) {
        this.text = new StringBuilder(text);
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        formatting.addAll(List.of(formats));
        return this;
    }

    /**
     * Keeps only the part's plain string, not its formatting, unlike Minecraft's appended sibling.
     */
    public class_5250 method_10852(class_2561 part) {
        text.append(part.getString());
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }
}
