// Stand-in for the game's SoundEvents: the sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent BOOK_PAGE_TURN = create("item.book.page_turn");
    public static final SoundEvent BUNDLE_INSERT = create("item.bundle.insert");
    public static final SoundEvent BUNDLE_REMOVE_ONE = create("item.bundle.remove_one");
    public static final SoundEvent EVOKER_AMBIENT = create("entity.evoker.ambient");
    public static final SoundEvent EVOKER_CAST_SPELL = create("entity.evoker.cast_spell");
    public static final SoundEvent EVOKER_CELEBRATE = create("entity.evoker.celebrate");
    public static final SoundEvent EVOKER_DEATH = create("entity.evoker.death");
    public static final SoundEvent EVOKER_HURT = create("entity.evoker.hurt");
    public static final SoundEvent EVOKER_PREPARE_SUMMON = create("entity.evoker.prepare_summon");
    public static final SoundEvent INK_SAC_USE = create("item.ink_sac.use");
    public static final SoundEvent SKELETON_SHOOT = create("entity.skeleton.shoot");
    public static final SoundEvent SLIME_ATTACK = create("entity.slime.attack");
    public static final SoundEvent SLIME_JUMP = create("entity.slime.jump");
    public static final SoundEvent VILLAGER_WORK_LIBRARIAN = create("entity.villager.work_librarian");

    /**
     * The game also registers each sound in the sound event registry; here the events are only
     * built, never registered.
     */
    private static SoundEvent create(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
