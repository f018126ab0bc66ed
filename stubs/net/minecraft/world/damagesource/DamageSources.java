// Stand-in for the game's DamageSources: makes the damage sources the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource dryOut() { return new DamageSource("dryout", null, null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource mobProjectile(Entity projectile, LivingEntity thrower) { return new DamageSource("mob_projectile", projectile, thrower); }
    /**
     * The game gives this the player_explosion type when both entities are given; here it is
     * always explosion.
     */
    public DamageSource explosion(Entity source, Entity attacker) { return new DamageSource("explosion", source, attacker); }
}
