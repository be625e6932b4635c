// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.FixedFormat;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreAccess;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class ServerScoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<DisplaySlot, Objective> displayObjectives = new HashMap<>();
    private final Map<List<Object>, ScoreAccess> scores = new HashMap<>();

    public Objective getObjective(String name) { return objectives.get(name); }

    /**
     * Ignores all but the name and display name, and replaces an objective of the same name where
     * Minecraft throws.
     */
    public Objective addObjective(String name, ObjectiveCriteria criteria, Component displayName,
            ObjectiveCriteria.RenderType renderType, boolean displayAutoUpdate, FixedFormat numberFormat) {
        Objective objective = new Objective(displayName);
        objectives.put(name, objective);
        return objective;
    }

    public Objective getDisplayObjective(DisplaySlot slot) { return displayObjectives.get(slot); }

    public void setDisplayObjective(DisplaySlot slot, Objective objective) { displayObjectives.put(slot, objective); }

    public ScoreAccess getOrCreatePlayerScore(ServerPlayer player, Objective objective) {
        return scores.computeIfAbsent(List.of(player, objective), key -> new ScoreAccess());
    }
}
