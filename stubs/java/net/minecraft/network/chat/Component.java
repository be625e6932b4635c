// Stand-in for Minecraft.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.objects.AtlasSprite;

public interface Component {
    String getString();

    static MutableComponent empty() { return literal(""); }

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    /**
     * Drops the sprite, unlike Minecraft.
     */
    static MutableComponent object(AtlasSprite sprite, Component fallback) { return literal(fallback.getString()); }
}
