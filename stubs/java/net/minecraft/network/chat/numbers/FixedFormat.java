// Stand-in for Minecraft.
package net.minecraft.network.chat.numbers;

import net.minecraft.network.chat.Component;

public record FixedFormat(Component value) {}
