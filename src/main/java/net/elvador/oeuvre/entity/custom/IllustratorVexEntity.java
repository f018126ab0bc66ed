/*
 * A melee-only mob, spawned by the paper entity's summon goal, whose flat hitbox is sized from a
 * 32 by 32 grid of ARGB sketch pixels. It keeps the sketch as a comma-separated string in synced
 * entity data, so clients receive it without a custom packet. setSketchData encodes the list into
 * that string and getSketchData parses it back. Whenever the string changes, onSyncedDataUpdated
 * reruns recalculateDimensions. The entity discards itself after 600 server ticks, and the string
 * and the tick counter are saved and restored.
 */
package net.elvador.oeuvre.entity.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.elvador.oeuvre.util.IllustratorPixelManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Illustrator Vex Entity summoned by the Illustrator Paper entity
 */
public class IllustratorVexEntity extends Monster {
    /**
     * An empty string means no sketch. getSketchData then returns 1024 zeros, all transparent, so
     * the size falls back to 0.5 by 0.5.
     */
    private static final EntityDataAccessor<String> SKETCH_DATA_SYNC = SynchedEntityData.defineId(
            IllustratorVexEntity.class, EntityDataSerializers.STRING);
    private static final float DEPTH = 0.0325f;
    private static final int MAX_LIFE_TICKS = 600; // 30 seconds

    private float pixelWidth = 0.5f;
    private float pixelHeight = 0.5f;
    private int lifeTicks = 0;

    /**
     * Synced data is defined during the superclass constructor, so setSketchData can already write
     * SKETCH_DATA_SYNC here.
     */
    public IllustratorVexEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.refreshDimensions();
        this.xpReward = 0;
        
        // Use pixel variation 4
        List<Integer> pixels = IllustratorPixelManager.getVariation(IllustratorPixelManager.VEX_ID);
        // An empty variation leaves the string empty and the box at its 0.5 defaults.
        if (!pixels.isEmpty()) {
            this.setSketchData(pixels);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(3, new RandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    /**
     * There is no early return after discard, so the box is still rebuilt on the tick the entity
     * is removed.
     */
    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide) {
            this.lifeTicks++;
            if (this.lifeTicks >= MAX_LIFE_TICKS) {
                this.discard();
            }
        }
        this.setBoundingBox(this.makeBoundingBox());
    }

    /**
     * Same rotated-footprint projection as the paper entity. For example, w = 1 at yaw 90 gives
     * extX = 0.0325 and extZ = 1.
     */
    @Override
    protected AABB makeBoundingBox() {
        if (this.getDimensions(Pose.STANDING) == null) {
            return super.makeBoundingBox();
        }
        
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
        return new AABB(pos.x - extX / 2, pos.y, pos.z - extZ / 2, pos.x + extX / 2, pos.y + h, pos.z + extZ / 2);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SKETCH_DATA_SYNC, "");
    }

    /**
     * Runs whenever the synced string changes, including when a client receives it, so each side
     * resizes its own box from the new pixels.
     */
    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        if (SKETCH_DATA_SYNC.equals(key)) {
            this.recalculateDimensions();
        }
    }

    private void recalculateDimensions() {
        List<Integer> pixels = getSketchData();
        if (pixels == null || pixels.isEmpty()) {
            this.pixelWidth = 0.5f;
            this.pixelHeight = 0.5f;
            this.refreshDimensions();
            return;
        }

        // The grid is fixed at 32 by 32 with centre column 15.5, and at most 1024 pixels are read.
        int minY = 32;
        float maxDistFromCenter = 0;
        boolean empty = true;

        for (int i = 0; i < pixels.size() && i < 1024; i++) {
            int color = pixels.get(i);
            int alpha = (color >> 24) & 0xFF;
            if (alpha > 0) {
                empty = false;
                int x = i % 32;
                int y = i / 32;
                if (y < minY) minY = y;
                float dist = Math.abs(x - 15.5f);
                if (dist > maxDistFromCenter) maxDistFromCenter = dist;
            }
        }

        if (empty) {
            this.pixelWidth = 0.5f;
            this.pixelHeight = 0.5f;
        } else {
            // At 16 pixels per block, a full-width drawing is 2 blocks. Example: opaque columns 12
            // to 19 with top row 16 give width 8 / 16 = 0.5 and height 16 / 16 = 1.0.
            float widthInPixels = (maxDistFromCenter + 0.5f) * 2.0f; // Full horizontal gap coverage
            float heightInPixels = 32 - minY;
            // The floors differ from the paper entity's: width never drops below DEPTH, and height
            // never drops below 0.5.
            this.pixelWidth = Math.max(DEPTH, widthInPixels / 16.0f);
            this.pixelHeight = Math.max(0.5f, heightInPixels / 16.0f);
        }
        this.refreshDimensions();
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        return EntityDimensions.scalable(this.pixelWidth, this.pixelHeight);
    }

    public void setSketchData(List<Integer> pixels) {
        // Null or empty input is ignored, which leaves any existing sketch in place.
        if (pixels == null || pixels.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        for (Integer i : pixels) {
            // Each value is followed by a comma, so [5, -1] becomes "5,-1,". The trailing empty
            // part is dropped when the string is split again.
            sb.append(i).append(",");
        }
        this.entityData.set(SKETCH_DATA_SYNC, sb.toString());
        this.recalculateDimensions();
    }

    /**
     * Parses the string on every call and returns a new list each time.
     */
    public List<Integer> getSketchData() {
        String data = this.entityData.get(SKETCH_DATA_SYNC);
        if (data.isEmpty()) {
            return Collections.nCopies(1024, 0);
        }
        List<Integer> pixels = new ArrayList<>();
        String[] parts = data.split(",");
        for (String s : parts) {
            if (!s.isBlank()) {
                try {
                    pixels.add(Integer.parseInt(s));
                } catch (NumberFormatException ignored) {
                    // Bad entries become 0, a transparent pixel, so the later pixels keep their
                    // grid positions.
                    pixels.add(0);
                }
            }
        }
        return pixels;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // The raw string is saved unchanged, and reloading it restores the same sketch.
        compound.putString("SketchData", this.entityData.get(SKETCH_DATA_SYNC));
        compound.putInt("LifeTicks", this.lifeTicks);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.contains("SketchData")) {
            // Setting the data also fires onSyncedDataUpdated, so dimensions are recalculated by
            // that hook as well as by the explicit call.
            this.entityData.set(SKETCH_DATA_SYNC, compound.getString("SketchData"));
            this.recalculateDimensions();
        }
        if (compound.contains("LifeTicks")) {
            this.lifeTicks = compound.getInt("LifeTicks");
        }
    }
}
