// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;

public class ServerPlayer {
    private final ServerLevel level;
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private float health = 20;
    public GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level) { this.level = level; }

    public void tick() {}

    public ServerLevel level() { return level; }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }

    /**
     * Base value only, while Minecraft adds attribute modifiers.
     */
    public float getMaxHealth() { return (float) maxHealth.getBaseValue(); }

    public boolean isAlive() { return health > 0; }

    public void heal(float amount) {
        if (isAlive()) setHealth(health + amount);
    }

    public AttributeInstance getAttribute(Attributes attribute) { return maxHealth; }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Damage is taken in full, with no armour or invulnerability time as in Minecraft.
        if (!isAlive() || gameMode == GameType.SPECTATOR) return false;
        setHealth(health - amount);
        if (!isAlive()) die(source);
        return true;
    }

    public void die(DamageSource source) {}

    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
}
