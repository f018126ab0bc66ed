// Stand-in for the game's FollowOwnerGoal: kept plain, it never starts (no pathfinding, physics or senses in the stand-in).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance) {}

    @Override public boolean canUse() { return false; }
}
