// Stand-in for the game's OwnerHurtTargetGoal: kept plain, it never picks a target by itself (no senses in the stand-in).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) { super(tameAnimal, false); }

    @Override public boolean canUse() { return false; }
}
