// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final Map<Identifier, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress(advancement.value().criteria(), new HashSet<>()));
    }

    /**
     * Only records the criterion, while Minecraft also gives rewards and announces a newly
     * completed advancement.
     */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return getOrStartProgress(advancement).grantProgress(criterion);
    }
}
