/*
 * Checks the illustrator mob and the paper and vex entities it produces. Each test builds a fresh
 * world, adds entities, advances ticks with StandIn, then counts entities of each class near the
 * origin. The illustrator casts papers on a 20-tick schedule with a cap of three. A variation-3
 * paper with a target spawns vexes, a variation-2 paper shoots arrows, and papers and vexes expire
 * after 600 ticks. The last test runs the mansion data-marker handling with and without the mod's
 * head injectors to check where an illustrator is placed.
 */
package net.elvador.oeuvre;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.elvador.oeuvre.entity.custom.*;
import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.elvador.oeuvre.registry.OeuvBlocks;
import net.elvador.oeuvre.util.IllustratorPixelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.structures.WoodlandMansionPieces.WoodlandMansionPiece;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

class IllustratorTest {
    private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        // The 198-block cube centred on the origin also reaches papers placed 40 blocks out along
        // x.
        return level.getEntitiesOfClass(type, new AABB(-99, -99, -99, 99, 99, 99));
    }

    /**
     * Places the paper at (x, 0, 0) with zero yaw and pitch before it is added; target true gives
     * it the player as its target, which the vex and arrow tests rely on.
     */
    private static IllustratorPaperEntity paper(ServerLevel level, int variation, double x, boolean target) {
        IllustratorPaperEntity paper = OeuvEntityTypes.ILLUSTRATOR_PAPER.get().create(level);
        paper.moveTo(x, 0, 0, 0, 0);
        paper.setVariationId(variation);
        if (target) paper.setTarget(StandIn.player());
        level.addFreshEntity(paper);
        return paper;
    }

    private static void illustrator(ServerLevel level) {
        IllustratorEntity illustrator = OeuvEntityTypes.ILLUSTRATOR.get().create(level);
        // The target is set before the entity joins the level, so casting can start within the
        // ticks the test runs.
        illustrator.setTarget(StandIn.player());
        level.addFreshEntity(illustrator);
    }

    @Test
    void illustratorCastsPapersUpToThree() {
        ServerLevel level = StandIn.newWorld();
        illustrator(level);
        // 19 ticks cast nothing; the 20th brings the first paper.
        StandIn.tick(level, 19);
        assertTrue(all(level, IllustratorPaperEntity.class).isEmpty());
        StandIn.tick(level, 1);
        IllustratorPaperEntity paper = all(level, IllustratorPaperEntity.class).get(0);
        assertTrue(List.of(1, 2, 3).contains(paper.getVariationId()));
        // A cast paper's pixels must match the table entry for its own variation id.
        assertEquals(IllustratorPixelManager.getVariation(paper.getVariationId()), paper.getSketchData());
        assertSame(StandIn.player(), paper.getTarget());
        // 580 more ticks make 600 in all; the first paper, cast at tick 20, would only expire at
        // 620, so the count of three reflects the cap, not expiry.
        StandIn.tick(level, 580);
        assertEquals(3, all(level, IllustratorPaperEntity.class).size());
    }

    @Test
    void papersBeyond32BlocksDoNotStopCasting() {
        ServerLevel level = StandIn.newWorld();
        // Three papers 40 blocks away along x, beyond 32, do not count toward the cap, so the
        // illustrator still casts a fourth at tick 20.
        for (int i = 0; i < 3; i++) paper(level, 1, 40, false);
        illustrator(level);
        StandIn.tick(level, 20);
        assertEquals(4, all(level, IllustratorPaperEntity.class).size());
    }

    @Test
    void summonerPaperAddsVexEvery200Ticks() {
        ServerLevel level = StandIn.newWorld();
        paper(level, 3, 0, true);
        // The first vex comes at tick 60 and the next 200 ticks later at 260: after 59 + 1 + 199 =
        // 259 ticks there is still one, and the 260th tick adds the second.
        StandIn.tick(level, 59);
        assertTrue(all(level, IllustratorVexEntity.class).isEmpty());
        StandIn.tick(level, 1);
        IllustratorVexEntity vex = all(level, IllustratorVexEntity.class).get(0);
        // Vexes take the pixels of variation 4 and the paper's target.
        assertEquals(IllustratorPixelManager.getVariation(4), vex.getSketchData());
        assertSame(StandIn.player(), vex.getTarget());
        StandIn.tick(level, 199);
        assertEquals(1, all(level, IllustratorVexEntity.class).size());
        StandIn.tick(level, 1);
        assertEquals(2, all(level, IllustratorVexEntity.class).size());
    }

    @Test
    void onlyTargetingSummonerPaperCountsDown() {
        ServerLevel level = StandIn.newWorld();
        paper(level, 1, 0, true);
        paper(level, 2, 0, true);
        paper(level, 3, 0, false);
        // 100 ticks pass the 60-tick mark, yet no vex appears: variations 1 and 2 do not summon,
        // and the variation-3 paper has no target.
        StandIn.tick(level, 100);
        assertTrue(all(level, IllustratorVexEntity.class).isEmpty());
    }

    @Test
    void rangedPaperShootsArrowAtTarget() {
        ServerLevel level = StandIn.newWorld();
        // The player stands 10 blocks along +x from the paper at the origin, so the arrow must
        // travel in +x.
        StandIn.player().moveTo(10, 0, 0, 0, 0);
        IllustratorPaperEntity paper = paper(level, 2, 0, true);
        paper.performRangedAttack(StandIn.player(), 1.0F);
        Arrow arrow = all(level, Arrow.class).get(0);
        assertSame(paper, arrow.getOwner());
        // An x velocity above 1.2 shows the shot is aimed at the player and not merely dropped.
        assertTrue(arrow.getDeltaMovement().x > 1.2);
    }

    @Test
    void papersAndVexesExpireAfter600Ticks() {
        ServerLevel level = StandIn.newWorld();
        IllustratorPaperEntity paper = paper(level, 1, 0, false);
        IllustratorVexEntity vex = OeuvEntityTypes.ILLUSTRATOR_VEX.get().create(level);
        level.addFreshEntity(vex);
        // Both entities survive 599 ticks and are removed on the 600th.
        StandIn.tick(level, 599);
        assertFalse(paper.isRemoved() || vex.isRemoved());
        StandIn.tick(level, 1);
        assertTrue(paper.isRemoved() && vex.isRemoved());
    }

    @Test
    void mageMarkerPlacesIllustratorOneInThreeInsteadOfTheGamesMob() {
        ServerLevel level = StandIn.newWorld();
        BlockPos pos = new BlockPos(5, 0, 5);
        BoundingBox box = new BoundingBox(0, 0, 0, 9, 9, 9);
        WoodlandMansionPiece piece = new WoodlandMansionPiece();
        level.setBlock(pos, OeuvBlocks.ARTIST_DESK_BLOCK.get().defaultBlockState(), 2);
        // Seeds 2 and 3 with the Mage marker, and a Warrior marker with seed 0, run the plain
        // handler; the test expects no illustrator from them and the desk block left in place.
        for (int seed : new int[] {2, 3}) piece.handleDataMarker("Mage", pos, level, RandomSource.create(seed), box);
        piece.handleDataMarker("Warrior", pos, level, RandomSource.create(0), box);
        assertTrue(all(level, IllustratorEntity.class).isEmpty());
        assertFalse(level.getBlockState(pos).isAir());
        // Running the head injectors with seed 0 is expected to return true and to put a
        // persistent illustrator at the marker position, turning the desk block there into air.
        assertTrue(StandInLoader.runHeadInjectors(WoodlandMansionPiece.class, "handleDataMarker", "Mage", pos, level, RandomSource.create(0), box));
        IllustratorEntity illustrator = all(level, IllustratorEntity.class).get(0);
        assertTrue(illustrator.isPersistenceRequired());
        assertEquals(pos, illustrator.blockPosition());
        assertTrue(level.getBlockState(pos).isAir());
    }
}
