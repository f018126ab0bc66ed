/*
 * Runs a short-lived, ownable slime-like mob that chases a target and blows itself up, dealing
 * damage that falls off with distance. Each server tick counts down its fifteen-second life and
 * its leap timers. It then checks a running leap for a block or entity hit, starts a new leap
 * toward a target between two and ten blocks away, and explodes when the target is within one and
 * a half blocks. The leaping flag and color are synced to clients, while the life and timer
 * counters are plain server fields written to save data. Target goals pick whom to chase from the
 * owner's recent combat, and a melee goal that never strikes only walks the blob toward that
 * target.
 */
package net.elvador.oeuvre.entity.custom;

import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.OldUsersConverter;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class InkBlobEntity extends PathfinderMob implements OwnableEntity {

    // Owner UUID
    protected static final EntityDataAccessor<Optional<UUID>> DATA_OWNERUUID_ID = SynchedEntityData.defineId(InkBlobEntity.class, EntityDataSerializers.OPTIONAL_UUID);

    // State Data
    private static final EntityDataAccessor<Boolean> DATA_IS_LEAPING = SynchedEntityData.defineId(InkBlobEntity.class, EntityDataSerializers.BOOLEAN);

    // Visual Data
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.defineId(InkBlobEntity.class, EntityDataSerializers.INT);
    private static final int DEFAULT_COLOR = 0x1d1d21; // Black-ish Ink

    // AI
    private InkBlobOwnerHurtByTargetGoal ownerHurtByGoal;
    private InkBlobOwnerHurtTargetGoal ownerHurtTargetGoal;
    private HurtByTargetGoal hurtByGoal;

    // Mechanics
    public static final int MAX_LIFE_TICKS = 15 * 20; // 15 seconds
    /**
     * Counts server ticks only. tick discards the blob once this passes MAX_LIFE_TICKS, so it
     * lives 301 ticks, and a save without the tag restarts it at zero.
     */
    public int lifeTicks = 0;
    /**
     * Ticks until another leap may start; performLeap sets it to 60–99, about three to five
     * seconds at 20 ticks per second.
     */
    private int leapCooldown = 0;

    // Ticks after a leap during which block collisions don't trigger the explosion
    private int leapGracePeriod = 0;

    public InkBlobEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        // Lower priority numbers win when goals conflict. The melee goal only paths toward the
        // target, because its attack step is emptied in InkBlobMeleeAttackGoal.
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new InkBlobMeleeAttackGoal(this, 1.1D, true));
        this.goalSelector.addGoal(4, new RandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0F));

        // Target choice order: whoever last hurt the owner, then whatever the owner last hurt,
        // then whatever hurt the blob itself.
        this.ownerHurtByGoal = new InkBlobOwnerHurtByTargetGoal(this);
        this.targetSelector.addGoal(1, this.ownerHurtByGoal);

        this.ownerHurtTargetGoal = new InkBlobOwnerHurtTargetGoal(this);
        this.targetSelector.addGoal(2, this.ownerHurtTargetGoal);

        this.hurtByGoal = new HurtByTargetGoal(this);
        this.targetSelector.addGoal(3, this.hurtByGoal);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.34D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D) // Damage is dealt by the explosion
                .add(Attributes.FOLLOW_RANGE, 32.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_OWNERUUID_ID, Optional.empty());
        builder.define(DATA_IS_LEAPING, false);
        builder.define(DATA_COLOR, DEFAULT_COLOR);
    }

    public boolean isLeaping() {
        return this.entityData.get(DATA_IS_LEAPING);
    }
    public void setLeaping(boolean leaping) {
        this.entityData.set(DATA_IS_LEAPING, leaping);
    }

    public int getColor() {return this.entityData.get(DATA_COLOR);}
    public void setColor(int color) {this.entityData.set(DATA_COLOR, color);}

    @Override
    public void tick() {
        super.tick();

        // All behaviour runs on the server; clients see the results only through the synced leap
        // flag, color and position.
        if (!this.level().isClientSide) {
            this.lifeTicks++;
            // Lifetime ends quietly with no blast, and returning skips the rest of the tick for
            // the discarded entity.
            if (lifeTicks > MAX_LIFE_TICKS) {
                this.discard();
                return;
            }

            if (leapCooldown > 0) leapCooldown--;
            if (leapGracePeriod > 0) leapGracePeriod--;

            // During a leap, a wall, floor or ceiling hit ends it in a blast once the ten-tick
            // grace is over, and touching a valid living target ends it at any time.
            if (this.isLeaping()) {
                boolean hitSomething = false;

                // Only trigger explosion on block collisions if grace period is over.
                // This prevents instant explosion on takeoff where slime might clip a slab.
                if (leapGracePeriod <= 0) {
                    if (this.horizontalCollision || this.verticalCollision) {
                        hitSomething = true;
                    }
                }

                // Entity collision check (always active during leap)
                if (!hitSomething) {
                    // Inflating by 0.3 blocks lets a near miss count as contact; isValidTarget
                    // keeps out the blob itself, its owner and blobs sharing its owner.
                    AABB collisionArea = this.getBoundingBox().inflate(0.3);
                    List<LivingEntity> nearbyEntities = this.level().getEntitiesOfClass(LivingEntity.class, collisionArea, this::isValidTarget);
                    if (!nearbyEntities.isEmpty()) {
                        hitSomething = true;
                    }
                }

                // explode discards the blob, so the tick stops here.
                if (hitSomething) {
                    explode();
                    return;
                }
            }

            // Jump Logic
            LivingEntity target = this.getTarget();
            // A new leap needs a target, no leap already running, an elapsed cooldown and solid
            // ground. Squared distance 4 to 100 means 2 to 10 blocks; for example, a target 5
            // blocks away gives 25 and triggers a leap.
            if (target != null && !this.isLeaping() && leapCooldown <= 0 && this.onGround()) {
                double distSqr = this.distanceToSqr(target);
                // Jump if target is far enough (2+ blocks) and close enough (within 10 blocks)
                if (distSqr > 4.0 && distSqr < 100.0) {
                    performLeap(target);
                }
            }

            // Close Proximity Explosion (with validation)
            if (target != null && this.distanceToSqr(target) < 2.25 && isValidTarget(target)) {
                explode();
                return;
            }

            // Explode if we landed from a leap without hitting anything (Safety Net)
            if (this.isLeaping() && this.onGround() && leapGracePeriod <= 0) {
                if (this.tickCount % 5 == 0) {
                    explode();
                }
            }
        }
    }

    /**
     * Launches along the line to the target with a fixed 0.6 upward push. Speed is 2.8 × distance
     * / 14, which is 0.2 per block, clamped to 0.3–2.5: 5 blocks gives 1.0, 2 blocks gives 0.4,
     * and 1 block would be raised to 0.3. The height difference stays in the normalization, so a
     * target far above or below gets a shorter horizontal push.
     */
    private void performLeap(LivingEntity target) {
        Vec3 targetDir = target.position().subtract(this.position());

        double horizontalDistance = targetDir.horizontalDistance();
        double maxRangeCapped = horizontalDistance * 2.8;

        double speed = maxRangeCapped / 14;
        speed = Mth.clamp(speed, 0.3D, 2.5D);

        Vec3 leapVector = targetDir.normalize().scale(speed);
        this.setDeltaMovement(leapVector.x, 0.6D, leapVector.z);

        // Set the state and give grace period
        this.setLeaping(true);
        // The 60–99 tick cooldown stops chained leaps, and the 10-tick grace keeps a scrape on
        // takeoff from counting as a block hit.
        this.leapCooldown = 60 + random.nextInt(40);
        this.leapGracePeriod = 10;

        this.playSound(SoundEvents.SLIME_JUMP, 1.0F, 1.0F);
    }

    /**
     * Filters contact and proximity targets. It rejects the blob itself, its owner, anything
     * projectiles cannot hit, blobs with the same owner (including two unowned ones) and anything
     * riding the same vehicle as the owner.
     */
    protected boolean isValidTarget(LivingEntity target) {
        if (target == this) return false;
        if (target == this.getOwner()) return false;
        if (!target.canBeHitByProjectile()) return false;
        if (target instanceof InkBlobEntity inkBlob && inkBlob.getOwner() == this.getOwner()) return false;
        Entity owner = this.getOwner();
        return owner == null || !owner.isPassengerOfSameVehicle(target);
    }

    /**
     * Hurts every live living entity in a box 2 blocks larger on each side, except the blob and
     * its owner, then plays effects and discards. Damage drops by 2 per block past the first half
     * block: at 0.5 blocks or closer it is 3, at 1.5 blocks it is 1, and at 2 or more it is 0.
     * Unlike isValidTarget, this includes allied blobs and entities sharing the owner's vehicle.
     */
    private void explode() {
        Level level = this.level();
        AABB aabb = this.getBoundingBox().inflate(2.0D);
        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, aabb,
                hitEntity -> hitEntity != this && hitEntity != this.getOwner() && hitEntity.isAlive());

        for (LivingEntity entity : entities) {
            float distance = this.distanceTo(entity);
            float fixedDistance = (float)(Math.max(0.5, distance) - 0.5);
            float damage = Math.max(0.0F, 3.0F - (fixedDistance) * 2.0F);
            // The owner is credited as attacker when it is a living entity; otherwise the blob
            // itself is.
            DamageSource source = this.damageSources().explosion(this, this.getOwner() instanceof LivingEntity ? this.getOwner() : this);
            entity.hurt(source, damage);
        }

        // Sound and particles are broadcast from the server level so nearby clients see them.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.playSound(null, this.blockPosition(), SoundEvents.SLIME_ATTACK, SoundSource.NEUTRAL, 0.8F, 1.0F);
            serverLevel.sendParticles(ParticleTypes.SQUID_INK, this.getX(), this.getY() + 0.5, this.getZ(), 5, 0.2D, 0.2D, 0.2D, 0.1D);
        }

        this.discard();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Owner is written only when set, so a missing tag on load means the blob is unowned or
        // has a legacy string owner.
        if (this.getOwnerUUID() != null) compound.putUUID("Owner", this.getOwnerUUID());
        compound.putInt("LifeTicks", this.lifeTicks);
        compound.putInt("LeapCooldown", this.leapCooldown);
        compound.putInt("LeapGrace", this.leapGracePeriod); // Save grace period
        compound.putBoolean("IsLeaping", this.isLeaping());
        compound.putInt("Color", this.getColor());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        UUID uuid;
        // Falls back to a name stored as a string, which OldUsersConverter maps to a UUID when it
        // can; a null result leaves the owner as it is. Missing integer tags read as 0, so an
        // untagged blob restarts its life and timers, and a missing color keeps the current value.
        if (compound.hasUUID("Owner")) uuid = compound.getUUID("Owner");
        else {
            String s = compound.getString("Owner");
            uuid = OldUsersConverter.convertMobOwnerIfNecessary(this.getServer(), s);
        }
        if (uuid != null) this.setOwnerUUID(uuid);
        if (compound.contains("Color")) this.setColor(compound.getInt("Color"));
        this.lifeTicks = compound.getInt("LifeTicks");
        this.leapCooldown = compound.getInt("LeapCooldown");
        this.leapGracePeriod = compound.getInt("LeapGrace");
        this.setLeaping(compound.getBoolean("IsLeaping"));
    }

    @Nullable
    @Override
    public UUID getOwnerUUID() {
        return this.entityData.get(DATA_OWNERUUID_ID).orElse(null);
    }
    public void setOwnerUUID(@Nullable UUID uuid) {
        this.entityData.set(DATA_OWNERUUID_ID, Optional.ofNullable(uuid));
    }

    @Override
    public void die(DamageSource cause) {
        super.die(cause);
    }

    /**
     * Both owner-based target goals consult this. It accepts every target, so only canAttack
     * filters their choices.
     */
    public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {return true;}

    @Override
    protected void dropExperience(@org.jetbrains.annotations.Nullable Entity entity) {
        super.dropExperience(entity);
    }

    /**
     * Targets whatever last hurt the owner. The stored timestamp makes each hurt event count once:
     * canUse stays false until the owner's last-hurt-by time changes, and start records the new
     * time. Passing false to super means the target need not be visible.
     */
    public static class InkBlobOwnerHurtByTargetGoal extends TargetGoal {
        private final InkBlobEntity blob;
        private LivingEntity ownerLastHurtBy;
        private int timestamp;

        public InkBlobOwnerHurtByTargetGoal(InkBlobEntity blob) {
            super(blob, false);
            this.blob = blob;
            this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            LivingEntity owner = this.blob.getOwner();
            if (owner == null) return false;
            else {
                this.ownerLastHurtBy = owner.getLastHurtByMob();
                int lastHurtByTimestamp = owner.getLastHurtByMobTimestamp();
                return lastHurtByTimestamp != this.timestamp && this.canAttack(this.ownerLastHurtBy, TargetingConditions.DEFAULT) && this.blob.wantsToAttack(this.ownerLastHurtBy, owner);
            }
        }

        @Override
        public void start() {
            this.mob.setTarget(this.ownerLastHurtBy);
            LivingEntity owner = this.blob.getOwner();
            if (owner != null) {
                this.timestamp = owner.getLastHurtByMobTimestamp();
            }
            super.start();
        }
    }

    /**
     * Mirrors the goal above for whatever the owner last hurt. InkDotEntity and InkGlobEntity set
     * that through setLastHurtMob, so their hits steer the owner's blobs.
     */
    public static class InkBlobOwnerHurtTargetGoal extends TargetGoal {
        private final InkBlobEntity inkBlob;
        private LivingEntity ownerLastHurt;
        private int timestamp;

        public InkBlobOwnerHurtTargetGoal(InkBlobEntity inkBlob) {
            super(inkBlob, false);
            this.inkBlob = inkBlob;
            this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            LivingEntity owner = this.inkBlob.getOwner();
            if (owner == null) return false;
            else {
                this.ownerLastHurt = owner.getLastHurtMob();
                int lastHurtTimestamp = owner.getLastHurtMobTimestamp();
                return lastHurtTimestamp != this.timestamp && this.canAttack(this.ownerLastHurt, TargetingConditions.DEFAULT) && this.inkBlob.wantsToAttack(this.ownerLastHurt, owner);
            }
        }

        @Override
        public void start() {
            this.mob.setTarget(this.ownerLastHurt);
            LivingEntity owner = this.inkBlob.getOwner();
            if (owner != null) {
                this.timestamp = owner.getLastHurtMobTimestamp();
            }
            super.start();
        }
    }

    /**
     * Keeps MeleeAttackGoal's chasing but empties its attack step, so the blob only closes in and
     * tick's explosions deal the damage.
     */
    public static class InkBlobMeleeAttackGoal extends MeleeAttackGoal {
        public InkBlobMeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(mob, speedModifier, followingTargetEvenIfNotSeen);
        }

        @Override
        protected void checkAndPerformAttack(LivingEntity target) {}
    }
}
