/*
 * Fires a small ink projectile that deals 4 damage to an entity it strikes. When it hits a block,
 * it turns into an InkBlobEntity just off the struck face and passes on its color and, for a
 * player shooter, its owner. Its color is synced so clients can tint it. An entity hit also
 * records the target as the shooter's last hurt mob, which the blob's owner-hurt target goal
 * reads. The shooter's own client skips rendering the dot while it is close to them.
 */
package net.elvador.oeuvre.entity.custom;

import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class InkDotEntity extends ThrowableProjectile {
    // Color Data
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.defineId(InkDotEntity.class, EntityDataSerializers.INT);
    private static final int DEFAULT_COLOR = 0x1d1d21;

    public InkDotEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Used when fired. The owner is read later for damage credit, the ally check and the spawned
     * blob's owner.
     */
    public InkDotEntity(EntityType<? extends ThrowableProjectile> entityType, Entity shooter, Level level) {
        super(entityType, level);
        this.setOwner(shooter);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_COLOR, DEFAULT_COLOR);
    }

    public int getColor() {return this.entityData.get(DATA_COLOR);}
    public void setColor(int color) {this.entityData.set(DATA_COLOR, color);}

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);

        Entity entity = result.getEntity();

        // Ally check
        if (entity instanceof InkBlobEntity inkBlob && inkBlob.getOwner() == this.getOwner()) {
            return;
        }

        // A living shooter is credited as attacker, and its last hurt mob is set, which drives
        // InkBlobOwnerHurtTargetGoal; otherwise the damage has no attacker.
        if (this.getOwner() instanceof LivingEntity livingOwner) {
            entity.hurt(entity.damageSources().mobProjectile(this, livingOwner), 4.0F);
            livingOwner.setLastHurtMob(entity);
        } else {
            entity.hurt(entity.damageSources().mobProjectile(this, null), 4.0F);
        }

        this.discard();
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);

        Level level = this.level();

        if (!level.isClientSide) {
            Vec3 hitLoc = result.getLocation();
            Direction face = result.getDirection();

            // Spawn Offset
            double offset = 0.6;
            // Steps 0.6 blocks out along the hit face so the blob spawns in open space; for
            // example, a hit on a floor's top face at y 64.0 spawns it at y 64.6.
            Vec3 spawnPos = hitLoc.add(
                    face.getStepX() * offset,
                    face.getStepY() * offset,
                    face.getStepZ() * offset
            );

            InkBlobEntity inkBlob =
                    new InkBlobEntity(OeuvEntityTypes.INK_BLOB.get(), level);

            // Owner
            if (this.getOwner() instanceof Player player) {
                inkBlob.setOwnerUUID(player.getUUID());
            }

            // Inherit Color
            inkBlob.setColor(this.getColor());
            inkBlob.setPos(spawnPos);

            level.addFreshEntity(inkBlob);
        }

        // The dot is discarded on both sides, but only the server spawns the blob.
        this.discard();
    }

    // Visibility
    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // distance is squared, so 4.6 hides the dot from its own shooter within about 2.14 blocks.
        // Outside a client level it never renders.
        if (this.level() instanceof ClientLevel clientLevel) {
            LocalPlayer localPlayer = Minecraft.getInstance().player;

            if(localPlayer != null &&  localPlayer == this.getOwner() && distance < 4.6) {
                return false;
            }

            return super.shouldRenderAtSqrDistance(distance);
        }
        return false;
    }

    @Override
    public boolean shouldRender(double x, double y, double z) {
        if (this.level() instanceof ClientLevel clientLevel) {
            return super.shouldRender(x, y, z);
        }
        return false;
    }
}
