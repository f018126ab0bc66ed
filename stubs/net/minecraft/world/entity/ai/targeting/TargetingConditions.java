// Stand-in for the game's TargetingConditions: a living target other than the attacker.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    public static final TargetingConditions DEFAULT = forCombat();

    public static TargetingConditions forCombat() { return new TargetingConditions(); }

    /**
     * Skips the game's range, sight, team and peaceful checks.
     */
    public boolean test(LivingEntity attacker, LivingEntity target) {
        return target != null && target != attacker && target.isAlive();
    }
}
