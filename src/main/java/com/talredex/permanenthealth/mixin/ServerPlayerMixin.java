/*
 * Each successful hit permanently lowers a player's max-health base value by the health actually
 * lost, and dying switches the player to spectator mode. The health is stored at the start of
 * hurtServer and compared on return, so damage counts only as far as getHealth dropped.
 */
package com.talredex.permanenthealth.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    @Unique
    private float permanenthealth$healthBeforeDamage;

    /**
     * Merkt sich die Gesundheit, bevor der Schaden angewendet wird.
     */
    @Inject(method = "hurtServer", at = @At("HEAD"))
    private void permanenthealth$captureHealth(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        ServerPlayer self = (ServerPlayer) (Object) this;
        this.permanenthealth$healthBeforeDamage = self.getHealth();
    }

    /**
     * Wenn man Schaden nimmt, wird die max Lebensleiste um den Schaden verkleinert.
     */
    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void permanenthealth$reduceMaximumHealth(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) return;
        ServerPlayer self = (ServerPlayer) (Object) this;
        // For example, 20 health before and 14 after gives 6 damage taken.
        float damageTaken = this.permanenthealth$healthBeforeDamage - self.getHealth();
        if (damageTaken <= 0.0F) return;
        AttributeInstance maxHealth = self.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth == null) return;
        // The floor of 0.01 keeps the base value above zero; a base of 4 hit for 6 ends at 0.01.
        double newMax = Math.max(0.01, maxHealth.getBaseValue() - damageTaken);
        maxHealth.setBaseValue(newMax);
        // Current health can exceed the new base when other modifiers raised the maximum, so it is
        // clamped; dead players are skipped.
        if (self.isAlive() && self.getHealth() > newMax) {
            self.setHealth((float) newMax);
        }
    }

    /**
     * Beim Tod wird man zum Zuschauer
     */
    @Inject(method = "die", at = @At("TAIL"))
    private void permanenthealth$spectateOnDeath(DamageSource source, CallbackInfo ci) {
        ServerPlayer self = (ServerPlayer) (Object) this;
        // Runs after the rest of die, so the mode change comes last.
        self.setGameMode(GameType.SPECTATOR);
    }
}
