// Stand-in for the game's SpellcasterIllager: the casting countdown and the use-spell goal's warm-up.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public abstract class SpellcasterIllager extends AbstractIllager {
    /**
     * The game saves this countdown under SpellTicks; this stub does not save it.
     */
    protected int spellCastingTickCount;
    /**
     * The game syncs the current spell to clients so they can show casting particles; here it is a
     * plain field.
     */
    private IllagerSpell currentSpell = IllagerSpell.NONE;

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) { super(type, level); }

    public boolean isCastingSpell() { return spellCastingTickCount > 0; }
    public void setIsCastingSpell(IllagerSpell spell) { this.currentSpell = spell; }
    protected IllagerSpell getCurrentSpell() { return currentSpell; }
    protected int getSpellCastingTime() { return spellCastingTickCount; }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        if (spellCastingTickCount > 0) spellCastingTickCount--;
    }

    protected abstract SoundEvent getCastingSoundEvent();

    protected enum IllagerSpell { NONE, SUMMON_VEX, FANGS, WOLOLO, DISAPPEAR, BLINDNESS }

    protected class SpellcasterCastingSpellGoal extends Goal {
        /**
         * The game's casting goal also keeps the caster looking at its target each tick; this stub
         * gives the goal no tick, so it only stops navigation.
         */
        public SpellcasterCastingSpellGoal() { setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

        @Override public boolean canUse() { return getSpellCastingTime() > 0; }
        @Override public void start() { getNavigation().stop(); }
        @Override public void stop() { setIsCastingSpell(IllagerSpell.NONE); }
    }

    protected abstract class SpellcasterUseSpellGoal extends Goal {
        protected int attackWarmupDelay;
        protected int nextAttackTickCount;

        protected SpellcasterUseSpellGoal() {}

        @Override
        public boolean canUse() {
            LivingEntity target = getTarget();
            if (target == null || !target.isAlive() || isCastingSpell()) return false;
            return tickCount >= nextAttackTickCount;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = getTarget();
            return target != null && target.isAlive() && attackWarmupDelay > 0;
        }

        @Override
        public void start() {
            attackWarmupDelay = adjustedTickDelay(getCastWarmupTime());
            spellCastingTickCount = getCastingTime();
            nextAttackTickCount = tickCount + getCastingInterval();
            SoundEvent prepare = getSpellPrepareSound();
            if (prepare != null) playSound(prepare, 1.0F, 1.0F);
            setIsCastingSpell(getSpell());
        }

        @Override
        public void tick() {
            attackWarmupDelay--;
            if (attackWarmupDelay == 0) {
                performSpellCasting();
                playSound(getCastingSoundEvent(), 1.0F, 1.0F);
            }
        }

        protected abstract void performSpellCasting();
        protected int getCastWarmupTime() { return 20; }
        protected abstract int getCastingTime();
        protected abstract int getCastingInterval();
        protected abstract SoundEvent getSpellPrepareSound();
        protected abstract IllagerSpell getSpell();
    }
}
