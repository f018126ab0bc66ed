/*
 * A hostile spellcasting illager that flees nearby players while targeting players, villagers and
 * iron golems, and whose one spell summons paper minions. On the server the summon goal spawns an
 * IllustratorPaperEntity near the caster while fewer than three are close by. It gives that entity
 * an owner, the caster's current target and a random pixel variation from IllustratorPixelManager.
 * On the client, each tick picks one of four animation states from whether the mob moves
 * horizontally and whether it is casting.
 */
package net.elvador.oeuvre.entity.custom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.elvador.oeuvre.util.IllustratorPixelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class IllustratorEntity extends SpellcasterIllager {

    // Client-side animation states
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState walkAnimationState = new AnimationState();
    public final AnimationState castingAnimationState = new AnimationState();
    /**
     * setupAnimationStates keeps exactly one of these four running: every branch stops the other
     * three and starts one.
     */
    public final AnimationState castingWalkAnimationState = new AnimationState();

    public IllustratorEntity(EntityType<? extends SpellcasterIllager> entityType, Level level) {
        super(entityType, level);
        this.xpReward = 10;
    }

    /**
     * Starts from the generic monster attributes and overrides three: 24 health, 0.35 movement
     * speed and a 32-block follow range.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.FOLLOW_RANGE, 32.0);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Lower numbers win when goals compete for the same controls: floating in water first,
        // then finishing a cast, then starting the summon, then fleeing players within 8 blocks at
        // speed modifiers 0.6 and 1.0, then wandering and looking around.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new SpellcasterCastingSpellGoal());
        this.goalSelector.addGoal(2, new IllustratorSummonSpellGoal());
        this.goalSelector.addGoal(3, new AvoidEntityGoal<>(this, Player.class, 8.0F, 0.6D, 1.0D));
        this.goalSelector.addGoal(4, new RandomStrollGoal(this, 0.6));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0F));

        // Retaliation outranks hunting players; villagers and iron golems share the lowest target
        // priority, and only the villager goal picks targets without needing line of sight.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    public void applyRaidBuffs(ServerLevel level, int wave, boolean tooFar) {}

    // Animation states are only driven on the client
    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide) {
            this.setupAnimationStates();
        }
    }

    private void setupAnimationStates() {
        // Check if the entity is moving horizontally
        boolean isMoving = this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-6D;
        boolean isCasting = this.isCastingSpell();

        if (isCasting) {
            // Stop non-casting states
            this.idleAnimationState.stop();
            this.walkAnimationState.stop();

            // Direct toggle between casting animations
            if (isMoving) {
                this.castingAnimationState.stop();
                // startIfStopped keeps the original start tick while the state stays active, so
                // the animation plays on instead of restarting every tick.
                this.castingWalkAnimationState.startIfStopped(this.tickCount);
            } else {
                this.castingWalkAnimationState.stop();
                this.castingAnimationState.startIfStopped(this.tickCount);
            }
        } else {
            // Stop casting states
            this.castingAnimationState.stop();
            this.castingWalkAnimationState.stop();

            // Direct toggle between normal animations
            if (isMoving) {
                this.idleAnimationState.stop();
                this.walkAnimationState.startIfStopped(this.tickCount);
            } else {
                this.walkAnimationState.stop();
                this.idleAnimationState.startIfStopped(this.tickCount);
            }
        }
    }

    public SoundEvent getCelebrateSound() {
        return SoundEvents.EVOKER_CELEBRATE;
    }

    protected SoundEvent getAmbientSound() {
        return SoundEvents.EVOKER_AMBIENT;
    }

    protected SoundEvent getDeathSound() {
        return SoundEvents.EVOKER_DEATH;
    }

    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.EVOKER_HURT;
    }

    // Sound effect when casting spells
    @Override
    protected SoundEvent getCastingSoundEvent() {
        return SoundEvents.EVOKER_CAST_SPELL;
    }

    // Summon papers instead of vexes
    class IllustratorSummonSpellGoal extends SpellcasterUseSpellGoal {
        IllustratorSummonSpellGoal() {
            super();
        }

        @Override
        public boolean canUse() {
            if (!super.canUse()) {
                return false;
            } else {
                // Counts every IllustratorPaperEntity within 32 blocks of the caster's bounding
                // box, whoever owns it; with three present the spell is not cast.
                int existingSummons = IllustratorEntity.this.level().getEntitiesOfClass(
                        IllustratorPaperEntity.class,
                        IllustratorEntity.this.getBoundingBox().inflate(32.0)
                ).size();
                return existingSummons < 3;
            }
        }

        /**
         * In ticks: a 60-tick (three second) cast, and 160 ticks (eight seconds) before the next
         * summon can start.
         */
        protected int getCastingTime() {
            return 60;
        }

        protected int getCastingInterval() {
            return 160;
        }

        protected void performSpellCasting() {
            ServerLevel serverLevel = (ServerLevel) IllustratorEntity.this.level();
            IllustratorPaperEntity paper = OeuvEntityTypes.ILLUSTRATOR_PAPER.get().create(serverLevel);

            if (paper != null) {
                // nextInt(5) yields 0 to 4, so each horizontal offset runs from -2 to 2, a 5 by 5
                // area one block above the caster's block.
                BlockPos spawnPos = IllustratorEntity.this.blockPosition().offset(
                        -2 + IllustratorEntity.this.random.nextInt(5),
                        1,
                        -2 + IllustratorEntity.this.random.nextInt(5)
                );

                paper.moveTo(spawnPos, 0.0F, 0.0F);
                // Runs the spawn setup as a summoned mob with no extra spawn data, before owner,
                // target and sketch are applied.
                paper.finalizeSpawn(
                        serverLevel,
                        serverLevel.getCurrentDifficultyAt(spawnPos),
                        MobSpawnType.MOB_SUMMONED,
                        null
                );

                paper.setOwner(IllustratorEntity.this);

                if (IllustratorEntity.this.getTarget() != null) {
                    paper.setTarget(IllustratorEntity.this.getTarget());
                }

                Collection<Integer> allSummonIds = IllustratorPixelManager.getBossSummonIDs();
                // With no variations available the paper spawns without a variation id or sketch
                // data; otherwise the collection is copied to a list so one id can be picked
                // uniformly by index.
                if (!allSummonIds.isEmpty()) {
                    List<Integer> ids = new ArrayList<>(allSummonIds);
                    int randomId = ids.get(IllustratorEntity.this.random.nextInt(ids.size()));
                    paper.setVariationId(randomId);
                    List<Integer> pixels = IllustratorPixelManager.getVariation(randomId);
                    paper.setSketchData(pixels);
                }

                serverLevel.addFreshEntity(paper);
            }
        }

        protected SoundEvent getSpellPrepareSound() {
            return SoundEvents.EVOKER_PREPARE_SUMMON;
        }

        protected IllagerSpell getSpell() {
            // Reuses the summon-vex spell value as the spell the superclass records while this
            // goal casts.
            return IllagerSpell.SUMMON_VEX;
        }
    }
}
