/*
 * Runs a tamed mob whose size comes from a square pixel grid and whose abilities come from four
 * synced sticker slots. Slot 0 selects how it moves (air, water, amphibian, nether), slot 1
 * selects melee or bow combat, and slots 2 and 3 hold stat stickers. Each server tick,
 * updateAbilities swaps the move control and navigation and adds or removes attribute modifiers to
 * match the stickers. The same tick discards the mob after 30 or 60 seconds unless it is bound to
 * a frame. Setting the sketch data resizes the bounding box and sends the pixels to tracking
 * players, and save/load persists the pixels, the frame anchor and the stickers.
 */
package net.elvador.oeuvre.entity.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.elvador.oeuvre.network.server.S2CSyncSketchDataPacket;
import net.elvador.oeuvre.registry.OeuvItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.BreathAirGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.TryFindWaterGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * The AI goals read the sticker slots inside their canUse checks, so changing a sticker changes
 * behaviour without re-registering any goals.
 */
@SuppressWarnings("null")
public class SketchBookPaperEntity extends TamableAnimal implements RangedAttackMob {

    /**
     * Four synced stack slots, one per sticker position, each defaulting to empty in
     * defineSynchedData. They are read by index through getStickerInSlot, so values set on the
     * server reach clients as well.
     */
    private static final EntityDataAccessor<ItemStack> STICKER_0 = SynchedEntityData.defineId(SketchBookPaperEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> STICKER_1 = SynchedEntityData.defineId(SketchBookPaperEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> STICKER_2 = SynchedEntityData.defineId(SketchBookPaperEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<ItemStack> STICKER_3 = SynchedEntityData.defineId(SketchBookPaperEntity.class, EntityDataSerializers.ITEM_STACK);

    /**
     * Paper thickness, used as the third extent of the rotated box in makeBoundingBox.
     */
    private static final float DEPTH = 0.0325F;

    /**
     * Set by recalculateDimensions from the opaque pixels; 0.5 is the size used when there is no
     * visible pixel.
     */
    private float pixelWidth = 0.5f;
    private float pixelHeight = 0.5f;

    /**
     * Lifetimes in ticks at 20 ticks per second: 600 ticks is 30 s and 1200 ticks is 60 s.
     */
    private static final int LIFE_NORMAL = 30 * 20;
    private static final int LIFE_LONG = 60 * 20;
    /**
     * Counted only on the server and only for non-frame papers. It is not written to save data, so
     * a reloaded paper counts from zero.
     */
    private int lifeTicks = 0;

    /**
     * Set by setFromFrame; a frame paper never expires and instead stays within 32 blocks of
     * framePos.
     */
    private boolean isFrameEntity = false;
    private BlockPos framePos = BlockPos.ZERO;

    /**
     * Pixel colours as ARGB ints in row-major order over a square grid.
     */
    private List<Integer> sketchData = new ArrayList<>();

    /**
     * Each control and navigation is built once and swapped by reference in updateAbilities, so
     * switching modes creates no new objects.
     */
    private final MoveControl groundControl;
    private final MoveControl flightControl;
    private final MoveControl swimControl;
    
    private final PathNavigation groundNav;
    private final PathNavigation flightNav;
    private final PathNavigation waterNav;

    /**
     * Each modifier has a fixed id, so the hasModifier checks keep it from being added twice.
     * Being transient, they are not saved and are re-derived from the stickers every tick.
     */
    private static final AttributeModifier MELEE_BOOST = new AttributeModifier(ResourceLocation.fromNamespaceAndPath("oeuvre", "sticker_melee_boost"), 2.0D, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier HEALTH_BOOST = new AttributeModifier(ResourceLocation.fromNamespaceAndPath("oeuvre", "sticker_health_boost"), 20.0D, AttributeModifier.Operation.ADD_VALUE);
    private static final AttributeModifier SPEED_BOOST = new AttributeModifier(ResourceLocation.fromNamespaceAndPath("oeuvre", "sticker_speed_boost"), 0.15D, AttributeModifier.Operation.ADD_VALUE);

    /**
     * Kept in fields so setFromFrame can remove these exact instances from the selectors.
     */
    @SuppressWarnings("rawtypes")
	private MeleeAttackGoal meleeGoal;
    private RangedAttackGoal rangedGoal;
    private FollowOwnerGoal followGoal;
    private OwnerHurtByTargetGoal ownerHurtByGoal;
    private OwnerHurtTargetGoal ownerHurtTargetGoal;
    private HurtByTargetGoal hurtByGoal;

    /**
     * Starts in ground mode; updateAbilities switches mode on the first server tick if a movement
     * sticker is present.
     */
    public SketchBookPaperEntity(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
        // Resizes after the field initializers have set the 0.5 default size read by
        // getDefaultDimensions.
        this.refreshDimensions();
        this.xpReward = 0;
        
        this.groundControl = new MoveControl(this);
        this.flightControl = new FlyingMoveControl(this, 20, true);
        this.swimControl = new SmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.1F, true);
        
        this.groundNav = new GroundPathNavigation(this, level);
        this.flightNav = new FlyingPathNavigation(this, level);
        this.waterNav = new AmphibiousPathNavigation(this, level);
        
        this.moveControl = this.groundControl;
        this.navigation = this.groundNav;
    }

    /**
     * Base stats that the stickers modify: melee adds 2 damage, health adds 20 max health, speed
     * adds 0.15 to both speeds. FLYING_SPEED is what the flight control uses.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D)
                .add(Attributes.FOLLOW_RANGE, 64.0D)
                .add(Attributes.FLYING_SPEED, 0.6D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(STICKER_0, ItemStack.EMPTY);
        builder.define(STICKER_1, ItemStack.EMPTY);
        builder.define(STICKER_2, ItemStack.EMPTY);
        builder.define(STICKER_3, ItemStack.EMPTY);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void registerGoals() {
        // Floating at the surface is only for papers whose slot 0 is empty or holds the nether
        // sticker; air papers fly and water papers swim instead.
        this.goalSelector.addGoal(1, new FloatGoal(this) {
            @Override
            public boolean canUse() {
                return super.canUse() && !hasAirSticker() && !hasWaterSticker() && !hasAmphibianSticker();
            }
        });

        this.goalSelector.addGoal(1, new WaterAvoidingRandomFlyingGoal(this, 1.0D) {
            @Override
            public boolean canUse() { return hasAirSticker() && super.canUse(); }
        });

        // Priority 0 lets surfacing for air pre-empt the other movement goals for water and
        // amphibian papers.
        this.goalSelector.addGoal(0, new BreathAirGoal(this) {
            @Override
            public boolean canUse() { return (hasWaterSticker() || hasAmphibianSticker()) && super.canUse(); }
        });

        // Only water-only papers seek water, since only they take dry-out damage on land.
        this.goalSelector.addGoal(0, new TryFindWaterGoal(this) {
            @Override
            public boolean canUse() { return hasWaterSticker() && !hasAmphibianSticker() && super.canUse(); }
        });

        this.goalSelector.addGoal(4, new RandomSwimmingGoal(this, 1.0D, 10) {
            @Override
            public boolean canUse() { return (hasWaterSticker() || hasAmphibianSticker()) && super.canUse(); }
        });

        // canContinueToUse also checks the bow sticker, so swapping to a bow mid-fight stops melee
        // and lets the ranged goal, at the same priority, take over.
        this.meleeGoal = new MeleeAttackGoal(this, 1.0D, true) {
            @Override
            public boolean canUse() { return super.canUse() && !hasBowSticker(); }
            @Override
            public boolean canContinueToUse() { return super.canContinueToUse() && !hasBowSticker(); }
        };
        this.goalSelector.addGoal(2, this.meleeGoal);

        // Fires every 80 ticks (4 s) at targets within 15 blocks, using performRangedAttack.
        this.rangedGoal = new RangedAttackGoal(this, 1.0D, 80, 15.0F) {
            @Override
            public boolean canUse() { return super.canUse() && hasBowSticker(); }
            @Override
            public boolean canContinueToUse() { return super.canContinueToUse() && hasBowSticker(); }
        };
        this.goalSelector.addGoal(2, this.rangedGoal);

        // Starts following once the owner is over 10 blocks away and stops within 3.
        this.followGoal = new FollowOwnerGoal(this, 1.0D, 10.0F, 3.0F);
        this.goalSelector.addGoal(3, this.followGoal);

        this.goalSelector.addGoal(5, new RandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        // Target priorities: first whoever hurt the owner, then whatever the owner attacked, then
        // whoever hurt this paper.
        this.ownerHurtByGoal = new OwnerHurtByTargetGoal(this);
        this.targetSelector.addGoal(1, this.ownerHurtByGoal);
        this.ownerHurtTargetGoal = new OwnerHurtTargetGoal(this);
        this.targetSelector.addGoal(2, this.ownerHurtTargetGoal);
        this.hurtByGoal = new HurtByTargetGoal(this);
        this.targetSelector.addGoal(3, this.hurtByGoal);
    }

    @Override
    public void tick() {
        // Any exception from the tick is printed and the entity is discarded rather than
        // propagated to the caller.
        try {
            super.tick();

            if (!this.level().isClientSide) {
                updateAbilities();

                if (!this.isFrameEntity) {
                    lifeTicks++;
                    // Example: with a long-lasting sticker the paper is discarded on its 1200th
                    // counted tick, otherwise on its 600th.
                    int maxLife = hasLongLastingSticker() ? LIFE_LONG : LIFE_NORMAL;
                    if (lifeTicks >= maxLife) {
                        this.discard();
                    }
                } else {
                    // Frame Entity Anchoring
                    if (this.blockPosition().distSqr(framePos) > 32 * 32) {
                        // distSqr above 32*32 = 1024 means more than 32 blocks from the anchor.
                        // The paper then paths back using whichever navigation its movement
                        // sticker selected.
                        this.navigation.moveTo(framePos.getX(), framePos.getY(), framePos.getZ(), 1.0D);
                    }
                }
            }
            
            // Runs on both sides every tick because the box depends on yaw; a turn would otherwise
            // leave a stale footprint.
            this.setBoundingBox(this.makeBoundingBox());
        } catch (Exception e) {
            System.err.println("Entity " + this.getType() + " failed to tick at " + this.blockPosition());
            e.printStackTrace();
            this.discard();
        }
    }

    /**
     * Server-only and idempotent: every assignment compares before setting and every modifier is
     * checked for presence, so calling it each tick changes only what differs.
     */
    private void updateAbilities() {
        boolean isAir = hasAirSticker();
        boolean isWater = hasWaterSticker();
        boolean isAmphibian = hasAmphibianSticker();
        boolean isNether = hasNetherSticker();

        // 1. Movement & Navigation
        if (isNether) {
            // Puts out flames each tick, on top of fireImmune.
            this.clearFire();
        }

        // Slot 0 holds one stack, so at most one of the movement flags is true.
        if (isAir) {
            this.setNoGravity(true);
            if (this.moveControl != this.flightControl) this.moveControl = this.flightControl;
            if (this.navigation != this.flightNav) this.navigation = this.flightNav;
        } else if (isWater || isAmphibian) {
            // Gravity is off only while in water, so water and amphibian papers still fall on
            // land.
            this.setNoGravity(isInWater());
            if (this.moveControl != this.swimControl) this.moveControl = this.swimControl;
            if (this.navigation != this.waterNav) this.navigation = this.waterNav;

            // Dehydration logic for Water-only stickers
            if (isWater && !isAmphibian) {
                // Damage is dealt once per second (tickCount multiple of 20), 1 point out of water
                // and rain. A 10-health paper dries out in 10 s, or in 30 s with the health
                // sticker.
                if (!this.isInWaterOrBubble() && !this.level().isRaining() && this.tickCount % 20 == 0) {
                    this.hurt(this.damageSources().dryOut(), 1.0F);
                }
            }
        } else {
            this.setNoGravity(false);
            if (this.moveControl != this.groundControl) this.moveControl = this.groundControl;
            if (this.navigation != this.groundNav) this.navigation = this.groundNav;
        }

        // 2. Attributes
        var attackAttr = this.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attackAttr != null) {
            // Example: attack damage goes from 1 to 3 while the melee sticker is in slot 1.
            if (hasMeleeSticker()) {
                if (!attackAttr.hasModifier(MELEE_BOOST.id())) {
                    attackAttr.addTransientModifier(MELEE_BOOST);
                }
            } else if (attackAttr.hasModifier(MELEE_BOOST.id())) {
                attackAttr.removeModifier(MELEE_BOOST.id());
            }
        }

        var healthAttr = this.getAttribute(Attributes.MAX_HEALTH);
        if (healthAttr != null) {
            if (hasHealthSticker()) {
                if (!healthAttr.hasModifier(HEALTH_BOOST.id())) {
                    healthAttr.addTransientModifier(HEALTH_BOOST);
                    // Healing on add lets the new 20 points fill at once instead of only raising
                    // the cap.
                    this.heal(20.0f); // Heal when added
                }
            } else if (healthAttr.hasModifier(HEALTH_BOOST.id())) {
                healthAttr.removeModifier(HEALTH_BOOST.id());
                // Clamps after the cap drops. Example: 25 of 30 health becomes 10 of 10 once the
                // sticker is removed.
                if (this.getHealth() > this.getMaxHealth()) {
                    this.setHealth(this.getMaxHealth());
                }
            }
        }

        // 3. Speed
        var speedAttr = this.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttr != null) {
            // Example: movement speed goes from 0.3 to 0.45.
            if (hasSpeedSticker()) {
                if (!speedAttr.hasModifier(SPEED_BOOST.id())) {
                    speedAttr.addTransientModifier(SPEED_BOOST);
                }
            } else if (speedAttr.hasModifier(SPEED_BOOST.id())) {
                speedAttr.removeModifier(SPEED_BOOST.id());
            }
        }

        var flyAttr = this.getAttribute(Attributes.FLYING_SPEED);
        if (flyAttr != null) {
            // The same modifier id is reused on the flying speed attribute, a separate instance,
            // taking it from 0.6 to 0.75.
            if (hasSpeedSticker()) {
                if (!flyAttr.hasModifier(SPEED_BOOST.id())) {
                    flyAttr.addTransientModifier(SPEED_BOOST);
                }
            } else if (flyAttr.hasModifier(SPEED_BOOST.id())) {
                flyAttr.removeModifier(SPEED_BOOST.id());
            }
        }
    }

    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        ItemStack arrowStack = new ItemStack(Items.ARROW);
        AbstractArrow arrow = new Arrow(this.level(), this, arrowStack, new ItemStack(Items.BOW));
        double dx = target.getX() - this.getX();
        double dy = target.getY(0.3333333333333333D) - arrow.getY();
        double dz = target.getZ() - this.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        arrow.shoot(dx, dy + horizontalDistance * 0.2F, dz, 1.6F, 14 - this.level().getDifficulty().getId() * 4);
        this.playSound(SoundEvents.SKELETON_SHOOT, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));
        this.level().addFreshEntity(arrow);
    }

    // Sticker Checkers
    public boolean hasAirSticker() { return getStickerInSlot(0).is(OeuvItems.STICKER_AIR.get()); }
    /**
     * Each check compares only the item type in its slot; slot 0 holds the movement sticker.
     */
    public boolean hasWaterSticker() { return getStickerInSlot(0).is(OeuvItems.STICKER_WATER.get()); }
    public boolean hasNetherSticker() { return getStickerInSlot(0).is(OeuvItems.STICKER_NETHER.get()); }
    public boolean hasAmphibianSticker() { return getStickerInSlot(0).is(OeuvItems.STICKER_AMPHIBIAN.get()); }

    /**
     * Slot 1 holds the combat sticker, which chooses between the melee and ranged goals.
     */
    public boolean hasMeleeSticker() { return getStickerInSlot(1).is(OeuvItems.STICKER_MELEE.get()); }
    public boolean hasBowSticker() { return getStickerInSlot(1).is(OeuvItems.STICKER_BOW.get()); }

    /**
     * Stat stickers count in either slot 2 or 3. Two identical stickers do not stack, because each
     * modifier is added once.
     */
    public boolean hasHealthSticker() { return getStickerInSlot(2).is(OeuvItems.STICKER_HEALTH.get()) || getStickerInSlot(3).is(OeuvItems.STICKER_HEALTH.get()); }
    public boolean hasLongLastingSticker() { return getStickerInSlot(2).is(OeuvItems.STICKER_LONGLASTING.get()) || getStickerInSlot(3).is(OeuvItems.STICKER_LONGLASTING.get()); }
    public boolean hasSpeedSticker() { return getStickerInSlot(2).is(OeuvItems.STICKER_SPEED.get()) || getStickerInSlot(3).is(OeuvItems.STICKER_SPEED.get()); }

    /**
     * Any index outside 0 to 3 returns an empty stack.
     */
    public ItemStack getStickerInSlot(int slot) {
        if (slot == 0) return this.entityData.get(STICKER_0);
        if (slot == 1) return this.entityData.get(STICKER_1);
        if (slot == 2) return this.entityData.get(STICKER_2);
        if (slot == 3) return this.entityData.get(STICKER_3);
        return ItemStack.EMPTY;
    }

    /**
     * Fills slots in order from the list. Slots past the list's size keep their old stacks, and
     * entries past the fourth are ignored.
     */
    public void setStickers(List<ItemStack> stickers) {
        if (stickers.size() > 0) this.entityData.set(STICKER_0, stickers.get(0));
        if (stickers.size() > 1) this.entityData.set(STICKER_1, stickers.get(1));
        if (stickers.size() > 2) this.entityData.set(STICKER_2, stickers.get(2));
        if (stickers.size() > 3) this.entityData.set(STICKER_3, stickers.get(3));
    }

    /**
     * Anchors the paper: it is kept from despawning, its home is limited to 32 blocks around pos,
     * and its attack, follow and targeting goals are removed so it only wanders. The null checks
     * let this run when the goals were never created.
     */
    public void setFromFrame(BlockPos pos) {
        this.isFrameEntity = true;
        this.framePos = pos;
        this.setPersistenceRequired();
        
        this.restrictTo(pos, 32);
        
        if (this.meleeGoal != null) this.goalSelector.removeGoal(this.meleeGoal);
        if (this.rangedGoal != null) this.goalSelector.removeGoal(this.rangedGoal);
        if (this.followGoal != null) this.goalSelector.removeGoal(this.followGoal);
        if (this.ownerHurtByGoal != null) this.targetSelector.removeGoal(this.ownerHurtByGoal);
        if (this.ownerHurtTargetGoal != null) this.targetSelector.removeGoal(this.ownerHurtTargetGoal);
        if (this.hurtByGoal != null) this.targetSelector.removeGoal(this.hurtByGoal);
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        // Water and amphibian papers cannot drown in water; other fluids still follow the default
        // rule.
        if ((hasWaterSticker() || hasAmphibianSticker()) && type == NeoForgeMod.WATER_TYPE.value()) return false;
        return super.canDrownInFluidType(type);
    }

    @Override
    public boolean fireImmune() {
        // Nether papers also clear fire every server tick in updateAbilities.
        return hasNetherSticker() || super.fireImmune();
    }

    @Override
    public boolean isPushedByFluid() {
        // Water and amphibian papers are not dragged by currents, so their swimming movement stays
        // under their own control.
        return !hasWaterSticker() && !hasAmphibianSticker();
    }

    @Override
    public void travel(Vec3 travelVector) {
        // Custom physics applies only when this side runs the AI; otherwise the default travel
        // handles movement.
        if (this.isEffectiveAi()) {
            // Flight uses 0.1 acceleration with 0.91 drag per tick in air and 0.02 with 0.8 drag
            // in water. It returns early, so gravity from the default travel never applies.
            if (hasAirSticker()) {
                if (this.isInWater()) {
                    this.moveRelative(0.02F, travelVector);
                    this.move(MoverType.SELF, this.getDeltaMovement());
                    this.setDeltaMovement(this.getDeltaMovement().scale(0.8F));
                } else {
                    this.moveRelative(0.1F, travelVector);
                    this.move(MoverType.SELF, this.getDeltaMovement());
                    this.setDeltaMovement(this.getDeltaMovement().scale(0.91F));
                }
                return;
            }
            // In water: 0.1 acceleration, 0.9 drag and a slow 0.005 sink when there is no target.
            // Out of water these papers fall through to the default travel.
            if (hasWaterSticker() || hasAmphibianSticker()) {
                if (this.isInWater()) {
                    this.moveRelative(0.1F, travelVector);
                    this.move(MoverType.SELF, this.getDeltaMovement());
                    this.setDeltaMovement(this.getDeltaMovement().scale(0.9));
                    if (this.getTarget() == null) {
                        this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.005D, 0.0D));
                    }
                    return;
                }
            }
        }
        super.travel(travelVector);
    }

    @Override
    protected AABB makeBoundingBox() {
        if (this.getDimensions(Pose.STANDING) == null) return super.makeBoundingBox();
        
        Vec3 pos = this.position();
        if (!Mth.X_AXIS.isFinite() || !Mth.Y_AXIS.isFinite() || !Mth.Z_AXIS.isFinite()) {
            this.setPos(this.xo, this.yo, this.zo);
            pos = this.position();
        }

        float w = this.pixelWidth;
        float h = this.pixelHeight;
        float d = DEPTH;

        float yRot = this.getYRot();
        float rad = yRot * Mth.DEG_TO_RAD;
        // Absolute values keep both extents positive in every yaw quadrant.
        float cos = Math.abs(Mth.cos(rad));
        float sin = Math.abs(Mth.sin(rad));

        // Calculate rotated AABB bounds
        // X extent is affected by Width and Depth
        float extX = w * cos + d * sin;
        // Z extent is affected by Width and Depth
        float extZ = w * sin + d * cos;
        // Y extent is just height
        float extY = h;

        return new AABB(
            pos.x - extX / 2.0F, pos.y, pos.z - extZ / 2.0F,
            pos.x + extX / 2.0F, pos.y + extY, pos.z + extZ / 2.0F
        );
    }

    /**
     * No experience drop, no breeding offspring, and no food item.
     */
    @Override
    protected void dropExperience(@Nullable Entity attacker) {}
    @Nullable @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) { return null; }
    @Override public boolean isFood(ItemStack stack) { return false; }

    /**
     * Collisions from any other entity are ignored, so only other papers shove this one.
     */
    @Override
    public void push(Entity entity) {
        // Only other sketch papers push this entity
        if (!(entity instanceof SketchBookPaperEntity)) {
            return;
        }
        super.push(entity);
    }

    /**
     * The paper carries no equipment: slots always read empty and writes are dropped.
     */
    @Override
    public Iterable<ItemStack> getArmorSlots() {
        return Collections.emptyList();
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return ItemStack.EMPTY;
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Do nothing
    }

    @Override
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
    }

    /**
     * Size rules: the grid side is the floor of the square root of the list size (1024 pixels
     * gives 32, 1000 gives 31 with the trailing pixels skipped by the loop bound). Width spans
     * symmetrically around the centre column, and height runs from the topmost opaque row to the
     * bottom edge.
     */
    private void recalculateDimensions() {
        List<Integer> pixels = this.getSketchData();
        if (pixels == null || pixels.isEmpty()) {
            this.pixelWidth = 0.5f;
            this.pixelHeight = 0.5f;
            this.refreshDimensions();
            return;
        }

        int gridSize = (int) Math.sqrt(pixels.size());
        if (gridSize == 0) gridSize = 32;

        // Row 0 is the top of the sketch, so the smallest opaque row marks how tall the drawing
        // is.
        int minY = gridSize;
        boolean empty = true;

        // High level approach: Calculate bounds of the bitmap
        float maxDistFromCenter = 0.0f;
        float center = (gridSize - 1) / 2.0f;

        for (int i = 0; i < pixels.size() && i < gridSize * gridSize; i++) {
            int color = pixels.get(i);
            // The alpha channel is the top byte; any non-zero alpha counts as drawn.
            int alpha = (color >> 24) & 0xFF;
            if (alpha > 0) {
                empty = false;
                int x = i % gridSize;
                int y = i / gridSize;
                if (y < minY) minY = y;
                
                // The distance from the centre column is measured in columns, so the width stays
                // centred even when the drawing is lopsided.
                float dist = Math.abs(x - center);
                if (dist > maxDistFromCenter) maxDistFromCenter = dist;
            }
        }
        
        if (empty) {
            this.pixelWidth = 0.5f;
            this.pixelHeight = 0.5f;
        } else {
            // Calculate main physical dimensions
            // Width is determined by how far the pixels spread from the center line
            float relativeWidth = (maxDistFromCenter + 0.5f) * 2.0f / Math.max(1, gridSize);
            // Example on a 32 grid: opaque columns 8 to 23 give centre 15.5 and max distance 7.5,
            // so relativeWidth (7.5+0.5)*2/32 = 0.5; top row 16 gives relativeHeight 16/32 = 0.5.
            // Both are then doubled to 1.0, so a full grid maps to 2 by 2 blocks, with a floor of
            // 0.1.
            float relativeHeight = (float)(gridSize - minY) / Math.max(1, gridSize);
            
            // Scale and set pixel dimensions
            this.pixelWidth = Math.max(0.1f, relativeWidth * 2.0f);
            this.pixelHeight = Math.max(0.1f, relativeHeight * 2.0f);

            // Sanity Check to prevent NaN/Inf crashes in Minecraft physics (AABBs)
            if (Float.isNaN(this.pixelWidth) || Float.isInfinite(this.pixelWidth)) this.pixelWidth = 0.5f;
            if (Float.isNaN(this.pixelHeight) || Float.isInfinite(this.pixelHeight)) this.pixelHeight = 0.5f;
        }

        // refreshDimensions makes getDefaultDimensions reread the new pixel sizes.
        this.refreshDimensions();
    }

    /**
     * Size comes only from the pixel fields and ignores the pose.
     */
    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // Return the physical dimensions.
        return EntityDimensions.scalable(this.pixelWidth, this.pixelHeight);
    }

    /**
     * A null list becomes an empty list, which yields the 0.5 default size. The list is kept as
     * given. On the server, the full pixel array is sent to tracking players, whose copies arrive
     * through setSketchDataFromPacket.
     */
    public void setSketchData(List<Integer> pixels) {
        if (pixels == null) pixels = new ArrayList<>();
        this.sketchData = pixels;
        recalculateDimensions();
        
        if (!this.level().isClientSide()) {
            int[] array = pixels.stream().mapToInt(i -> i).toArray();
            PacketDistributor.sendToPlayersTrackingEntity(this, 
                new S2CSyncSketchDataPacket(this.getId(), array));
        }
    }

    /**
     * Client-side counterpart of setSketchData: stores and resizes without sending anything on.
     */
    public void setSketchDataFromPacket(List<Integer> pixels) {
        this.sketchData = pixels;
        recalculateDimensions();
    }

    public List<Integer> getSketchData() {
        return this.sketchData;
    }

    /**
     * Sends the pixels to players already tracking when the paper joins the level; nothing is sent
     * while the sketch is empty.
     */
    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        if (!this.level().isClientSide() && !this.sketchData.isEmpty()) {
            int[] array = this.sketchData.stream().mapToInt(i -> i).toArray();
            PacketDistributor.sendToPlayersTrackingEntity(this, 
                new S2CSyncSketchDataPacket(this.getId(), array));
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        int[] array = this.sketchData.stream().mapToInt(i -> i).toArray();
        compound.putIntArray("SketchDataInts", array);
        compound.putBoolean("IsFrameEntity", isFrameEntity);
        if (isFrameEntity) {
            compound.putInt("FrameX", framePos.getX());
            compound.putInt("FrameY", framePos.getY());
            compound.putInt("FrameZ", framePos.getZ());
        }
        
        for (int i = 0; i < 4; i++) {
            ItemStack s = getStickerInSlot(i);
            if (!s.isEmpty()) {
                compound.put("Sticker_" + i, s.save(this.registryAccess()));
            }
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        
        if (compound.contains("SketchDataInts")) {
            int[] array = compound.getIntArray("SketchDataInts");
            this.sketchData = new ArrayList<>();
            for (int i : array) this.sketchData.add(i);
            recalculateDimensions();
        } else if (compound.contains("SketchData")) {
            String data = compound.getString("SketchData");
            this.sketchData = new ArrayList<>();
            for (String s : data.split(",")) {
                if (!s.isBlank()) {
                    try { this.sketchData.add(Integer.parseInt(s)); } catch (NumberFormatException ignored) {}
                }
            }
            recalculateDimensions();
        }

        if (compound.contains("IsFrameEntity")) {
            this.isFrameEntity = compound.getBoolean("IsFrameEntity");
            if (isFrameEntity) {
                framePos = new BlockPos(compound.getInt("FrameX"), compound.getInt("FrameY"), compound.getInt("FrameZ"));
                // The home restriction and the removed goals are not saved, so setFromFrame
                // reapplies them after loading.
                setFromFrame(framePos);
            }
        }

        // A missing key leaves that slot unchanged; a stack that fails to parse sets the slot to
        // empty.
        if (compound.contains("Sticker_0")) entityData.set(STICKER_0, ItemStack.parse(this.registryAccess(), compound.getCompound("Sticker_0")).orElse(ItemStack.EMPTY));
        if (compound.contains("Sticker_1")) entityData.set(STICKER_1, ItemStack.parse(this.registryAccess(), compound.getCompound("Sticker_1")).orElse(ItemStack.EMPTY));
        if (compound.contains("Sticker_2")) entityData.set(STICKER_2, ItemStack.parse(this.registryAccess(), compound.getCompound("Sticker_2")).orElse(ItemStack.EMPTY));
        if (compound.contains("Sticker_3")) entityData.set(STICKER_3, ItemStack.parse(this.registryAccess(), compound.getCompound("Sticker_3")).orElse(ItemStack.EMPTY));
    }
}
