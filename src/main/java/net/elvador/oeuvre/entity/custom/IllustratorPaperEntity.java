/*
 * A hostile mob whose flat hitbox is sized from a square grid of ARGB sketch pixels, and whose
 * fighting style is picked by a synced variation number. Variation 2 shoots arrows, variation 3
 * keeps away from players and spawns vex entities while it has a target, and every other value
 * fights in melee. Pixels reach the entity through setSketchData on the server, which also sends
 * them to tracking clients, or through setSketchDataFromPacket on the client. Either path runs
 * recalculateDimensions so that the box rebuilt each tick matches the drawing. The entity removes
 * itself after 600 server ticks, and that counter, the pixels and the variation are saved and
 * restored.
 */
package net.elvador.oeuvre.entity.custom;

import java.util.ArrayList;
import java.util.List;

import net.elvador.oeuvre.network.server.S2CSyncSketchDataPacket;
import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Illustrator Paper Entity whose shape is taken from a sketch
 */
public class IllustratorPaperEntity extends Monster implements RangedAttackMob {
    /**
     * Synced int that decides which attack goal may start. It defaults to 1 in defineSynchedData,
     * which selects melee.
     */
    private static final EntityDataAccessor<Integer> VARIATION_ID = SynchedEntityData.defineId(
            IllustratorPaperEntity.class, EntityDataSerializers.INT);
    /**
     * Thickness of the paper in blocks. makeBoundingBox adds it to the projection of the width, so
     * even a side-on box is never zero-thick.
     */
    private static final float DEPTH = 0.0325f;
    private static final int MAX_LIFE_TICKS = 600; // 600 ticks (30 seconds) max lifetime

    /**
     * Box width and height in blocks, derived from the sketch by recalculateDimensions. Both are
     * 0.5 when there is no sketch or no opaque pixel.
     */
    private float pixelWidth = 0.5f;
    private float pixelHeight = 0.5f;
    /**
     * Counts server ticks only. It is saved, so a reloaded entity keeps its remaining lifetime
     * instead of restarting at zero.
     */
    private int lifeTicks = 0;

    // Sketch data as a list of ARGB pixel colors
    private List<Integer> sketchData = new ArrayList<>();

    // Cooldown for quick summon (start with small delay to prevent instant spawn spam)
    private int summonCooldown = 60; // 3 seconds initial delay

    @Nullable
    private LivingEntity owner;

    /**
     * Field initializers run only after the superclass constructor returns, so refreshing here
     * makes the dimensions pick up the 0.5 defaults of pixelWidth and pixelHeight.
     */
    public IllustratorPaperEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.refreshDimensions();
        // Paper entity gives no XP to prevent farming
        this.xpReward = 0;
    }

    /**
     * Creates attributes for the Illustrator Paper entity
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 5.0)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    /**
     * The three attack goals share priority 2, and each gates itself on the variation in canUse,
     * so the variation decides which one can start. Melee and ranged also recheck in
     * canContinueToUse, so changing the variation mid-fight stops the goal that no longer applies.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        // Melee for every variation except the ranged (2) and summoner (3) ones
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, true) {
            @Override
            public boolean canUse() {
                return super.canUse() && getVariationId() != 2 && getVariationId() != 3;
            }

            @Override
            public boolean canContinueToUse() {
                return super.canContinueToUse() && getVariationId() != 2 && getVariationId() != 3;
            }
        });
        // Ranged attack for variation 2
        this.goalSelector.addGoal(2, new RangedAttackGoal(this, 1.0, 60, 15.0F) {
            @Override
            public boolean canUse() {
                return super.canUse() && getVariationId() == 2;
            }

            @Override
            public boolean canContinueToUse() {
                return super.canContinueToUse() && getVariationId() == 2;
            }
        });
        // Summon goal for Quick Summon variation (3)
        this.goalSelector.addGoal(2, new Goal() {
            @Override
            public boolean canUse() {
                // Runs only while a variation-3 entity has a target. Losing the target stops the
                // countdown but does not reset it.
                return getVariationId() == 3 && getTarget() != null;
            }

            @Override
            public void tick() {
                // summonCooldown lives on the entity, not the goal. The first vex therefore comes
                // 60 ticks after a target is first held, and later vexes come every 200 ticks
                // after that.
                summonCooldown--;
                if (summonCooldown <= 0) {
                    spawnVex();
                    summonCooldown = 200; // Reset cooldown to 10 seconds
                }
            }

            @Override
            public boolean requiresUpdateEveryTick() {
                // The countdown is in ticks, so the goal must not be skipped on alternate ticks.
                return true;
            }
        });
        // Avoid player for Quick Summon
        this.goalSelector.addGoal(3, new AvoidEntityGoal<Player>(this, Player.class, 8.0F, 0.6, 1.0) {
            @Override
            public boolean canUse() {
                // Limited to the summoner variation, which flees players within 8 blocks while its
                // summon goal keeps spawning vexes.
                return super.canUse() && getVariationId() == 3;
            }
        });
        this.goalSelector.addGoal(4, new RandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // Retaliation outranks the player search, so whatever hurt the entity becomes its target
        // before the nearest player does.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    /**
     * Spawns a vex for the Quick Summon variation
     */
    private void spawnVex() {
        // Entity creation and adding work only on the server, and the cast below depends on this
        // check.
        if (this.level().isClientSide) return;

        ServerLevel serverLevel = (ServerLevel) this.level();
        // create may return null, which is why the vex is used only inside the null check.
        IllustratorVexEntity vex = OeuvEntityTypes.ILLUSTRATOR_VEX.get().create(serverLevel);

        if (vex != null) {
            // The vex starts half a block above this entity and takes over its target, so it
            // attacks at once instead of waiting for its own target goals.
            vex.moveTo(this.getX(), this.getY() + 0.5, this.getZ(), 0, 0);
            if (this.getTarget() != null) {
                vex.setTarget(this.getTarget());
            }
            serverLevel.addFreshEntity(vex);
            this.playSound(SoundEvents.EVOKER_CAST_SPELL, 1.0F, 1.0F);
        }
    }

    /**
     * Performs ranged attack for the ranged variation
     */
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        // Called by the ranged goal, which fires at most every 60 ticks at targets within 15
        // blocks.
        ItemStack arrowStack = new ItemStack(Items.ARROW);
        AbstractArrow arrow = new Arrow(this.level(), this, arrowStack, new ItemStack(Items.BOW));
        
        double dx = target.getX() - this.getX();
        // Aims at one third of the target's height, measured from the arrow's own spawn height.
        double dy = target.getY(0.3333333333333333) - arrow.getY();
        double dz = target.getZ() - this.getZ();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // Adding 20% of the horizontal distance to the vertical aim offsets arrow drop. Spread is
        // 14 minus 4 times the difficulty id: peaceful 14, easy 10, normal 6, hard 2. The arrow
        // speed is 1.6.
        arrow.shoot(dx, dy + horizontalDistance * 0.2F, dz, 1.6F, 14 - this.level().getDifficulty().getId() * 4);
        this.playSound(SoundEvents.SKELETON_SHOOT, 1.0F, 1.0F);
        this.level().addFreshEntity(arrow);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
    }

    /**
     * Writing synced data on the server sends the value to clients. Any id other than 2 or 3 falls
     * back to melee.
     */
    public void setVariationId(int id) {
        this.entityData.set(VARIATION_ID, id);
    }

    public int getVariationId() {
        return this.entityData.get(VARIATION_ID);
    }

    /**
     * Any exception thrown by the base tick or by the box rebuild is caught below, and the entity
     * is removed instead of the exception propagating further.
     */
    @Override
    public void tick() {
        try {
            super.tick();

            // Decay over time (30 seconds)
            if (!this.level().isClientSide) {
                this.lifeTicks++;
                // The early return after discard skips the box rebuild for an entity that is
                // already removed.
                if (this.lifeTicks >= MAX_LIFE_TICKS) {
                    this.discard();
                    return;
                }
            }

            // Rebuilt every tick because the box depends on yaw, which can change without the
            // entity moving.
            this.setBoundingBox(this.makeBoundingBox());
        } catch (Exception e) {
            // Log the failure and remove the entity instead of crashing
            System.err.println("Entity " + this.getType() + " failed to tick at " + this.blockPosition());
            e.printStackTrace();
            this.discard(); // Remove broken entity
        }
    }

    @Override
    protected AABB makeBoundingBox() {
        // Safety check: if dimensions are unavailable, use basic box
        if (this.getDimensions(Pose.STANDING) == null) {
            return super.makeBoundingBox();
        }

        // Flat box of the drawn width and a thin depth, rotated with the entity's yaw
        float w = this.pixelWidth;
        float h = this.pixelHeight;
        float d = DEPTH;

        float yRot = this.getYRot();
        float rad = yRot * Mth.DEG_TO_RAD;
        float cos = Math.abs(Mth.cos(rad));
        float sin = Math.abs(Mth.sin(rad));

        float extX = w * cos + d * sin;
        float extZ = w * sin + d * cos;

        Vec3 pos = this.position();
        // The box is centred on the entity in X and Z and rises h from its feet.
        return new AABB(pos.x - extX / 2, pos.y, pos.z - extZ / 2, pos.x + extX / 2, pos.y + h, pos.z + extZ / 2);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The superclass keys must be defined first, and this class's key is added to the same
        // builder.
        super.defineSynchedData(builder);
        // Variation ID is synced to all clients
        builder.define(VARIATION_ID, 1); // 1 = default
    }

    /**
     * Recalculates bounding box dimensions based on pixel alpha
     */
    private void recalculateDimensions() {
        List<Integer> pixels = getSketchData();
        if (pixels == null || pixels.isEmpty()) {
            this.pixelWidth = 0.5f;
            this.pixelHeight = 0.5f;
            this.refreshDimensions();
            return;
        }

        // The grid side is the floor of the square root of the pixel count, so 1024 pixels give
        // 32. Pixels beyond gridSize squared are ignored by the loop bound.
        int gridSize = (int) Math.sqrt(pixels.size());
        if (gridSize == 0) {
            gridSize = 32;
        }

        // minY starts one past the last row, so any opaque pixel lowers it. The centre is 15.5 for
        // a 32 grid.
        int minY = gridSize;
        float maxDistFromCenter = 0;
        boolean empty = true;
        float center = (gridSize - 1) / 2.0f;

        for (int i = 0; i < pixels.size() && i < (gridSize * gridSize); i++) {
            int color = pixels.get(i);
            // Only the alpha byte matters: a pixel counts as drawn when its top 8 bits are
            // nonzero.
            int alpha = (color >> 24) & 0xFF;
            if (alpha > 0) {
                empty = false;
                int x = i % gridSize;
                int y = i / gridSize;

                if (y < minY) minY = y;

                // Width uses the column farthest from the centre on either side, so an off-centre
                // drawing widens the box on both sides.
                float dist = Math.abs(x - center);
                if (dist > maxDistFromCenter) {
                    maxDistFromCenter = dist;
                }
            }
        }

        if (empty) {
            this.pixelWidth = 0.5f;
            this.pixelHeight = 0.5f;
        } else {
            // Width: (maxDist + 0.5f) * 2.0f ensures full horizontal coverage including gaps.
            float relativeWidth = ((maxDistFromCenter + 0.5f) * 2.0f) / gridSize;
            float relativeHeight = (float) (gridSize - minY) / gridSize;
            // The 0.1 floor keeps a single-pixel sketch from producing a near-zero box.
            this.pixelWidth = Math.max(0.1f, relativeWidth * 2.0f);
            this.pixelHeight = Math.max(0.1f, relativeHeight * 2.0f);
        }
        this.refreshDimensions();
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // refreshDimensions reads this, so pixelWidth and pixelHeight must be updated before it is
        // called.
        return EntityDimensions.scalable(this.pixelWidth, this.pixelHeight);
    }

    /**
     * Sets the sketch data and, on the server, syncs it to tracking players
     */
    public void setSketchData(List<Integer> pixels) {
        // A null argument becomes an empty list, which gives the 0.5 default box. The caller's
        // list is stored by reference.
        if (pixels == null) pixels = new ArrayList<>();
        this.sketchData = pixels;
        this.recalculateDimensions();

        // Sent only from the server. Clients apply the data through setSketchDataFromPacket, which
        // does not send it again.
        if (!this.level().isClientSide()) {
            int[] array = pixels.stream().mapToInt(i -> i).toArray();
            PacketDistributor.sendToPlayersTrackingEntity(this,
                new S2CSyncSketchDataPacket(this.getId(), array));
        }
    }

    /**
     * Sets the sketch data directly from a packet (does NOT send packets)
     */
    public void setSketchDataFromPacket(List<Integer> pixels) {
        // Used when the sync packet arrives. Recalculating here makes the client's box match the
        // server's.
        this.sketchData = pixels;
        this.recalculateDimensions();
    }

    /**
     * Returns the current sketch data.
     */
    public List<Integer> getSketchData() {
        return this.sketchData;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Save as int array
        int[] array = sketchData.stream().mapToInt(i -> i).toArray();
        // Pixels are written as a plain int array, which readAdditionalSaveData prefers over the
        // comma-string form.
        compound.putIntArray("SketchDataInts", array);
        compound.putInt("LifeTicks", this.lifeTicks);
        compound.putInt("VariationId", this.getVariationId());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Load from int array
        if (compound.contains("SketchDataInts")) {
            int[] array = compound.getIntArray("SketchDataInts");
            // Assigned directly rather than through setSketchData, so loading sends no packet.
            this.sketchData = new ArrayList<>();
            for (int i : array) {
                this.sketchData.add(i);
            }
            this.recalculateDimensions();
        } else if (compound.contains("SketchData")) {
            // Older comma-separated string format
            String data = compound.getString("SketchData");
            this.sketchData = new ArrayList<>();
            String[] parts = data.split(",");
            for (String s : parts) {
                // Blank and unparseable entries are skipped rather than kept as pixels.
                if (!s.isBlank()) {
                    try {
                        this.sketchData.add(Integer.parseInt(s));
                    } catch (NumberFormatException ignored) {}
                }
            }
            this.recalculateDimensions();
        }
        if (compound.contains("LifeTicks")) {
            this.lifeTicks = compound.getInt("LifeTicks");
        }
        if (compound.contains("VariationId")) {
            // Goes through synced data, so clients see the loaded variation.
            this.setVariationId(compound.getInt("VariationId"));
        }
    }
}
