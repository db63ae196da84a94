// Stand-in for Minecraft 1.20.1 (not the real game): a phantom, which flies (no gravity).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Phantom extends Monster {
    public Phantom(EntityType<? extends Phantom> type, Level level) {
        super(type, level);
        noPhysics = true;
    }

    /** Flies straight at its target, if any; otherwise hovers. */
    @Override
    public void travel() {
        if (getTarget() == null) {
            m_20256_(Vec3.ZERO);
            return;
        }
        Vec3 to = getTarget().m_20182_().m_82520_(-m_20185_(), -m_20186_(), -m_20189_());
        double len = Math.sqrt(to.distanceToSqr(Vec3.ZERO));
        if (len > 1.0) move(to.multiply(0.3 / len, 0.3 / len, 0.3 / len));
    }
}
