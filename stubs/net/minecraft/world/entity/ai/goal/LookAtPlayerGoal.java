// Stand-in for the game's LookAtPlayerGoal: kept plain, it never starts (no pathfinding, physics or senses in the stand-in).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {}

    @Override public boolean canUse() { return false; }
}
