// Stand-in for the game's IronGolem: only named as a target class.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class IronGolem extends PathfinderMob {
    protected IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }
}
