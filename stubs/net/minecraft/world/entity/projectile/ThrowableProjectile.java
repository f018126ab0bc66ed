// Stand-in for the game's ThrowableProjectile: each tick it moves by its motion and, where it enters a solid block or an entity's box, calls onHit.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    private static final double STEP = 0.05;

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        Vec3 start = position();
        Vec3 end = start.add(getDeltaMovement());
        HitResult hit = findHit(start, end);
        if (hit != null) {
            onHit(hit);
            if (isRemoved()) return;
        }
        // This stub keeps the motion the same from tick to tick, whereas the game pulls a
        // throwable down by gravity and slows it by drag.
        setPos(end);
    }

    // Walks the path in small steps; the first step inside a non-air block or a hittable entity's box is the hit.
    private HitResult findHit(Vec3 start, Vec3 end) {
        Vec3 path = end.subtract(start);
        int steps = Math.max(1, (int) Math.ceil(path.length() / STEP));
        BlockPos previous = BlockPos.containing(start.x, start.y, start.z);
        for (int i = 1; i <= steps; i++) {
            Vec3 point = start.add(path.scale((double) i / steps));
            for (Entity entity : level().getEntitiesOfClass(Entity.class, new AABB(point.x, point.y, point.z, point.x, point.y, point.z).inflate(0.3))) {
                if (canHitEntity(entity) && entity.getBoundingBox().inflate(0.3).contains(point)) return new EntityHitResult(entity, point);
            }
            BlockPos blockPos = BlockPos.containing(point.x, point.y, point.z);
            // Any non-air block counts here as a full cube, fluids included, whereas the game
            // clips against block collision shapes and lets throwables pass through fluids.
            if (!level().getBlockState(blockPos).isAir()) return new BlockHitResult(point, enteredFace(previous, blockPos, path), blockPos, false);
            previous = blockPos;
        }
        return null;
    }

    private static Direction enteredFace(BlockPos from, BlockPos into, Vec3 path) {
        if (into.getX() != from.getX()) return into.getX() > from.getX() ? Direction.WEST : Direction.EAST;
        if (into.getY() != from.getY()) return into.getY() > from.getY() ? Direction.DOWN : Direction.UP;
        if (into.getZ() != from.getZ()) return into.getZ() > from.getZ() ? Direction.NORTH : Direction.SOUTH;
        return Direction.getNearest(path.x, path.y, path.z).getOpposite();
    }
}
