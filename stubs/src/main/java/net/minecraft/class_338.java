package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's chat (intermediary name): keeps each line and prints its plain text to standard output. */
public class class_338 {
    public final List<class_2561> lines = new ArrayList<>();

    public void method_1812(class_2561 line) {
        lines.add(line);
        System.out.println(line.getString());
    }
}
