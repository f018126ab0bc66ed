// Stand-in for the game's MeleeAttackGoal: kept plain, it never starts (no pathfinding in the stand-in).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) { this.mob = mob; }

    @Override public boolean canUse() { return false; }

    /**
     * This never attacks; the game hits the target when in reach.
     */
    protected void checkAndPerformAttack(LivingEntity target) {}
}
