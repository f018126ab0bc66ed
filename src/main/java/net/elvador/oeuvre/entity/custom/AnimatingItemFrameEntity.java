/*
 * An item frame variant that, on the server once a second, keeps a single floating sketchbook
 * paper entity in front of it while it holds a sketch paper item carrying sketch data. The spawned
 * entity is tracked only by UUID, which is saved with the frame so a reload keeps the link. Each
 * check looks that UUID up again and respawns the entity when nothing or a dead entity is found.
 * It teleports the entity back when it wanders off, and discards it when the item leaves the frame
 * or the frame itself is removed.
 */
package net.elvador.oeuvre.entity.custom;

import java.util.List;
import java.util.UUID;

import net.elvador.oeuvre.item.SketchBookPaperItem;
import net.elvador.oeuvre.registry.OeuvDataComponents;
import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.elvador.oeuvre.registry.OeuvItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AnimatingItemFrameEntity extends ItemFrame {
    /**
     * Null until a sketch entity is spawned; getEntity returns null for an entity that is not
     * loaded, which the check treats like a missing one by spawning a fresh sketch.
     */
    private UUID spawnedEntityUUID;

    public AnimatingItemFrameEntity(EntityType<? extends ItemFrame> entityType, Level level) {
        super(entityType, level);
    }

    public AnimatingItemFrameEntity(Level level, BlockPos pos, Direction direction) {
        super(OeuvEntityTypes.ANIMATING_ITEM_FRAME.get(), level, pos, direction);
    }

    @Override
    public void tick() {
        super.tick();
        // tickCount % 20 runs the check on ticks 0, 20, 40 and so on, once per second at the
        // normal tick rate.
        if (!this.level().isClientSide && this.tickCount % 20 == 0) {
            checkAndSpawnDrawing();
        }
    }

    private void checkAndSpawnDrawing() {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        ItemStack stack = this.getItem();
        boolean hasValidSketch = !stack.isEmpty()
                && stack.getItem() instanceof SketchBookPaperItem
                && stack.has(OeuvDataComponents.SKETCH_DATA);

        if (hasValidSketch) {
            Entity existing = spawnedEntityUUID != null
                    ? serverLevel.getEntity(spawnedEntityUUID)
                    : null;

            if (existing == null || !existing.isAlive()) {
                spawnSketchEntity(serverLevel, stack);
            } else {
                // Pull the sketch back once it strays more than 42 blocks from the frame
                double distanceSq = existing.distanceToSqr(Vec3.atCenterOf(this.getPos()));
                // Squared distances avoid a square root: 42 * 42 = 1764, so an entity 43 blocks
                // away (1849) is pulled back and one 41 blocks away (1681) is left alone.
                if (distanceSq > 42 * 42) {
                    // Same point used at spawn time: the centre of the frame's block shifted half
                    // a block along the direction the frame faces.
                    Vec3 teleportPos = Vec3.atCenterOf(this.getPos()).relative(this.getDirection(), 0.5);
                    existing.teleportTo(teleportPos.x, teleportPos.y, teleportPos.z);
                }
            }
        } else {
            // Only remove entity if it was spawned BY this frame
            if (spawnedEntityUUID != null) {
                Entity entity = serverLevel.getEntity(spawnedEntityUUID);
                // The UUID is cleared even when it no longer leads to a sketch entity, so the next
                // valid sketch placed in the frame spawns a new one.
                if (entity instanceof SketchBookPaperEntity) {
                    entity.discard();
                }
                spawnedEntityUUID = null;
            }
        }
    }

    private void spawnSketchEntity(ServerLevel level, ItemStack stack) {
        // create can return null; then nothing spawns, the UUID keeps its old value, and the next
        // check one second later retries.
        SketchBookPaperEntity entity = OeuvEntityTypes.SKETCHBOOK_PAPER.get().create(level);
        if (entity != null) {
            Vec3 spawnPos = Vec3.atCenterOf(this.getPos()).relative(this.getDirection(), 0.5);
            entity.moveTo(spawnPos);

            List<Integer> data = stack.get(OeuvDataComponents.SKETCH_DATA);
            entity.setSketchData(data);
            if (stack.has(OeuvDataComponents.STICKER_LIST)) {
                entity.setStickers(stack.get(OeuvDataComponents.STICKER_LIST));
            }

            if (stack.has(DataComponents.CUSTOM_NAME)) {
                entity.setCustomName(stack.getHoverName());
            }

            entity.setFromFrame(this.getPos());
            level.addFreshEntity(entity);
            // Recording the UUID right after adding the entity is what stops the next check from
            // spawning a duplicate.
            spawnedEntityUUID = entity.getUUID();
        }
    }

    // Discards the spawned sketch together with the frame
    @Override
    public void remove(RemovalReason reason) {
        if (!this.level().isClientSide && spawnedEntityUUID != null) {
            // This branch discards whatever loaded entity the UUID leads to, with no type check,
            // before the frame itself goes.
            Entity entity = ((ServerLevel) this.level()).getEntity(spawnedEntityUUID);
            if (entity != null) {
                entity.discard();
            }
        }
        super.remove(reason);
    }

    @Override
    protected ItemStack getFrameItemStack() {
        // Makes the frame drop the animating frame item rather than a plain item frame.
        return new ItemStack(OeuvItems.ANIMATING_ITEM_FRAME.get());
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        if (spawnedEntityUUID != null) {
            compound.putUUID("SpawnedEntity", spawnedEntityUUID);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.hasUUID("SpawnedEntity")) {
            spawnedEntityUUID = compound.getUUID("SpawnedEntity");
        }
    }
}
