// Stand-in for the game's PathNavigation: a plain holder of where the mob was asked to go; no pathfinding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Vec3 targetPos;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    /**
     * Always true here; the game returns false when no path is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        targetPos = new Vec3(x, y, z);
        return true;
    }

    public Vec3 getTargetPos() { return targetPos; }
    public boolean isDone() { return targetPos == null; }
    public void stop() { targetPos = null; }
}
