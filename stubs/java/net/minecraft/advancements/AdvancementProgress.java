// Stand-in for Minecraft.
package net.minecraft.advancements;

import java.util.Set;

public record AdvancementProgress(Set<String> criteria, Set<String> granted) {
    /**
     * Grants even unknown criteria, which Minecraft refuses.
     */
    public boolean grantProgress(String criterion) { return granted.add(criterion); }

    public boolean isDone() { return granted.containsAll(criteria); }
}
