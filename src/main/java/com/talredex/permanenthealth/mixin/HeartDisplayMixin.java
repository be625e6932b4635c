/*
 * Every fifth server tick, each player's health is shown as hearts in two dummy scoreboard
 * objectives. The current health goes below the name tag and the maximum health goes in the tab
 * list. Each objective is created on demand with an empty title and claimed for its display slot
 * only if that slot is free. The score's number is replaced by a red heart icon and a half-heart
 * text such as "9.5". The last text written is cached per player, so the scoreboard is touched
 * only when that text changes.
 */
package com.talredex.permanenthealth.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.objects.AtlasSprite;
import net.minecraft.network.chat.numbers.FixedFormat;
import net.minecraft.resources.Identifier;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreAccess;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class HeartDisplayMixin {

    @Unique private static final String NAME_TAG_OBJECTIVE = "permanenthealth_hearts";
    @Unique private static final String TAB_LIST_OBJECTIVE = "permanenthealth_total";
    /**
     * Tick interval between updates; with the counter starting at 0, updates run on the 5th, 10th,
     * 15th tick and so on.
     */
    @Unique private static final int UPDATE_EVERY_TICKS = 5;

    /**
     * Null means nothing has been written yet, so the next comparison always fails and forces a
     * write.
     */
    @Unique private String permanenthealth$lastNameTag = null;
    @Unique private String permanenthealth$lastTabList = null;
    @Unique private int permanenthealth$tickCounter = 0;

    /**
     * Aktualisiert alle {@link #UPDATE_EVERY_TICKS} Ticks die Herzanzeige unter dem Namen (aktuelle Gesundheit)
     * und in der Tab-Liste (maximale Gesundheit), nur wenn sich der Wert geändert hat.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void permanenthealth$updateHeartDisplay(CallbackInfo ci) {
        // Pre-increment counts 1 to 5; on reaching 5 the counter is reset and the update proceeds.
        if (++permanenthealth$tickCounter < UPDATE_EVERY_TICKS) return;
        permanenthealth$tickCounter = 0;

        ServerPlayer self = (ServerPlayer) (Object) this;

        ServerScoreboard scoreboard = self.level().getServer().getScoreboard();
        // If the objective was removed, the cache is cleared so a freshly created objective gets a
        // score even when the heart text is unchanged.
        if (scoreboard.getObjective(NAME_TAG_OBJECTIVE) == null) permanenthealth$lastNameTag = null;
        Objective nameTagObjective = permanenthealth$objective(scoreboard, NAME_TAG_OBJECTIVE, DisplaySlot.BELOW_NAME);
        if (nameTagObjective == null) {
            permanenthealth$lastNameTag = null;
        } else {
            String hearts = permanenthealth$hearts(self.getHealth());
            // Health changes within the same half heart are not rewritten; for example, 19.2 and
            // 19.9 both round up to 20 and give "10".
            if (!hearts.equals(permanenthealth$lastNameTag)) {
                permanenthealth$lastNameTag = hearts;
                permanenthealth$setScore(scoreboard, self, nameTagObjective, hearts, self.getHealth());
            }
        }

        if (scoreboard.getObjective(TAB_LIST_OBJECTIVE) == null) permanenthealth$lastTabList = null;
        Objective tabListObjective = permanenthealth$objective(scoreboard, TAB_LIST_OBJECTIVE, DisplaySlot.LIST);
        if (tabListObjective == null) {
            permanenthealth$lastTabList = null;
        } else {
            String maxHearts = permanenthealth$hearts(self.getMaxHealth());
            if (!maxHearts.equals(permanenthealth$lastTabList)) {
                permanenthealth$lastTabList = maxHearts;
                permanenthealth$setScore(scoreboard, self, tabListObjective, maxHearts, self.getMaxHealth());
            }
        }
    }

    @Unique
    private static Objective permanenthealth$objective(ServerScoreboard scoreboard, String name, DisplaySlot slot) {
        Objective objective = scoreboard.getObjective(name);
        // A missing objective is added with the dummy criterion, an empty title and integer
        // rendering.
        if (objective == null) {
            objective = scoreboard.addObjective(
                    name,
                    ObjectiveCriteria.DUMMY,
                    Component.empty(),
                    ObjectiveCriteria.RenderType.INTEGER,
                    false,
                    null);
        } else if (!objective.getDisplayName().getString().isEmpty()) {
            // Resets any non-empty title on every call, so a title set elsewhere is cleared again.
            objective.setDisplayName(Component.empty());
        }
        // An occupied slot is left alone; the objective is still returned and scored, but it is
        // not shown in that slot.
        if (scoreboard.getDisplayObjective(slot) == null) {
            scoreboard.setDisplayObjective(slot, objective);
        }
        return objective;
    }

    @Unique
    private static void permanenthealth$setScore(ServerScoreboard scoreboard, ServerPlayer player, Objective objective, String hearts, float healthForRawScore) {
        // Heart sprite from the GUI atlas, with a red text heart as the fallback component.
        MutableComponent heartIcon = Component.object(
                new AtlasSprite(
                        Identifier.withDefaultNamespace("gui"),
                        Identifier.withDefaultNamespace("hud/heart/full")),
                Component.literal("❤").withStyle(ChatFormatting.RED));
        MutableComponent formatted = Component.empty().append(heartIcon).append(Component.literal(" " + hearts).withStyle(ChatFormatting.RED));
        ScoreAccess scoreAccess = scoreboard.getOrCreatePlayerScore(player, objective);
        // The raw score is half the health, rounded; for example, 19 health gives 9.5, which
        // rounds to 10, while the text shows "9.5".
        scoreAccess.set(Math.round(healthForRawScore / 2.0F));
        // Clients display this fixed component instead of the raw number.
        scoreAccess.numberFormatOverride(new FixedFormat(formatted));
    }

    @Unique
    private static String permanenthealth$hearts(float health) {
        // Negative health clamps to 0, and fractions round up, so 7.2 becomes 8 and gives "4",
        // while 7.0 stays odd and gives "3.5".
        float h = (float) Math.ceil(Math.max(0.0F, health));
        int whole = (int) (h / 2.0F);
        return ((int) h % 2 == 0) ? Integer.toString(whole) : whole + ".5";
    }
}
