// Stand-in for Minecraft.
package net.minecraft.world.scores;

import net.minecraft.network.chat.numbers.FixedFormat;

public class ScoreAccess {
    public int value;
    public FixedFormat numberFormat;

    public void set(int value) { this.value = value; }

    public void numberFormatOverride(FixedFormat numberFormat) { this.numberFormat = numberFormat; }
}
