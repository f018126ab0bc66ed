/*
 * On the server, using the brush fires ink projectiles tinted with the stack's dye colour. With
 * Globshot it fires one slower glob aimed slightly upward. Otherwise it fires one ink dot, plus
 * two spread side dots when Droplets is above zero. Every server-side use plays a sound, costs one
 * durability and sets a 20-tick cooldown. On the client, nothing is spawned.
 */
package net.elvador.oeuvre.item;

import java.util.Optional;

import net.elvador.oeuvre.entity.custom.InkDotEntity;
import net.elvador.oeuvre.entity.custom.InkGlobEntity;
import net.elvador.oeuvre.registry.OeuvEnchantments;
import net.elvador.oeuvre.registry.OeuvEntityTypes;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class InkPaintBrushItem extends Item {

    /**
     * Used when the stack has no DYED_COLOR, written as 0xRRGGBB.
     */
    private static final int DEFAULT_COLOR = 0x1D1D21;

    public InkPaintBrushItem(Properties properties) {
        super(properties);
    }

    private int getInkColor(ItemStack stack) {
        // Uses the vanilla DYED_COLOR component, falling back to the default ink color
        DyedItemColor dyedColor = stack.get(DataComponents.DYED_COLOR);
        return dyedColor != null ? dyedColor.rgb() : DEFAULT_COLOR;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);

        if (!level.isClientSide) {
            int color = getInkColor(stack);

            // Enchantments are looked up by key in the level's registry. If a key is absent the
            // Optional is empty and that branch is skipped, so the brush falls back to a single
            // plain dot.
            Registry<Enchantment> registry = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            Optional<Holder.Reference<Enchantment>> dropletsHolder = registry.getHolder(OeuvEnchantments.DROPLETS);
            Optional<Holder.Reference<Enchantment>> globshotHolder = registry.getHolder(OeuvEnchantments.GLOBSHOT);

            // Globshot takes precedence, so Droplets is ignored when both enchantments are on the
            // stack.
            if (globshotHolder.isPresent() && stack.getEnchantments().getLevel(globshotHolder.get()) > 0) {
                InkGlobEntity glob = new InkGlobEntity(OeuvEntityTypes.INK_GLOB.get(), player, level);
                glob.setColor(color);
                // Projectiles spawn 0.3 blocks below eye height.
                glob.setPos(player.getX(), player.getEyeY() - 0.3, player.getZ());
                // The -3 pitch offset tilts the aim 3 degrees upward. The speed is 0.8 against the
                // dot's 1.0, with no spread.
                glob.shootFromRotation(player, player.getXRot(), player.getYRot(), -3.0F, 0.8F, 0.0F);
                level.addFreshEntity(glob);

                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.playSound(null, player.blockPosition(), SoundEvents.SLIME_ATTACK, SoundSource.PLAYERS, 0.4F, 1.0F);
                }
            } else {
                InkDotEntity ink = new InkDotEntity(OeuvEntityTypes.INK_DOT.get(), player, level);
                ink.setColor(color);
                ink.setPos(player.getX(), player.getEyeY() - 0.3, player.getZ());
                ink.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.0F, 0.0F);
                level.addFreshEntity(ink);

                if (dropletsHolder.isPresent()) {
                    int dropletsLevel = stack.getEnchantments().getLevel(dropletsHolder.get());
                    if (dropletsLevel > 0) {
                        Vec3 lookVec = player.getViewVector(1.0F);
                        // Crossing the look vector with straight up gives a horizontal vector to
                        // the player's right, scaled to 0.5 blocks. Example: looking north
                        // (0,0,-1) gives (1,0,0), which is east. Looking straight up gives a zero
                        // vector, so both side dots spawn at the centre.
                        Vec3 rightVec = lookVec.cross(new Vec3(0.0, 1.0, 0.0)).normalize().scale(0.5);

                        InkDotEntity leftBlob = new InkDotEntity(OeuvEntityTypes.INK_DOT.get(), player, level);
                        leftBlob.setColor(color);
                        leftBlob.setPos(player.getX() - rightVec.x, player.getEyeY() - 0.3, player.getZ() - rightVec.z);
                        // Inaccuracy 0.8 gives each side dot random spread, while the centre dot
                        // has none.
                        leftBlob.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.0F, 0.8F);
                        level.addFreshEntity(leftBlob);

                        InkDotEntity rightBlob = new InkDotEntity(OeuvEntityTypes.INK_DOT.get(), player, level);
                        rightBlob.setColor(color);
                        rightBlob.setPos(player.getX() + rightVec.x, player.getEyeY() - 0.3, player.getZ() + rightVec.z);
                        rightBlob.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.0F, 0.8F);
                        level.addFreshEntity(rightBlob);
                    }
                }

                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.playSound(null, player.blockPosition(), SoundEvents.INK_SAC_USE, SoundSource.PLAYERS, 0.4F, 1.0F);
                }
            }

            // Costs one durability point, breaking the brush at zero.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(usedHand));
            player.getCooldowns().addCooldown(this, 20);
            return InteractionResultHolder.success(stack);
        }

        // The client spawns nothing here and defers to the base Item.use.
        return super.use(level, player, usedHand);
    }
}
