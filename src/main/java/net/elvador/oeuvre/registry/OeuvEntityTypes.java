/*
 * Registers the mod's eight entity types with a deferred register, giving each a spawn category, a
 * hitbox size and a client tracking range. Each type is built inside its registration supplier, so
 * the builders run only when the registry fires. register must be called with the mod event bus
 * before any of these types exist. Seven entries pass build a namespaced id from the helper at the
 * bottom. The animating item frame instead passes a bare name and also sets an update interval.
 */
package net.elvador.oeuvre.registry;

import java.util.function.Supplier;

import net.elvador.oeuvre.entity.custom.AnimatingItemFrameEntity;
import net.elvador.oeuvre.entity.custom.IllustratorEntity;
import net.elvador.oeuvre.entity.custom.IllustratorPaperEntity;
import net.elvador.oeuvre.entity.custom.IllustratorVexEntity;
import net.elvador.oeuvre.entity.custom.InkBlobEntity;
import net.elvador.oeuvre.entity.custom.InkDotEntity;
import net.elvador.oeuvre.entity.custom.InkGlobEntity;
import net.elvador.oeuvre.entity.custom.SketchBookPaperEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class OeuvEntityTypes {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "oeuvre");


    /**
     * The hitbox is 0.6 wide by 1.8 tall, the same as the illustrator's. The MISC category keeps
     * it out of the mob spawn caps.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SketchBookPaperEntity>> SKETCHBOOK_PAPER =
            ENTITY_TYPES.register("sketchbook_paper", () -> EntityType.Builder.of(SketchBookPaperEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.8f).clientTrackingRange(12).build(dataFixer("sketchbook_paper")));

    /**
     * The MONSTER category places it under the hostile spawn cap and rules. The tracking range of
     * 12 is measured in chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<IllustratorEntity>> ILLUSTRATOR =
            ENTITY_TYPES.register("illustrator", () -> EntityType.Builder.of(IllustratorEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.8f).clientTrackingRange(12).build(dataFixer("illustrator")));

    public static final DeferredHolder<EntityType<?>, EntityType<IllustratorPaperEntity>> ILLUSTRATOR_PAPER =
            ENTITY_TYPES.register("illustrator_paper", () -> EntityType.Builder.of(IllustratorPaperEntity::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.8f).clientTrackingRange(12).build(dataFixer("illustrator_paper")));

    /**
     * The hitbox is smaller than the other illustrator entities', 0.4 by 0.8, and the tracking
     * range is shorter, at 8.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<IllustratorVexEntity>> ILLUSTRATOR_VEX =
            ENTITY_TYPES.register("illustrator_vex", () -> EntityType.Builder.of(IllustratorVexEntity::new, MobCategory.MONSTER)
                    .sized(0.4f, 0.8f).clientTrackingRange(8).build(dataFixer("illustrator_vex")));

    /**
     * A small 0.4 cube in the MISC category; the glob also uses MISC, at 0.8.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<InkDotEntity>> INK_DOT =
            ENTITY_TYPES.register("ink_dot", () -> EntityType.Builder.<InkDotEntity>of(InkDotEntity::new, MobCategory.MISC)
                    .sized(0.4f, 0.4f).clientTrackingRange(8).build(dataFixer("ink_dot")));

    /**
     * Unlike the dot and glob, the blob is a CREATURE, so it falls under the passive mob category
     * and its cap.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<InkBlobEntity>> INK_BLOB =
            ENTITY_TYPES.register("ink_blob", () -> EntityType.Builder.of(InkBlobEntity::new, MobCategory.CREATURE)
                    .sized(0.7f, 0.7f).clientTrackingRange(8).build(dataFixer("ink_blob")));

    public static final DeferredHolder<EntityType<?>, EntityType<InkGlobEntity>> INK_GLOB =
            ENTITY_TYPES.register("ink_glob", () -> EntityType.Builder.<InkGlobEntity>of(InkGlobEntity::new, MobCategory.MISC)
                    .sized(0.8f, 0.8f).clientTrackingRange(8).build(dataFixer("ink_glob")));

    /**
     * Declared as a plain Supplier rather than a DeferredHolder, so callers only see the built
     * type. With an update interval of Integer.MAX_VALUE, the periodic movement sync, which fires
     * when the tick count is a multiple of the interval, in effect runs only at the start.
     */
    public static final Supplier<EntityType<AnimatingItemFrameEntity>> ANIMATING_ITEM_FRAME =
            ENTITY_TYPES.register("animating_item_frame", () -> EntityType.Builder.<AnimatingItemFrameEntity>of(AnimatingItemFrameEntity::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f).clientTrackingRange(10).updateInterval(Integer.MAX_VALUE).build("animating_item_frame"));


    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }

    /**
     * Prefixes the mod namespace; for example, "ink_dot" becomes "oeuvre:ink_dot", which build
     * receives as the type's id string.
     */
    private static String dataFixer(String mobName) {
        return "oeuvre:" + mobName;
    }
}
