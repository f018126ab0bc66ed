// Stand-in for the game's HurtByTargetGoal: kept plain, it never picks a target by itself (no senses in the stand-in).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob, true); }

    @Override public boolean canUse() { return false; }
}
