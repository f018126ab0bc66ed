package net.elvador.oeuvre.block;

import net.elvador.oeuvre.block.entities.ArtistDeskBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The artist desk: holds an ArtistDeskBlockEntity and opens its menu when used.
 */
public class ArtistDeskBlock extends Block implements EntityBlock {

    public ArtistDeskBlock(Properties properties) {
        super(properties);
    }

    /**
     * One desk entity per placed block. It holds the inputs that drops() scatters.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ArtistDeskBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu is opened on the server; the pos goes in the buffer the client builds its menu from.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ArtistDeskBlockEntity desk) {
            player.openMenu(desk, pos);
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The inputs are dropped only when the desk itself goes, not on a state change.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ArtistDeskBlockEntity desk) {
            // Must run before super.onRemove. That call removes the block entity once the block
            // changes, so afterwards the lookup above would find nothing.
            desk.drops();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
