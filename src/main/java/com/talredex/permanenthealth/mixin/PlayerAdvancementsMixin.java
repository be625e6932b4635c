package com.talredex.permanenthealth.mixin;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerAdvancements.class)
public abstract class PlayerAdvancementsMixin {

    @Unique private static final double HEALTH_PER_ADVANCEMENT = 2.0D; // 1 Herz
    @Unique private static final double MAX_HEALTH_CAP = 1024.0D; // Obergrenze für max_health

    @Shadow private ServerPlayer player;

    /**
     * HEAD pushes and RETURN pops, so nested award() calls pair up in LIFO order.
     */
    @Unique private final Deque<Boolean> permanenthealth$wasDone = new ArrayDeque<>();

    /**
     * Feuert bei jedem award()-Versuch. Wir merken uns nur, ob das Advancement vor dem Versuch schon erledigt war.
     * false = das Advancement war noch nicht erledigt; wird es durch den Award erledigt, zählt das in
     * {@link #permanenthealth$rewardHeart} als Trigger.
     */
    @Inject(method = "award", at = @At("HEAD"))
    private void permanenthealth$captureDone(AdvancementHolder advancementHolder, String criterionKey, CallbackInfoReturnable<Boolean> cir) {
        PlayerAdvancements self = (PlayerAdvancements) (Object) this;
        permanenthealth$wasDone.push(self.getOrStartProgress(advancementHolder).isDone());
    }

    /**
     * Erhöht die maximale Lebensleiste um ein Herz, wenn das Advancement durch diesen Award erledigt wurde.<br>
     * Der Zustand vor dem Award kommt aus {@link #permanenthealth$captureDone}
     */
    @Inject(method = "award", at = @At("RETURN"))
    private void permanenthealth$rewardHeart(AdvancementHolder advancementHolder, String criterionKey, CallbackInfoReturnable<Boolean> cir) {
        // With no entry saved, the advancement is treated as already done and no heart is given.
        boolean wasDoneBefore = permanenthealth$wasDone.isEmpty() || permanenthealth$wasDone.pop();

        if (wasDoneBefore) return;
        if (!cir.getReturnValue()) return; // Kriterium wurde nicht erteilt
        // The criterion was granted, but the advancement is still not complete.
        if (!((PlayerAdvancements) (Object) this).getOrStartProgress(advancementHolder).isDone()) return;

        // Nur angezeigte Advancements mit Elternteil zählen, keine Rezepte und keine Wurzeln
        Advancement advancement = advancementHolder.value();
        if (advancement.display().isEmpty() || advancement.parent().isEmpty()) return;

        if (player == null || !player.isAlive()) return;

        AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth == null) return;

        double oldMax = maxHealth.getBaseValue();
        // For example, a base of 1023 becomes 1024 and heals 1. At 1024 nothing changes and the
        // method returns early.
        double newMax = Math.min(MAX_HEALTH_CAP, oldMax + HEALTH_PER_ADVANCEMENT);
        if (newMax <= oldMax) return;

        maxHealth.setBaseValue(newMax);
        // Heals by exactly the amount added, so the new heart starts full.
        player.heal((float) (newMax - oldMax));
    }
}
