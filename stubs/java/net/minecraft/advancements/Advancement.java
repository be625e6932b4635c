// Stand-in for Minecraft.
package net.minecraft.advancements;

import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Here display is a bare Component, not Minecraft's DisplayInfo.
 */
public record Advancement(Optional<Identifier> parent, Optional<Component> display, Set<String> criteria) {}
