// Stand-in for the game's GoalSelector: each tick stops goals that can't continue, starts usable ones by priority, ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public void removeGoal(Goal goal) {
        goals.removeIf(wrapped -> {
            if (wrapped.getGoal() != goal) return false;
            if (wrapped.running) goal.stop();
            return true;
        });
    }

    public void tick() {
        List<WrappedGoal> snapshot = new ArrayList<>(goals);
        for (WrappedGoal wrapped : snapshot) {
            if (wrapped.running && !wrapped.getGoal().canContinueToUse()) {
                wrapped.running = false;
                wrapped.getGoal().stop();
            }
        }
        // Flags are ignored, so every usable goal starts even when a running goal holds the same
        // flag; the game lets only one goal per flag run, chosen by priority.
        for (WrappedGoal wrapped : snapshot) {
            if (!wrapped.running && goals.contains(wrapped) && wrapped.getGoal().canUse()) {
                wrapped.running = true;
                wrapped.getGoal().start();
            }
        }
        for (WrappedGoal wrapped : snapshot) {
            if (wrapped.running && goals.contains(wrapped)) wrapped.getGoal().tick();
        }
    }

    public static class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        public int getPriority() { return priority; }
        public Goal getGoal() { return goal; }
    }
}
