// Stand-in for Minecraft.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public class Objective {
    private Component displayName;

    public Objective(Component displayName) { this.displayName = displayName; }

    public Component getDisplayName() { return displayName; }

    /**
     * Notifies no scoreboard, unlike Minecraft.
     */
    public void setDisplayName(Component displayName) { this.displayName = displayName; }
}
