/*
 * Tests the animating item frame from placement to removal. Using the frame item on a wall places
 * a frame facing outward. Interacting with paper in hand brings out a SketchBookPaperEntity that
 * carries the drawing. One hit removes that creature. After a second summon, two more hits remove
 * both the frame and the creature and drop the frame item.
 */
package net.elvador.oeuvre;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.elvador.oeuvre.entity.custom.*;
import net.elvador.oeuvre.registry.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class AnimatingFrameTest {
    @Test
    void framedPaperComesAliveAndGoesWithThePaperOrTheFrame() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        InteractionHand hand = InteractionHand.MAIN_HAND;
        BlockPos wall = new BlockPos(0, 64, 0);
        BlockPos front = wall.relative(Direction.NORTH);
        AABB around = new AABB(wall).inflate(3);
        level.setBlockAndUpdate(wall, OeuvBlocks.ARTIST_DESK_BLOCK.get().defaultBlockState());
        ItemStack frames = new ItemStack(OeuvItems.ANIMATING_ITEM_FRAME.get(), 2);
        player.setItemInHand(hand, frames);
        // The hit lands on the wall's north face, so the frame goes in the block in front of it,
        // wall.relative(NORTH). One of the two frame items is used up.
        frames.useOn(new UseOnContext(player, hand, new BlockHitResult(Vec3.atCenterOf(wall), Direction.NORTH, wall, false)));
        assertEquals(1, frames.getCount());
        AnimatingItemFrameEntity frame = level.getEntitiesOfClass(AnimatingItemFrameEntity.class, around).get(0);
        assertEquals(front, frame.getPos());
        assertEquals(Direction.NORTH, frame.getDirection());

        List<Integer> px = PaperCreatureTest.drawing(0xFF336699);
        ItemStack papers = new ItemStack(OeuvItems.SKETCHBOOK_PAPER.get(), 2);
        papers.set(OeuvDataComponents.SKETCH_DATA, px);
        player.setItemInHand(hand, papers);
        frame.interact(player, hand);
        StandIn.tick(level, 20);
        SketchBookPaperEntity art = level.getEntitiesOfClass(SketchBookPaperEntity.class, around).get(0);
        assertEquals(px, art.getSketchData());
        // The creature is expected to be persistent and restricted to the block in front of the
        // frame.
        assertTrue(art.isPersistenceRequired());
        assertEquals(front, art.getRestrictCenter());

        // A single hit while a creature is out is expected to remove only the creature, leaving
        // the frame free for another summon.
        frame.hurt(level.damageSources().playerAttack(player), 1);
        StandIn.tick(level, 20);
        assertTrue(art.isRemoved());

        frame.interact(player, hand);
        StandIn.tick(level, 20);
        art = level.getEntitiesOfClass(SketchBookPaperEntity.class, around).get(0);
        // Two hits are needed here. The asserts expect the frame and the creature both removed,
        // and the frame item dropped within three blocks.
        frame.hurt(level.damageSources().playerAttack(player), 1);
        frame.hurt(level.damageSources().playerAttack(player), 1);
        assertTrue(frame.isRemoved());
        assertTrue(art.isRemoved());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, around).stream().anyMatch(i -> i.getItem().is(OeuvItems.ANIMATING_ITEM_FRAME.get())));
    }
}
