// Stand-in for the game's NearestAttackableTargetGoal: kept plain, it never picks a target by itself (no senses in the stand-in).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { super(mob, mustSee); }

    @Override public boolean canUse() { return false; }
}
