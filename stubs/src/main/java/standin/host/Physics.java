// Stand-in host: the little of Minecraft's movement that the mod observes: a player moves by its
// motion, stops on the floor or a solid box, falls with gravity unless flying, and slows by drag.
package standin.host;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

final class Physics {
    static final double GRAVITY = 0.08;

    private Physics() {
    }

    /** One tick of movement, as the game's travel step does it. */
    static void move(Player player) {
        Vec3 m = player.m_20184_();
        Level level = player.m_9236_();
        double w = player.m_20205_() / 2.0;
        double h = player.getBbHeight();
        double x = player.m_20185_() + m.f_82479_;
        double z = player.m_20189_() + m.f_82481_;
        double y = player.m_20186_() + m.f_82480_;
        boolean onGround = false;
        double floor = level.floorY();
        for (AABB box : level.solids()) {
            if (box.maxY <= player.m_20186_() + 1.0E-7 && overlaps(box, x, z, w)) {
                floor = Math.max(floor, box.maxY);
            }
        }
        if (y <= floor) {
            y = floor;
            onGround = true;
            m = new Vec3(m.f_82479_, 0.0, m.f_82481_);
        }
        for (AABB box : level.solids()) {
            if (box.minY >= player.m_20186_() + h - 1.0E-7 && y + h > box.minY && overlaps(box, x, z, w)) {
                y = box.minY - h;
                m = new Vec3(m.f_82479_, 0.0, m.f_82481_);
            }
        }
        player.setPos(x, y, z);
        player.setOnGround(onGround);
        if (player.m_150110_().f_35935_) {
            m = new Vec3(m.f_82479_ * 0.91, m.f_82480_ * 0.6, m.f_82481_ * 0.91);
        } else if (player.m_21255_()) {
            m = new Vec3(m.f_82479_ * 0.99, (m.f_82480_ - GRAVITY) * 0.98, m.f_82481_ * 0.99);
        } else {
            double drag = onGround ? 0.546 : 0.91;
            m = new Vec3(m.f_82479_ * drag, (m.f_82480_ - GRAVITY) * 0.98, m.f_82481_ * drag);
        }
        player.m_20256_(m);
    }

    /** Whether a box reaches over or under a player's footprint of half width w at x, z. */
    private static boolean overlaps(AABB box, double x, double z, double w) {
        return x + w > box.minX && x - w < box.maxX && z + w > box.minZ && z - w < box.maxZ;
    }
}
