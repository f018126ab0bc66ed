/*
 * Adds the designer profession's trades when the game-bus VillagerTradesEvent fires for it. Each
 * trade is a listing lambda placed in the list for a villager level from 1 to 5. The game calls
 * each lambda with the trader and a random source when it generates offers, so the sticker and dye
 * trades pick a new item for each offer. The three pools hold item suppliers, which the lambdas
 * resolve with get() after registration.
 */
package net.elvador.oeuvre.registry;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber(modid = "oeuvre")
public class OeuvVillagerTrades {
    /**
     * The pools are lists of suppliers, so building them at class load does not resolve the items.
     * The habitat pool has four entries, the attack pool two and the attribute pool three.
     */
    private static final List<Supplier<Item>> HABITAT_STICKER_POOL = List.of(
            OeuvItems.STICKER_AIR,OeuvItems.STICKER_WATER,OeuvItems.STICKER_NETHER,OeuvItems.STICKER_AMPHIBIAN
    );
    private static final List<Supplier<Item>> ATTACK_STICKER_POOL = List.of(
            OeuvItems.STICKER_MELEE, OeuvItems.STICKER_BOW
    );
    private static final List<Supplier<Item>> ATTRIBUTE_STICKER_POOL = List.of(
            OeuvItems.STICKER_LONGLASTING, OeuvItems.STICKER_HEALTH, OeuvItems.STICKER_SPEED
    );


    @SubscribeEvent
    public static void addCustomTrades(VillagerTradesEvent event) {
        // The event fires once per profession, so this check leaves every other profession's lists
        // untouched. Levels 4 and 5 get a fixed book trade and the living ink trade.
        if(event.getType() == OeuvVillagers.DESIGNER.get()) {

            // PAPER PRODUCTION
            event.getTrades().get(1).add((pTrader, pRandom) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 1),
                    new ItemStack(Items.PAPER, 16),
                    16, 2, 0.05F
            ));

            // BASIC STICKER SUPPLY
            event.getTrades().get(1).add((pTrader, pRandom) -> {
                // nextInt(size) covers every index. With four entries it returns 0 to 3, and a
                // roll of 2 gives the nether sticker.
                Item sticker = HABITAT_STICKER_POOL.get(pRandom.nextInt(HABITAT_STICKER_POOL.size())).get();
                // After the cost and result, MerchantOffer takes maximum uses, villager experience
                // and price multiplier: here three sales at 5 experience each.
                return new MerchantOffer(
                        new ItemCost(Items.EMERALD, 24),
                        new ItemStack(sticker, 1),
                        3, 5, 0.05F
                );
            });

            // BASIC DYE PRODUCTION
            event.getTrades().get(2).add((pTrader, pRandom) -> {
                // nextInt(16) covers dye ids 0 to 15, one for each DyeColor, so any of the sixteen
                // dyes can be offered, four at a time.
                DyeColor randomColor = DyeColor.byId(pRandom.nextInt(16));
                DyeItem item = DyeItem.byColor(randomColor);
                return new MerchantOffer(
                        new ItemCost(Items.EMERALD, 4),
                        new ItemStack(item, 4), 8, 5, 0.05F
                );
            });

            // ADVANCED STICKER SUPPLY
            event.getTrades().get(3).add((pTrader, pRandom) -> {
                // Advanced stickers sell only once before the offer is used up (maxUses 1), but
                // each sale gives 30 experience.
                Item sticker = ATTACK_STICKER_POOL.get(pRandom.nextInt(ATTACK_STICKER_POOL.size())).get();
                return new MerchantOffer(
                        new ItemCost(Items.EMERALD, 32),
                        new ItemStack(sticker, 1),
                        1, 30, 0.05F
                );
            });

            // Level 3 holds two listings, so an attribute sticker is offered alongside the attack
            // one, each drawn from its own pool.
            event.getTrades().get(3).add((pTrader, pRandom) -> {
                // With three entries, nextInt(3) yields 0 to 2. A roll of 0 gives the long-lasting
                // sticker, the pool's first item.
                Item sticker = ATTRIBUTE_STICKER_POOL.get(pRandom.nextInt(ATTRIBUTE_STICKER_POOL.size())).get();
                return new MerchantOffer(
                        new ItemCost(Items.EMERALD, 32),
                        new ItemStack(sticker, 1),
                        1, 30, 0.05F
                );
            });

            // BOOKS
            event.getTrades().get(4).add((pTrader, pRandom) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 1),
                    new ItemStack(Items.BOOK, 2),
                    12, 15, 0.05F
            ));

            // LIVING INK
            event.getTrades().get(5).add((pTrader, pRandom) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 16),
                    new ItemStack(OeuvItems.LIVING_INK.get(), 1),
                    4, 10, 0.05F
            ));

        }
    }
}
