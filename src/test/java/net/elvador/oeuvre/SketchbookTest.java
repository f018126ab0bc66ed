/*
 * Exercises the sketchbook item. Drawn papers are stored in it by right-clicking its inventory
 * slot. Using it summons a tamed drawing entity, which costs one plain paper unless the instabuild
 * ability is on. paper builds a 1024-pixel drawing of one colour, and summoned finds drawings
 * within 50 blocks of the origin on each axis. The tests also pin the chat message sent for each
 * case where nothing can be summoned.
 */
package net.elvador.oeuvre;

import static net.elvador.oeuvre.registry.OeuvDataComponents.*;
import static net.elvador.oeuvre.registry.OeuvItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.elvador.oeuvre.entity.custom.SketchBookPaperEntity;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class SketchbookTest {
    static ItemStack paper(int pixel) {
        ItemStack paper = new ItemStack(SKETCHBOOK_PAPER.get());
        paper.set(SKETCH_DATA, new ArrayList<>(Collections.nCopies(1024, pixel)));
        return paper;
    }

    static List<SketchBookPaperEntity> summoned(ServerLevel level) {
        return level.getEntitiesOfClass(SketchBookPaperEntity.class, new AABB(-50, -50, -50, 50, 50, 50));
    }

    @Test
    void bookSpendsPaperToSummonTamedDrawing() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ItemStack book = new ItemStack(SKETCHBOOK.get());
        player.getInventory().setItem(0, book);
        player.getInventory().setItem(20, new ItemStack(Items.PAPER, 2));
        ItemStack drawn = paper(0xFF123456);
        drawn.set(DataComponents.CUSTOM_NAME, Component.literal("Rex"));
        drawn.set(STICKER_LIST, List.of(new ItemStack(STICKER_AIR.get())));
        // Right-clicking slot 0 with the named, stickered paper stores it in the book and leaves
        // nothing on the cursor.
        assertTrue(StickerTest.rightClick(0, drawn).isEmpty());

        book.use(level, player, InteractionHand.MAIN_HAND);
        // One of the two plain papers in slot 20 is spent on the summon.
        assertEquals(1, player.getInventory().getItem(20).getCount());
        SketchBookPaperEntity entity = summoned(level).get(0);
        assertTrue(entity.isTame() && entity.isOwnedBy(player));
        assertEquals(Collections.nCopies(1024, 0xFF123456), entity.getSketchData());
        // Pixels, the air sticker and the custom name all carry over from the stored paper to the
        // entity.
        assertTrue(entity.hasAirSticker());
        assertEquals("Rex", entity.getCustomName().getString());
    }

    @Test
    void bookHoldsFivePapersAndGivesBackTheLast() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ItemStack book = new ItemStack(SKETCHBOOK.get());
        player.getInventory().setItem(0, book);
        for (int i = 1; i <= 5; i++) StickerTest.rightClick(0, paper(i));
        // An empty-hand right-click takes a paper back out; its pixels are 5, so it is the last
        // one stored.
        assertEquals(5, StickerTest.rightClick(0, ItemStack.EMPTY).get(SKETCH_DATA).get(0));
        StickerTest.rightClick(0, paper(5));
        ItemStack sixth = paper(6);
        StickerTest.rightClick(0, sixth);
        assertEquals(5, book.get(STORED_PAPERS).size());
        // The sixth paper is refused: the book stays at five and the carried stack keeps its one
        // item.
        assertEquals(1, sixth.getCount());
    }

    @Test
    void emptyBookBlankPaperAndNoPaperEachSayWhyAndSummonNothing() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ItemStack book = new ItemStack(SKETCHBOOK.get());
        player.getInventory().setItem(0, book);
        player.setShiftKeyDown(true);
        book.use(level, player, InteractionHand.MAIN_HAND);
        assertNull(player.getLastClientMessage());
        player.setShiftKeyDown(false);
        book.use(level, player, InteractionHand.MAIN_HAND);
        assertEquals("Sketchbook is empty!", player.getLastClientMessage().getString());

        player.getInventory().setItem(9, new ItemStack(Items.PAPER));
        // Alpha 0 in every pixel counts as blank even though the colour bits are set, and the
        // plain paper in slot 9 is not spent.
        book.set(STORED_PAPERS, List.of(paper(0x00FFFFFF)));
        book.use(level, player, InteractionHand.MAIN_HAND);
        assertEquals("The selected paper is blank!", player.getLastClientMessage().getString());
        assertEquals(1, player.getInventory().getItem(9).getCount());

        player.getInventory().setItem(9, ItemStack.EMPTY);
        // An alpha of 1 out of 255 is enough to count as a drawing, so the refusal this time is
        // for the missing paper.
        book.set(STORED_PAPERS, List.of(paper(0x01000000)));
        book.use(level, player, InteractionHand.MAIN_HAND);
        assertEquals("You need Paper to summon a drawing!", player.getLastClientMessage().getString());
        assertTrue(summoned(level).isEmpty());

        // With instabuild on, the summon goes ahead without any paper.
        player.getAbilities().instabuild = true;
        book.use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, summoned(level).size());
    }
}
