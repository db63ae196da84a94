// Stand-in for Minecraft 1.20.1 (not the real game): a cave spider.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CaveSpider extends Spider {
    public CaveSpider(EntityType<? extends CaveSpider> type, Level level) {
        super(type, level);
        m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(12.0);
        m_21153_(12.0f);
    }
}
