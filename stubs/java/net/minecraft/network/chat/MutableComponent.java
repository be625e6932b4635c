// Stand-in for Minecraft.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private String text;

    MutableComponent(String text) { this.text = text; }

    public String getString() { return text; }

    public MutableComponent append(Component component) { text += component.getString(); return this; }

    /**
     * Ignores the format, unlike Minecraft, which styles the text.
     */
    public MutableComponent withStyle(ChatFormatting format) { return this; }
}
