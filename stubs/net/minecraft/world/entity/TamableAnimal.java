// Stand-in for the game's TamableAnimal: an owner UUID and the tame flag.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private UUID ownerUUID;
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    /**
     * The game's version also fires the tame-animal advancement trigger for a server player; here
     * it only sets the flag and owner.
     */
    public void tame(Player player) {
        setTame(true);
        setOwnerUUID(player.getUUID());
    }

    public boolean isTame() { return tame; }
    public void setTame(boolean tame) { this.tame = tame; }
    @Override public UUID getOwnerUUID() { return ownerUUID; }
    public void setOwnerUUID(UUID uuid) { this.ownerUUID = uuid; }
    public boolean isOwnedBy(LivingEntity entity) { return entity.getUUID().equals(ownerUUID); }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        if (ownerUUID != null) compound.putUUID("Owner", ownerUUID);
        compound.putBoolean("Tame", tame);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        if (compound.hasUUID("Owner")) ownerUUID = compound.getUUID("Owner");
        tame = compound.getBoolean("Tame");
    }
}
