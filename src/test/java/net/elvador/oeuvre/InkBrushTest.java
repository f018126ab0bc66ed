/*
 * Drives the ink paintbrush and the ink entities it creates. The brush fires a dot in its dye
 * colour, three dots with Droplets, or a glob with Globshot. Dots become blobs when they hit
 * blocks and hurt entities they hit; globs hurt everything near their hit; blobs leap at a target
 * and burst. Each test builds a world, fires the brush held by the player or places blobs
 * directly, advances ticks, then reads entities inside WORLD to check colours, owners, health and
 * removal.
 */
package net.elvador.oeuvre;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.elvador.oeuvre.entity.custom.*;
import net.elvador.oeuvre.registry.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class InkBrushTest {
    /**
     * The one-block box at BlockPos.ZERO, grown by 40 on each side, spans -40 to 41, enough for
     * the player moved to x 20 and for blobs out to x 31.
     */
    static final AABB WORLD = new AABB(BlockPos.ZERO).inflate(40);

    static ItemStack brush(ServerPlayer player, int colour) {
        ItemStack brush = new ItemStack(OeuvItems.INK_PAINTBRUSH.get());
        // A negative colour leaves the brush undyed; the droplets test passes -1 and expects the
        // default 0x1D1D21.
        if (colour >= 0) brush.set(DataComponents.DYED_COLOR, new DyedItemColor(colour, true));
        player.setItemInHand(InteractionHand.MAIN_HAND, brush);
        return brush;
    }

    static void enchant(ServerLevel level, ItemStack brush, ResourceKey<Enchantment> key) {
        // Adds the enchantment at level 1 from the level's registry; getHolderOrThrow throws if
        // the key is not registered.
        brush.enchant(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(key), 1);
    }

    static InkBlobEntity blob(ServerLevel level, ServerPlayer owner, double x, double z) {
        InkBlobEntity blob = OeuvEntityTypes.INK_BLOB.get().create(level);
        // With a null owner no owner UUID is set; the tests use such blobs as the ones that should
        // take damage.
        if (owner != null) blob.setOwnerUUID(owner.getUUID());
        blob.setPos(x, 1, z);
        level.addFreshEntity(blob);
        return blob;
    }

    @Test
    void brushFiresADotOfItsDyeAndWears() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ItemStack brush = brush(player, 0x3366FF);
        brush.use(level, player, InteractionHand.MAIN_HAND);
        List<InkDotEntity> dots = level.getEntitiesOfClass(InkDotEntity.class, WORLD);
        assertEquals(1, dots.size());
        assertEquals(0x3366FF, dots.get(0).getColor());
        assertSame(player, dots.get(0).getOwner());
        // One use costs one point of durability.
        assertEquals(1, brush.getDamageValue());
        // The cooldown lasts 20 ticks: still set after 19, cleared on the 20th.
        StandIn.tick(level, 19);
        assertTrue(player.getCooldowns().isOnCooldown(brush.getItem()));
        StandIn.tick(level, 1);
        assertFalse(player.getCooldowns().isOnCooldown(brush.getItem()));
    }

    @Test
    void dropletsAddsSideDotsAndGlobshotFiresAGlobInstead() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ItemStack brush = brush(player, -1);
        enchant(level, brush, OeuvEnchantments.DROPLETS);
        brush.use(level, player, InteractionHand.MAIN_HAND);
        List<InkDotEntity> dots = level.getEntitiesOfClass(InkDotEntity.class, WORLD);
        // Droplets adds dots at x -0.5 and 0.5 beside the central one at 0, all in the undyed
        // colour.
        assertArrayEquals(new double[] {-0.5, 0, 0.5}, dots.stream().mapToDouble(Entity::getX).sorted().toArray(), 1e-6);
        dots.forEach(d -> assertEquals(0x1D1D21, d.getColor()));
        enchant(level, brush, OeuvEnchantments.GLOBSHOT);
        // With Globshot added on top of Droplets, the second use makes no more dots, so the count
        // stays 3, and fires a single glob instead.
        brush.use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(3, level.getEntitiesOfClass(InkDotEntity.class, WORLD).size());
        assertEquals(0x1D1D21, level.getEntitiesOfClass(InkGlobEntity.class, WORLD).get(0).getColor());
    }

    @Test
    void dotsSplatIntoBlobsOrStingAndGlobsBurstAroundTheirHit() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        ItemStack brush = brush(player, 0xAA0000);
        // A desk block 4 blocks along +z at y 1 catches the first dot, fired at the default yaw,
        // within 5 ticks.
        level.setBlockAndUpdate(new BlockPos(0, 1, 4), OeuvBlocks.ARTIST_DESK_BLOCK.get().defaultBlockState());
        brush.use(level, player, InteractionHand.MAIN_HAND);
        StandIn.tick(level, 5);
        InkBlobEntity splat = level.getEntitiesOfClass(InkBlobEntity.class, WORLD).get(0);
        assertEquals(0xAA0000, splat.getColor());
        assertSame(player, splat.getOwner());

        // This ownerless blob sits 3 blocks along -z; yaw 180 turns the player to face it.
        InkBlobEntity stung = blob(level, null, 0, -3);
        player.setYRot(180);
        brush.use(level, player, InteractionHand.MAIN_HAND);
        StandIn.tick(level, 5);
        // Health 10 minus the dot's 4 leaves 6, and the blob from the earlier splat now targets
        // the entity its owner's dot stung.
        assertEquals(6, stung.getHealth(), 1e-4);
        assertSame(stung, splat.getTarget());

        // Facing -x from x 20, the glob hits the blob at x 17. It hurts the blob 3 blocks to the
        // side less, and leaves the blob 7 blocks away at full health and the shooter unharmed.
        player.setPos(20, 0, 0);
        player.setYRot(90);
        InkBlobEntity hit = blob(level, null, 17, 0), near = blob(level, null, 17, 3), away = blob(level, null, 10, 0);
        enchant(level, brush, OeuvEnchantments.GLOBSHOT);
        brush.use(level, player, InteractionHand.MAIN_HAND);
        StandIn.tick(level, 5);
        // Within 5 ticks the glob has burst and is gone.
        assertTrue(level.getEntitiesOfClass(InkGlobEntity.class, WORLD).isEmpty());
        assertTrue(hit.getHealth() < near.getHealth() && near.getHealth() < 10);
        assertEquals(10, away.getHealth());
        assertEquals(player.getMaxHealth(), player.getHealth());
    }

    @Test
    void blobLeapsAtItsTargetBurstsOnContactAndExpires() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        InkBlobEntity blob = blob(level, player, 10, 0), target = blob(level, null, 15, 0), bystander = blob(level, null, 12, 0);
        blob.setTarget(target);
        blob.setOnGround(true);
        // From 5 blocks away, one tick starts a leap with velocity (1, 0.6, 0) toward the target.
        StandIn.tick(level, 1);
        assertTrue(blob.isLeaping());
        assertEquals(0, blob.getDeltaMovement().distanceTo(new Vec3(1, 0.6, 0)), 1e-6);
        // Moved to 11.6, 0.4 from the bystander at 12, the blob bursts on contact with it: the
        // bystander loses 3 health and the farther target loses none.
        blob.setPos(11.6, 1, 0);
        StandIn.tick(level, 1);
        assertTrue(blob.isRemoved());
        assertEquals(7, bystander.getHealth(), 1e-4);
        assertEquals(10, target.getHealth());
        // The target, added at the start, is still present after 1 + 1 + 298 = 300 ticks and gone
        // after 301.
        StandIn.tick(level, 298);
        assertFalse(target.isRemoved());
        StandIn.tick(level, 1);
        assertTrue(target.isRemoved());
    }

    @Test
    void blobLandedNearItsTargetBurstsOnceInATick() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        InkBlobEntity blob = blob(level, player, 10, 0), target = blob(level, null, 11.3, 0);
        blob.setTarget(target);
        blob.setOnGround(true);
        blob.setLeaping(true);
        // A grounded blob already leaping, with tickCount 4, lies 1.3 from its target; after one
        // tick the target drops from 10 to 8.6, a single burst's worth of damage.
        blob.tickCount = 4;
        StandIn.tick(level, 1);
        assertTrue(blob.isRemoved());
        assertEquals(8.6, target.getHealth(), 1e-4);
    }

    @Test
    void blobLeapsOnlyFromTheGroundWithin2To10BlocksAndSparesItsSide() {
        ServerLevel level = StandIn.newWorld();
        ServerPlayer player = StandIn.player();
        InkBlobEntity target = blob(level, null, 20, 0);
        // Distances to the target at x 20 are 1.9, 11, 5 and 5; only the last blob is both on the
        // ground (x 15 is set airborne) and within 2 to 10 blocks, so only it leaps.
        List<InkBlobEntity> blobs = List.of(blob(level, player, 18.1, 0), blob(level, player, 31, 0), blob(level, player, 15, 0), blob(level, player, 25, 0));
        blobs.forEach(b -> b.setTarget(target));
        blobs.forEach(b -> b.setOnGround(b.getX() != 15));
        StandIn.tick(level, 1);
        assertEquals(List.of(false, false, false, true), blobs.stream().map(InkBlobEntity::isLeaping).toList());
        InkBlobEntity leaper = blobs.get(3);
        // At 30.2 the leaper is 0.7 from its owner at 29.5 and does not burst on its own side.
        leaper.setPos(30.2, 1, 0);
        player.setPos(29.5, 0, 0);
        StandIn.tick(level, 1);
        assertFalse(leaper.isRemoved());
    }
}
