// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla sound events this project plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The note block instruments are held as registry holders, as in the game. */
public final class SoundEvents {
    /** BELL_BLOCK */
    public static final SoundEvent f_11699_ = register("block.bell.use");
    /** BEACON_ACTIVATE */
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    /** BEACON_DEACTIVATE */
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    /** CHEST_CLOSE */
    public static final SoundEvent f_11747_ = register("block.chest.close");
    /** CHEST_OPEN */
    public static final SoundEvent f_11749_ = register("block.chest.open");
    /** CREEPER_PRIMED */
    public static final SoundEvent f_11837_ = register("entity.creeper.primed");
    /** ENDERMAN_TELEPORT */
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    /** FIRE_AMBIENT */
    public static final SoundEvent f_11936_ = register("block.fire.ambient");
    /** GLASS_BREAK */
    public static final SoundEvent f_11983_ = register("block.glass.break");
    /** GRAVEL_BREAK */
    public static final SoundEvent f_11993_ = register("block.gravel.break");
    /** NOTE_BLOCK_IRON_XYLOPHONE */
    public static final Holder.Reference<SoundEvent> f_12167_ = registerForHolder("block.note_block.iron_xylophone");
    /** NOTE_BLOCK_DIDGERIDOO */
    public static final Holder.Reference<SoundEvent> f_12169_ = registerForHolder("block.note_block.didgeridoo");
    /** NOTE_BLOCK_BELL */
    public static final Holder.Reference<SoundEvent> f_12210_ = registerForHolder("block.note_block.bell");
    /** NOTE_BLOCK_HARP */
    public static final Holder.Reference<SoundEvent> f_12214_ = registerForHolder("block.note_block.harp");
    /** NOTE_BLOCK_HAT */
    public static final Holder.Reference<SoundEvent> f_12215_ = registerForHolder("block.note_block.hat");
    /** NOTE_BLOCK_XYLOPHONE */
    public static final Holder.Reference<SoundEvent> f_12218_ = registerForHolder("block.note_block.xylophone");
    /** PLAYER_LEVELUP */
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    /** PORTAL_TRIGGER */
    public static final SoundEvent f_12288_ = register("block.portal.trigger");
    /** WITHER_SPAWN */
    public static final SoundEvent f_12563_ = register("entity.wither.spawn");
    public static final SoundEvent ITEM_BREAK = register("entity.item.break");

    /**
     * Only the sounds declared here are registered, unlike the game, whose SoundEvents registers
     * every vanilla sound.
     */
    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        return BuiltInRegistries.SOUND_EVENT.register(id, SoundEvent.m_262824_(id));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String path) {
        return BuiltInRegistries.SOUND_EVENT.holder(register(path));
    }

    private SoundEvents() {
    }
}
