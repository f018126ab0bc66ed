// Stand-in for the game's BreathAirGoal: kept plain, it never starts (no pathfinding, physics or senses in the stand-in).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class BreathAirGoal extends Goal {
    public BreathAirGoal(PathfinderMob mob) {}

    @Override public boolean canUse() { return false; }
}
