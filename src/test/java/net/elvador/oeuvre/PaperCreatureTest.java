/*
 * Tests the sketchbook paper creature, whose size, movement and stats come from its pixel list and
 * sticker slots. The box is measured from opaque pixels and turned by yaw. The habitat sticker
 * selects the move control, navigation, gravity and fire immunity. Stat stickers add attribute
 * modifiers on tick and lose them with the sticker. A lifetime ends the creature unless it came
 * from a frame, and its data survives a save and load, including an older string form of the
 * pixels.
 */
package net.elvador.oeuvre;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.elvador.oeuvre.entity.custom.SketchBookPaperEntity;
import net.elvador.oeuvre.registry.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.*;
import net.minecraft.world.entity.ai.navigation.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class PaperCreatureTest {
    // 32x32, opaque in columns 8..23 from row 8 down: a 1.0 wide, 1.5 high creature.
    static List<Integer> drawing(int colour) {
        List<Integer> px = new ArrayList<>();
        // Index i is row i / 32 and column i % 32; rows 8 to 31 and columns 8 to 23 give 24 by 16
        // opaque pixels, which the tests read as 1.5 by 1.0 blocks.
        for (int i = 0; i < 1024; i++) px.add(i / 32 >= 8 && i % 32 >= 8 && i % 32 < 24 ? colour : 0);
        return px;
    }

    static SketchBookPaperEntity creature(ServerLevel level, Item... stickers) {
        SketchBookPaperEntity e = OeuvEntityTypes.SKETCHBOOK_PAPER.get().create(level);
        e.setSketchData(drawing(0xFF102030));
        // Stickers fill slots in order, so Items.AIR entries, which make empty stacks, push later
        // stickers into higher slot indices.
        e.setStickers(Arrays.stream(stickers).map(ItemStack::new).toList());
        level.addFreshEntity(e);
        return e;
    }

    static void assertBox(SketchBookPaperEntity e, double x, double y, double z) {
        AABB box = e.getBoundingBox();
        // Compares the x, y and z sizes of the current box within 1e-4.
        assertArrayEquals(new double[] {x, y, z}, new double[] {box.getXsize(), box.getYsize(), box.getZsize()}, 1e-4);
    }

    @Test
    void sketchbookSummonsCreatureShapedAndSkilledByItsPaper() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ItemStack paper = new ItemStack(OeuvItems.SKETCHBOOK_PAPER.get());
        paper.set(OeuvDataComponents.SKETCH_DATA, drawing(0xFF102030));
        paper.set(OeuvDataComponents.STICKER_LIST, List.of(new ItemStack(OeuvItems.STICKER_AIR.get()), new ItemStack(OeuvItems.STICKER_MELEE.get())));
        ItemStack book = new ItemStack(OeuvItems.SKETCHBOOK.get());
        book.set(OeuvDataComponents.STORED_PAPERS, List.of(paper));
        player.setItemInHand(InteractionHand.MAIN_HAND, book);
        player.getInventory().setItem(1, new ItemStack(Items.PAPER));
        // Using the book spawns a creature from its stored paper within 9 blocks of the origin.
        // After one tick it has the drawing's box, the Air sticker's flight and no gravity, and
        // the Melee sticker raises attack damage from 1 to 3.
        book.use(level, player, InteractionHand.MAIN_HAND);
        SketchBookPaperEntity e = level.getEntitiesOfClass(SketchBookPaperEntity.class, new AABB(BlockPos.ZERO).inflate(9)).get(0);
        StandIn.tick(level, 1);
        assertBox(e, 1.0, 1.5, 0.0325);
        assertInstanceOf(FlyingMoveControl.class, e.getMoveControl());
        assertTrue(e.isNoGravity());
        assertEquals(3.0, e.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        // The lifetime is 600 ticks: after 1 + 598 = 599 the creature is still present, and the
        // 600th tick removes it.
        StandIn.tick(level, 598);
        assertFalse(e.isRemoved());
        StandIn.tick(level, 1);
        assertTrue(e.isRemoved());
    }

    @Test
    void boxComesFromOpaquePixelsAndYaw() {
        ServerLevel level = StandIn.newWorld();
        SketchBookPaperEntity e = creature(level);
        // Alpha 0x80 still counts as opaque, while index 0 becomes white with alpha 0 and stays
        // out of the box, so only the alpha byte decides.
        List<Integer> px = drawing(0x80FFFFFF);
        px.set(0, 0x00FFFFFF);
        e.setSketchData(px);
        // setSketchData updates the box at once, with no tick needed.
        assertBox(e, 1.0, 1.5, 0.0325);
        e.setYRot(90);
        StandIn.tick(level, 1);
        // At yaw 90, after a tick, the width and the 0.0325 depth swap between x and z.
        assertBox(e, 0.0325, 1.5, 1.0);
        e.setSketchData(Collections.nCopies(1024, 0x00FFFFFF));
        // With no opaque pixel the height is 0.5.
        assertEquals(0.5, e.getBoundingBox().getYsize(), 1e-4);
        px = new ArrayList<>(Collections.nCopies(1024, 0));
        px.set(1023, 0xFF000000);
        e.setSketchData(px);
        // A single opaque pixel in the bottom row, index 1023, gives a height of 0.1.
        assertEquals(0.1, e.getBoundingBox().getYsize(), 1e-4);
    }

    @Test
    void habitatStickerSetsMovementGravityAndFireImmunity() {
        ServerLevel level = StandIn.newWorld();
        SketchBookPaperEntity e = creature(level, OeuvItems.STICKER_AIR.get());
        StandIn.tick(level, 1);
        // The Air sticker in slot 0 gives flying navigation.
        assertInstanceOf(FlyingPathNavigation.class, e.getNavigation());
        // Water and Amphibian stickers both give swimming movement, amphibious navigation, gravity
        // and no fire immunity.
        for (Item swimmer : List.of(OeuvItems.STICKER_WATER.get(), OeuvItems.STICKER_AMPHIBIAN.get())) {
            e.setStickers(List.of(new ItemStack(swimmer)));
            StandIn.tick(level, 1);
            assertInstanceOf(SmoothSwimmingMoveControl.class, e.getMoveControl());
            assertInstanceOf(AmphibiousPathNavigation.class, e.getNavigation());
            assertFalse(e.isNoGravity());
            assertFalse(e.fireImmune());
        }
        e.setStickers(List.of(new ItemStack(OeuvItems.STICKER_WATER.get())));
        float health = e.getHealth();
        // The Water creature loses 1 health over 20 ticks in dry weather and none over the next 20
        // once rain is set.
        StandIn.tick(level, 20);
        assertEquals(health - 1, e.getHealth());
        level.setRainLevel(1);
        StandIn.tick(level, 20);
        assertEquals(health - 1, e.getHealth());
        e.setStickers(List.of(new ItemStack(OeuvItems.STICKER_NETHER.get())));
        e.setRemainingFireTicks(100);
        StandIn.tick(level, 1);
        // Nether gives the base MoveControl class itself, ground navigation and fire immunity, and
        // one tick clears its 100 fire ticks.
        assertEquals(MoveControl.class, e.getMoveControl().getClass());
        assertInstanceOf(GroundPathNavigation.class, e.getNavigation());
        assertTrue(e.fireImmune());
        assertEquals(0, e.getRemainingFireTicks());
        e.setStickers(List.of(ItemStack.EMPTY));
        // An empty sticker drops fire immunity at once, without a tick.
        assertFalse(e.fireImmune());
    }

    @Test
    void statStickersAddModifiersOnTickAndLoseThemWithTheSticker() {
        ServerLevel level = StandIn.newWorld();
        // Slot 0 is empty; slots 1 to 3 hold Melee, Speed and Health.
        SketchBookPaperEntity e = creature(level, Items.AIR, OeuvItems.STICKER_MELEE.get(), OeuvItems.STICKER_SPEED.get(), OeuvItems.STICKER_HEALTH.get());
        e.setHealth(5);
        // Modifiers come only with a tick, so attack damage is still the base 1.0.
        assertEquals(1.0, e.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        StandIn.tick(level, 2);
        // Against the base 1, 10, 10, 0.3, 0.6: Melee adds 2 damage, Health adds 20 to both
        // maximum and current health (5 to 25), and Speed adds 0.15 to walking and flying speed.
        double[] boosted = {3, 30, 25, 0.45, 0.75};
        assertArrayEquals(boosted, stats(e), 1e-6);
        e.setStickers(Collections.nCopies(4, ItemStack.EMPTY));
        StandIn.tick(level, 1);
        // Without stickers the values fall back to the base, with current health 25 cut to the
        // maximum of 10.
        assertArrayEquals(new double[] {1, 10, 10, 0.3, 0.6}, stats(e), 1e-6);
    }

    static double[] stats(SketchBookPaperEntity e) {
        // Order: attack damage, maximum health, health, movement speed, flying speed.
        return new double[] {e.getAttributeValue(Attributes.ATTACK_DAMAGE), e.getMaxHealth(), e.getHealth(),
                e.getAttributeValue(Attributes.MOVEMENT_SPEED), e.getAttributeValue(Attributes.FLYING_SPEED)};
    }

    @Test
    void longLastingDoublesLifeAndFrameCreaturesStay() {
        ServerLevel level = StandIn.newWorld();
        // Long Lasting sits in slot 2 and doubles the 600-tick lifetime to 1200.
        SketchBookPaperEntity lasting = creature(level, Items.AIR, Items.AIR, OeuvItems.STICKER_LONGLASTING.get());
        SketchBookPaperEntity framed = creature(level);
        // A creature from a frame at the origin is still present after 1200 ticks.
        framed.setFromFrame(BlockPos.ZERO);
        StandIn.tick(level, 1199);
        assertFalse(lasting.isRemoved());
        StandIn.tick(level, 1);
        assertTrue(lasting.isRemoved());
        assertFalse(framed.isRemoved());
    }

    @Test
    void saveAndLoadKeepPixelsStickersAndFrame() {
        ServerLevel level = StandIn.newWorld();
        SketchBookPaperEntity e = creature(level, OeuvItems.STICKER_NETHER.get(), OeuvItems.STICKER_BOW.get());
        e.setFromFrame(new BlockPos(3, 4, 5));
        // The original is discarded, so only the loaded copy is later in the level.
        e.discard();
        SketchBookPaperEntity copy = OeuvEntityTypes.SKETCHBOOK_PAPER.get().create(level);
        copy.load(e.saveWithoutId(new CompoundTag()));
        assertEquals(e.getSketchData(), copy.getSketchData());
        // Loading restores the box without a tick, the stickers by slot, and the frame position as
        // the restriction centre.
        assertBox(copy, 1.0, 1.5, 0.0325);
        assertTrue(copy.getStickerInSlot(0).is(OeuvItems.STICKER_NETHER.get()) && copy.getStickerInSlot(1).is(OeuvItems.STICKER_BOW.get()));
        assertEquals(new BlockPos(3, 4, 5), copy.getRestrictCenter());
        level.addFreshEntity(copy);
        // 700 ticks pass the 600-tick lifetime, yet the copy stays because its frame position was
        // kept.
        StandIn.tick(level, 700);
        assertFalse(copy.isRemoved());
        CompoundTag legacy = new CompoundTag();
        // The older string form keeps only its integer entries: spaces are trimmed, and the
        // non-numeric x and the empty entry after the last comma are dropped.
        legacy.putString("SketchData", "7, x,-16777216,");
        copy.load(legacy);
        assertEquals(List.of(7, -16777216), copy.getSketchData());
    }
}
