/*
 * Fires an ink projectile that bursts on any hit and damages every live living entity near the
 * impact except its shooter, with damage falling off by distance. Entity and block hits use the
 * same search box but differ in falloff, in sound volume and pitch, and in how they record the
 * shooter's last hurt mob, which InkBlobEntity's owner-hurt target goal reads. The synced color is
 * kept for clients and plays no part in the hit logic. Rendering follows the same rule as
 * InkDotEntity and hides the glob from its own shooter up close.
 */
package net.elvador.oeuvre.entity.custom;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class InkGlobEntity extends ThrowableProjectile {
    // Color Data
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.defineId(InkGlobEntity.class, EntityDataSerializers.INT);
    private static final int DEFAULT_COLOR = 0x1d1d21; // Default to black/dark ink

    public InkGlobEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public InkGlobEntity(EntityType<? extends ThrowableProjectile> entityType, Entity shooter, Level level) {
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

        Level level = this.level();
        Entity resultEntity = result.getEntity();

        // AOE Explosion on Entity Hit
        AABB aabb = this.getBoundingBox().inflate(4);
        // The box is the glob's bounds widened 4 blocks each way. The struck entity lies inside it
        // and is hurt along with the rest; only the shooter and dead entities are skipped, so
        // allied blobs are hit too.
        List<LivingEntity> entities = level.getEntitiesOfClass(
                LivingEntity.class,
                aabb,
                hitEntity -> hitEntity != this.getOwner() &&
                hitEntity.isAlive()
        );

        for (LivingEntity entity : entities) {
            float distance = this.distanceTo(entity);
            float fixedDistance = (float)(Math.max(0.5, distance) - 0.5);
            // Damage is 6 minus 2 per block past the first half block and reaches 0 at 3.5 blocks;
            // at 2.5 blocks fixedDistance is 2 and damage is 2.
            float damage = Math.max(0.0F, 6.0F - (fixedDistance) * 2.0F);

            // A living shooter is credited as attacker; otherwise the glob itself is.
            DamageSource source = this.damageSources().explosion(this, this.getOwner() instanceof LivingEntity ? (LivingEntity)this.getOwner() : this);
            entity.hurt(source, damage);
        }

        // Set last hurt by reference
        if (this.getOwner() instanceof LivingEntity living) {
            // Records the struck entity even if the blast failed to hurt it, unlike the block-hit
            // path.
            living.setLastHurtMob(resultEntity);
        }

        // Sound and particle
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.playSound(null, this.blockPosition(), SoundEvents.SLIME_ATTACK, SoundSource.NEUTRAL, 0.8F, 1.0F);
            serverLevel.sendParticles(ParticleTypes.SQUID_INK, this.getX(), this.getY(), this.getZ() + 0.5, 5, 0.2D, 0.2D, 0.2D, 0.1D);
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

        // AOE Explosion on Block Hit
        AABB aabb = this.getBoundingBox().inflate(4);
        List<LivingEntity> entities = level.getEntitiesOfClass(
                LivingEntity.class,
                aabb,
                hitEntity -> hitEntity != this.getOwner() &&
                        hitEntity.isAlive()
        );

        for (LivingEntity entity : entities) {
            float distance = this.distanceTo(entity);
            float fixedDistance = (float)(Math.max(0.5, distance) - 0.5);
            // Falls off more steeply than an entity hit, 2.5 per block past half a block, so
            // damage is 0 at 2.9 blocks; at 1.5 blocks fixedDistance is 1 and damage is 3.5.
            float damage = Math.max(0.0F, 6.0F - (fixedDistance) * 2.5F);

            DamageSource source = this.damageSources().explosion(this, this.getOwner() instanceof LivingEntity ? (LivingEntity)this.getOwner() : this);
            // Only entities actually hurt are recorded, and each overwrites the one before, so the
            // shooter's last hurt mob ends as the final hurt entity in list order.
            if(entity.hurt(source, damage)) {
                // Set last hurt by reference
                if (this.getOwner() instanceof LivingEntity living) {
                    living.setLastHurtMob(entity);
                }
            }
        }

        // Sound and particle
        if (level instanceof ServerLevel serverLevel) {
            // Louder and lower pitched than the entity-hit burst.
            serverLevel.playSound(null, this.blockPosition(), SoundEvents.SLIME_ATTACK, SoundSource.NEUTRAL, 1.5F, 0.6F);
            serverLevel.sendParticles(ParticleTypes.SQUID_INK, this.getX(), this.getY(), this.getZ() + 0.5, 5, 0.2D, 0.2D, 0.2D, 0.1D);
        }

        this.discard();
    }

    // Visibility
    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Uses the same squared-distance rule as InkDotEntity: the glob is hidden from its own
        // shooter within about 2.14 blocks and never renders outside a client level.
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
