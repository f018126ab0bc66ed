// Stand-in for the game's ServerLevelAccessor: what structure placement may do in a server level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor {
    ServerLevel getLevel();
    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);
    void addFreshEntityWithPassengers(Entity entity);
    boolean setBlock(BlockPos pos, BlockState state, int flags);
}
