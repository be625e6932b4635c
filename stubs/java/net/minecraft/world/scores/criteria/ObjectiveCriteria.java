// Stand-in for Minecraft.
package net.minecraft.world.scores.criteria;

public enum ObjectiveCriteria {
    DUMMY;

    public enum RenderType { INTEGER }
}
