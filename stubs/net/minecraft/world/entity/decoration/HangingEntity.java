// Stand-in for the game's HangingEntity: hung on a block face, at the block in front of it.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class HangingEntity extends Entity {
    protected BlockPos pos = BlockPos.ZERO;
    protected Direction direction = Direction.SOUTH;

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level) { super(type, level); }

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level, BlockPos pos) {
        this(type, level);
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }
    public Direction getDirection() { return direction; }

    /**
     * In this stub, setting the direction only moves the entity to the face of its block; the game
     * also turns the entity to face that way and refits its bounding box.
     */
    protected void setDirection(Direction direction) {
        this.direction = direction;
        setPos(Vec3.atCenterOf(pos).relative(direction.getOpposite(), 0.46875));
    }

    @Override public boolean isPickable() { return true; }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        compound.putInt("TileX", pos.getX());
        compound.putInt("TileY", pos.getY());
        compound.putInt("TileZ", pos.getZ());
        compound.putString("Facing", direction.getName());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        pos = new BlockPos(compound.getInt("TileX"), compound.getInt("TileY"), compound.getInt("TileZ"));
        Direction facing = Direction.byName(compound.getString("Facing"));
        setDirection(facing == null ? Direction.SOUTH : facing);
    }
}
