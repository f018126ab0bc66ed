// Stand-in for the game's WoodlandMansionPieces: a mansion piece handles its data markers; the mods' head injectors run first.
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.fml.loading.StandInLoader;

public class WoodlandMansionPieces {
    public static class WoodlandMansionPiece {
        // The game's own markers place vanilla illagers and chests; that world generation is not part of the stand-in.
        public void handleDataMarker(String name, BlockPos pos, ServerLevelAccessor level, RandomSource random, BoundingBox box) {
            StandInLoader.runHeadInjectors(WoodlandMansionPiece.class, "handleDataMarker", name, pos, level, random, box);
        }
    }
}
