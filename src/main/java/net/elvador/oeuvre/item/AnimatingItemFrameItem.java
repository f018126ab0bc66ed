package net.elvador.oeuvre.item;

import net.elvador.oeuvre.entity.custom.AnimatingItemFrameEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Hangs an AnimatingItemFrameEntity on the clicked face of a block, as an item frame does.
 */
public class AnimatingItemFrameItem extends Item {

    public AnimatingItemFrameItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Direction direction = context.getClickedFace();
        // The frame goes in the block in front of the clicked face; clicking the north face of (0,
        // 64, 0) places it at (0, 64, -1).
        BlockPos pos = context.getClickedPos().relative(direction);
        Level level = context.getLevel();
        // The frame is added on the server only; the client gets it as a spawned entity.
        if (!level.isClientSide) {
            level.addFreshEntity(new AnimatingItemFrameEntity(level, pos, direction));
        }
        // This runs on both sides, so the held count also drops by one on the client.
        context.getItemInHand().shrink(1);
        // SUCCESS on the client swings the arm; CONSUME on the server does not.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
