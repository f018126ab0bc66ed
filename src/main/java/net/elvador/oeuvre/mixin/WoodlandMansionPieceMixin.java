package net.elvador.oeuvre.mixin;

import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.structures.WoodlandMansionPieces;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs before vanilla handles each mansion data marker during structure placement, and takes
 * over the marker where it places an Illustrator.
 */
@Mixin(WoodlandMansionPieces.WoodlandMansionPiece.class)
public class WoodlandMansionPieceMixin {
    @Inject(method = "handleDataMarker", at = @At("HEAD"), cancellable = true)
    private void injectIllustratorSpawn(String name, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox box, CallbackInfo ci) {
        // 1 in 3 chance to place an Illustrator at each "Mage" data marker
        if ("Mage".equals(name) && random.nextInt(3) == 0) {
            Mob illustrator = OeuvEntityTypes.ILLUSTRATOR.get().create(level.getLevel());
            if (illustrator != null) {
                // Keeps the structure mob from despawning like a natural spawn.
                illustrator.setPersistenceRequired();
                illustrator.moveTo(pos, 0.0F, 0.0F);
                // STRUCTURE spawn type with no group data; difficulty is taken at the mob's new
                // position, so moveTo must come first.
                illustrator.finalizeSpawn(level, level.getCurrentDifficultyAt(illustrator.blockPosition()), MobSpawnType.STRUCTURE, null);
                level.addFreshEntityWithPassengers(illustrator);
                // Clears the marker block; flag 2 sends the change to clients without a block
                // update.
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
                // The Illustrator takes the marker's place, so the game's own mob is not placed too.
                ci.cancel();
            }
        }
    }
}
