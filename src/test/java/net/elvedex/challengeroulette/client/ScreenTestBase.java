package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import java.util.regex.Pattern;

import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.GameTestBase;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;

/** The player's way through the mod's screens: pressing buttons by their label, reading what a frame drew. */
abstract class ScreenTestBase extends GameTestBase {
    private static final Pattern RAW_KEY = Pattern.compile("[a-z][a-z0-9_]*(\\.[a-zA-Z0-9_]+)+");

    protected Screen screen() {
        return game.minecraft().f_91080_;
    }

    /**
     * Clicks the visible widget with this label, on its middle row at the first point no widget added before it covers
     * (the screen hands a click to the first widget under it); the mod's buttons take clicks once faded in (300 ms).
     */
    protected void press(String label) {
        AbstractWidget w = widget(label);
        for (int i = 0; w instanceof CustomButton && !fadedIn(w) && i < 100; i++) game.waitMillis(10);
        double y = w.m_252907_() + w.m_93694_() / 2.0;
        double x = w.m_252754_() + w.m_5711_() / 2.0;
        for (var child : screen().m_6702_()) {
            if (child == w) break;
            if (child instanceof AbstractWidget o && o.f_93624_ && o.m_5953_(x, y)) {
                x = o.m_252754_() > w.m_252754_() ? (w.m_252754_() + o.m_252754_()) / 2.0 : (o.m_252754_() + o.m_5711_() + w.m_252754_() + w.m_5711_()) / 2.0;
            }
        }
        game.click(x, y, 0);
    }

    /** A mod button's top border reaches its full alpha (0x8F, 0xE6 hovered) once its fade-in is over and it takes clicks. */
    private boolean fadedIn(AbstractWidget w) {
        int x = w.m_252754_();
        int y = w.m_252907_();
        return frame().stream().anyMatch(d -> d.kind() == GuiGraphics.Kind.FILL && d.x1() == x && d.y1() == y
                && d.x2() == x + w.m_5711_() && d.y2() == y + 1 && d.color() >>> 24 >= 0x8F);
    }

    protected AbstractWidget widget(String label) {
        for (var child : screen().m_6702_()) {
            if (child instanceof AbstractWidget w && w.f_93624_ && w.m_6035_().getString().equals(label)) return w;
        }
        return fail("No button \"" + label + "\" on " + screen().getClass().getSimpleName() + ": " + labels());
    }

    protected List<String> labels() {
        return screen().m_6702_().stream().filter(c -> c instanceof AbstractWidget w && w.f_93624_)
                .map(c -> ((AbstractWidget) c).m_6035_().getString()).toList();
    }

    /** What a new frame draws. */
    protected List<GuiGraphics.Drawn> frame() {
        game.minecraft().renderFrame();
        return game.minecraft().lastFrame().drawn();
    }

    /** The visible text of a new frame, in drawing order; none of it a raw translation key (all English). */
    protected List<String> texts() {
        List<String> texts = frame().stream().filter(d -> d.kind() == GuiGraphics.Kind.TEXT && d.visible()).map(GuiGraphics.Drawn::text).toList();
        for (String t : texts) {
            for (String word : t.split("\\s+")) {
                if (RAW_KEY.matcher(word).matches()) fail("raw key \"" + word + "\" on " + screen().getClass().getSimpleName());
            }
        }
        return texts;
    }

    /** Clicks the middle of the first drawn icon of this item. */
    protected void clickIcon(String itemId) {
        GuiGraphics.Drawn d = frame().stream().filter(e -> e.kind() == GuiGraphics.Kind.ITEM && e.text().equals(itemId))
                .findFirst().orElseGet(() -> fail("No icon " + itemId + " drawn"));
        game.click((d.x1() + d.x2()) / 2.0, (d.y1() + d.y2()) / 2.0, 0);
    }

    /** Q opens a grid's search, the text is typed, Enter applies it. */
    protected void search(String text) {
        run("key Q", "type " + text, "key ENTER");
    }

    /** Title screen -> Singleplayer -> Create New World -> the mod's Create New World: the item roulette spins. */
    protected void openRoulette() {
        press("Singleplayer");
        press("Create New World");
        press("Create New World");
    }

    /** Both roulettes spun (Double Trouble's extra spins included) and Next pressed: the preview is open, one modifier. */
    protected void spinToPreview() {
        openRoulette();
        game.tick(80);
        press("Next");
        game.tick(250);
        press("Next");
        if (labels().contains("Double Trouble: ON")) press("Double Trouble: ON");
    }

    /** From the preview: the modifier picked by its id on the grid that button opens. */
    protected void pickModifier(String button, String id) {
        press(button);
        pickOnGrid(id);
    }

    /** On the modifier grid: searched by the id, the match's icon clicked, confirmed. */
    protected void pickOnGrid(String id) {
        search(id);
        clickIcon(iconOf(id));
        press("Confirm");
    }

    protected static String iconOf(String modifierId) {
        return BuiltInRegistries.f_257033_.m_7981_(ChallengeModifier.byId(modifierId).iconItem()).toString();
    }

    /** Wins set in a world (as /challenge wins does), then back on the title screen. */
    protected void winsThenTitle(int wins) {
        newWorld();
        run("/challenge wins " + wins, "quit");
    }
}
