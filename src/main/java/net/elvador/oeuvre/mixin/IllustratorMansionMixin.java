/*
 * Runs at the head of each woodland mansion data marker during structure placement and checks for
 * the "Mage" marker. The callback is never cancelled, so the game's own marker handling always
 * continues afterward.
 */
package net.elvador.oeuvre.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.structures.WoodlandMansionPieces;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WoodlandMansionPieces.WoodlandMansionPiece.class)
public class IllustratorMansionMixin {

    @Inject(method = "handleDataMarker", at = @At("HEAD"), cancellable = true)
    private void injectIllustratorSpawn(String name, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox box, CallbackInfo ci) {
        if(name.equals("Mage")){
        }
    }
}
