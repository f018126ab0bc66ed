// Stand-in for the game's EntityDimensions: an entity's width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The game's record also holds an eye height and attachment points; this stub has neither.
 */
public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, false); }

    public EntityDimensions scale(float factor) { return fixed || factor == 1.0F ? this : scalable(width * factor, height * factor); }

    public AABB makeBoundingBox(Vec3 pos) {
        return new AABB(pos.x - width / 2.0, pos.y, pos.z - width / 2.0, pos.x + width / 2.0, pos.y + height, pos.z + width / 2.0);
    }
}
