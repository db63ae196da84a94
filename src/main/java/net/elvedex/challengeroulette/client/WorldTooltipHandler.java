/*
 * Draws a custom tooltip describing a world's challenge state when the mouse is over an entry in
 * the world selection screen. Each rendered frame of that screen passes a chain of early exits
 * before any lookup: the list must be present, the create button must not be hovered, the mouse
 * must sit inside the captured list bounds, and the hovered entry must have a summary. The info is
 * parsed once per level id from the world's challenge data file. It is then kept in a static cache
 * that is emptied whenever the selection screen initialises, so changes to a save appear after the
 * screen is reopened.
 */
package net.elvedex.challengeroulette.client;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.LevelSummary;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.mixin.WorldListEntryMixin;

/**
 * Shows challenge info as a tooltip when hovering over world entries.
 *
 * <p>Hover detection: uses {@link WorldSelectionCapture} to get the hovered
 * entry and the list's vertical bounds. Challenge info is read from each
 * world's save data and cached until the world selection screen is
 * initialised again.</p>
 */
public class WorldTooltipHandler {

    /**
     * Keyed by level id and shared by every instance because it is static. It also holds EMPTY for
     * worlds without usable data, so a missing or broken file is read once per screen init rather
     * than on every frame.
     */
    private static final Map<String, CachedChallengeInfo> cache = new HashMap<>();

    /**
     * Sentinel meaning nothing to show, checked by identity (==) rather than by equals.
     */
    private static final CachedChallengeInfo EMPTY = new CachedChallengeInfo(null, 0);

    @SubscribeEvent
    public void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof SelectWorldScreen) {
            cache.clear();
        }
    }

    @SubscribeEvent
    public void onScreenRender(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        if (!(screen instanceof SelectWorldScreen)) return;

        GuiGraphics gui = event.getGuiGraphics();
        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();

        WorldSelectionList list = null;
        // Uses the first WorldSelectionList among what m_6702_ returns; without one there is
        // nothing to hover.
        for (var child : screen.m_6702_()) {
            if (child instanceof WorldSelectionList wsl) {
                list = wsl;
                break;
            }
        }
        if (list == null) return;

        // Skip while the create-world button is hovered
        String createText = net.minecraft.network.chat.Component.m_237115_("selectWorld.create").getString();
        for (var child : screen.m_6702_()) {
            // The button is matched by its displayed text against the translated
            // selectWorld.create label, and only when its f_93624_ flag is set; the hit test
            // includes all four edges of its rectangle.
            if (child instanceof Button btn && btn.f_93624_ && btn.m_6035_().getString().equals(createText)) {
                if (mouseX >= btn.m_252754_() && mouseX <= btn.m_252754_() + btn.m_5711_()
                        && mouseY >= btn.m_252907_() && mouseY <= btn.m_252907_() + btn.m_93694_()) {
                    return;
                }
            }
        }

        int viewTop = WorldSelectionCapture.getLastY0();
        int viewBottom = WorldSelectionCapture.getLastY1();
        // MIN_VALUE and MAX_VALUE are treated as bounds not yet recorded, so nothing is drawn
        // until WorldSelectionCapture has captured them.
        if (viewTop == Integer.MIN_VALUE || viewBottom == Integer.MAX_VALUE) return;
        // Keeps a stale hovered entry from producing a tooltip while the mouse is above or below
        // the list area.
        if (mouseY < viewTop || mouseY > viewBottom) return;

        Object entry = findHoveredEntry();
        if (entry == null) return;

        LevelSummary summary = getSummary(entry);
        if (summary == null) return;

        String levelId = summary.m_78358_();
        // readChallengeInfo never returns null, so each id is stored after one read, EMPTY results
        // included.
        CachedChallengeInfo info = cache.computeIfAbsent(levelId, WorldTooltipHandler::readChallengeInfo);
        if (info == EMPTY) return;

        renderTooltip(gui, net.minecraft.client.Minecraft.m_91087_().f_91062_,
                summary.m_78361_(), info, mouseX, mouseY, screen);
    }

    /**
     * Returns the entry that {@link WorldSelectionCapture} last recorded as hovered.
     */
    private static Object findHoveredEntry() {
        return WorldSelectionCapture.getLastHovered();
    }

    private static LevelSummary getSummary(Object entry) {
        if (entry == null) return null;
        // Requires every entry recorded by WorldSelectionCapture to implement WorldListEntryMixin;
        // any other object throws ClassCastException here.
        return ((WorldListEntryMixin) entry).challengeroulette$getSummary();
    }

    private static CachedChallengeInfo readChallengeInfo(String levelId) {
        try {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            var levelSource = mc.m_91392_();
            // With no level source, EMPTY is returned and cached until the next screen init.
            if (levelSource == null) return EMPTY;

            java.nio.file.Path saveDir = levelSource.m_78257_().resolve(levelId);
            // The file sits in the world's save folder, resolved from m_78257_ plus the level id,
            // under data/challengeroulette_data.dat.
            java.nio.file.Path dataFile = saveDir.resolve("data/challengeroulette_data.dat");

            if (!Files.exists(dataFile)) return EMPTY;

            CompoundTag root;
            // The data file may be gzip-compressed or plain NBT
            try (var is = Files.newInputStream(dataFile);
                 var pbs = new java.io.PushbackInputStream(is, 2)) {
                byte[] magic = new byte[2];
                // Reads at most two bytes: read is -1 for an empty file and can be 1 for a
                // one-byte file.
                int read = pbs.read(magic);
                // Combines the bytes little-endian, so a file starting 0x1F 0x8B yields 0x8B1F,
                // the standard gzip header.
                boolean isGzip = read == 2 && ((magic[1] & 0xFF) << 8 | (magic[0] & 0xFF)) == 0x8B1F;
                if (isGzip) {
                    // Both bytes are pushed back so the gzip reader sees the whole stream; the
                    // pushback capacity of 2 is exactly enough.
                    pbs.unread(magic);
                    root = net.minecraft.nbt.NbtIo.m_128939_(pbs);
                } else {
                    // Only the bytes actually read are pushed back; when read is -1 or 0, nothing
                    // is unread.
                    if (read > 0) pbs.unread(magic, 0, read);
                    try (var dis = new java.io.DataInputStream(pbs)) {
                        root = net.minecraft.nbt.NbtIo.m_128928_(dis);
                    }
                }
            }
            if (root == null) return EMPTY;

            // Challenge fields sit under a nested data compound, with challenge_v2 inside it and
            // wins_total beside it.
            CompoundTag data = root.m_128469_("data");
            if (data == null || data.m_128456_()) return EMPTY;

            CompoundTag challengeTag = data.m_128469_("challenge_v2");
            if (challengeTag == null || challengeTag.m_128456_()) return EMPTY;

            ChallengeData challengeData = ChallengeData.fromTag(challengeTag);
            if (challengeData == null || challengeData.isEmpty()) return EMPTY;

            int wins = data.m_128451_("wins_total");
            return new CachedChallengeInfo(challengeData, wins);
        } catch (Exception e) {
            // Any failure, such as bad NBT or an I/O error, is logged and yields EMPTY, which the
            // caller caches, so the file is not retried until the screen initialises again.
            net.elvedex.challengeroulette.ChallengerouletteMod.LOGGER.warn(
                    "Failed to read challenge data for world '{}'", levelId, e);
            return EMPTY;
        }
    }

    private static void renderTooltip(GuiGraphics gui, net.minecraft.client.gui.Font font,
            String worldName, CachedChallengeInfo info, int mouseX, int mouseY, Screen screen) {

        ChallengeData data = info.data;

        java.util.List<String> lines = new java.util.ArrayList<>();
        // The § codes set colour and bold; the world name from m_78361_ heads the list.
        lines.add("§b§l" + worldName);

        if (data.targetItem() != null) {
            net.minecraft.world.item.Item item = net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7745_(data.targetItem());
            // If the registry lookup gives no item (air for an id it does not hold), the raw item id
            // is shown instead.
            String itemName = item != null && item != net.minecraft.world.item.Items.f_41852_ ? new net.minecraft.world.item.ItemStack(item).m_41786_().getString() : data.targetItem().toString();
            lines.add("  §f🎯 " + itemName);
        }

        if (!data.modifierIds().isEmpty()) {
            StringBuilder sb = new StringBuilder("  §f⚡ ");
            for (int i = 0; i < data.modifierIds().size(); i++) {
                // A grey comma goes before every name after the first, so ids a and b render as a,
                // b.
                if (i > 0) sb.append("§7, ");
                String modName = net.minecraft.network.chat.Component.m_237115_(
                        "challenge.modifier." + data.modifierIds().get(i)).getString();
                sb.append(modName);
            }
            lines.add(sb.toString());
        }

        if (data.completed()) {
            // Clamped at zero so an end time earlier than the start time is formatted as zero
            // rather than as a negative value.
            long elapsed = data.completionTimeMillis() - data.startTimeMillis();
            String time = ChallengeHUD.formatTime(Math.max(0, elapsed));
            // failed is only consulted once completed is set, and a failed run shows no time.
            if (data.failed()) {
                String failedText = net.minecraft.network.chat.Component.m_237115_("gui.challengeroulette.world_tooltip.failed").getString();
                lines.add("  §c§l✖ " + failedText);
            } else {
                String completedText = net.minecraft.network.chat.Component.m_237115_("gui.challengeroulette.world_tooltip.completed").getString();
                lines.add("  §e§l🏆 " + completedText + "§r — " + time);
            }
        } else {
            String activeText = net.minecraft.network.chat.Component.m_237115_("gui.challengeroulette.world_tooltip.active").getString();
            lines.add("  §a§l● " + activeText);
        }

        int padX = 6, padY = 4;
        int lineH = font.f_92710_ + 2;
        int maxW = 0;
        for (String line : lines) {
            maxW = Math.max(maxW, font.m_92895_(line));
        }
        int tooltipW = maxW + padX * 2;
        // The trailing minus 2 drops the spacing after the last line. With f_92710_ of 9 and three
        // lines, lineH is 11 and the height is 3*11+8-2 = 39; a widest line of 100 gives a width
        // of 112.
        int tooltipH = lines.size() * lineH + padY * 2 - 2;

        int tooltipX = mouseX + 12;
        int tooltipY = mouseY - tooltipH / 2;

        // Flips to the left of the cursor when the right edge would pass f_96543_. For example,
        // mouse x 300 on a 400-wide screen gives 312+112 > 400, so x becomes 300-112-8 = 180.
        if (tooltipX + tooltipW > screen.f_96543_) {
            tooltipX = mouseX - tooltipW - 8;
        }
        if (tooltipY < 4) tooltipY = 4;
        // The bottom clamp runs after the top clamp, so a tooltip taller than the screen is
        // aligned to the bottom margin and may start above 4.
        if (tooltipY + tooltipH > screen.f_96544_ - 4) {
            tooltipY = screen.f_96544_ - 4 - tooltipH;
        }

        gui.m_280509_(tooltipX, tooltipY, tooltipX + tooltipW, tooltipY + tooltipH, 0xDD020302);

        // Horizontal scanlines every 4 pixels
        for (int y = tooltipY; y < tooltipY + tooltipH; y += 4) {
            // Inset by one pixel on each side so the scanlines stay inside the border drawn next.
            gui.m_280509_(tooltipX + 1, y, tooltipX + tooltipW - 1, y + 1, 0x22000000);
        }

        int termAccent = 0x4400FF41;
        // Four one-pixel strips form the border: top, bottom, left, then right.
        gui.m_280509_(tooltipX, tooltipY, tooltipX + tooltipW, tooltipY + 1, termAccent);
        gui.m_280509_(tooltipX, tooltipY + tooltipH - 1, tooltipX + tooltipW, tooltipY + tooltipH, termAccent);
        gui.m_280509_(tooltipX, tooltipY, tooltipX + 1, tooltipY + tooltipH, termAccent);
        gui.m_280509_(tooltipX + tooltipW - 1, tooltipY, tooltipX + tooltipW, tooltipY + tooltipH, termAccent);

        // Lines start padY below the top and advance by lineH, matching the height computed above.
        int textY = tooltipY + padY;
        for (String line : lines) {
            gui.m_280056_(font, line, tooltipX + padX, textY, 0xFFFFFFFF, true);
            textY += lineH;
        }
    }

    /**
     * Value cached per world; wins comes from wins_total next to the challenge tag.
     */
    private record CachedChallengeInfo(ChallengeData data, int wins) {}
}
