// Stand-in for the game's OwnerHurtByTargetGoal: kept plain, it never picks a target by itself (no senses in the stand-in).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) { super(tameAnimal, false); }

    @Override public boolean canUse() { return false; }
}
