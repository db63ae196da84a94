// Stand-in for Minecraft 1.20.1 (not the real game): the mouse: in a screen the cursor clicks, drags and scrolls there; in game
// its movement accumulates and turns the player, buttons drive the attack/use/pick key mappings, the wheel picks a hotbar slot.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    /** accumulatedDX: window pixels moved since the player was last turned. */
    private double f_91516_;
    /** accumulatedDY */
    private double f_91517_;
    /** The cursor, in window pixels. */
    private double xpos = Window.WIDTH / 2.0;
    private double ypos = Window.HEIGHT / 2.0;
    private int activeButton = -1;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Mouse look is on while no screen is open. */
    public boolean isMouseGrabbed() {
        return minecraft.f_91080_ == null;
    }

    /** A screen closed: the cursor is captured for mouse look, centred. */
    public void grabMouse() {
        centre();
    }

    /** A screen opened: the cursor is free again, centred. */
    public void releaseMouse() {
        centre();
    }

    private void centre() {
        xpos = Window.WIDTH / 2.0;
        ypos = Window.HEIGHT / 2.0;
        f_91516_ = 0.0;
        f_91517_ = 0.0;
    }

    /** The cursor in GUI coordinates. */
    public double guiX() {
        return xpos / Window.GUI_SCALE;
    }

    public double guiY() {
        return ypos / Window.GUI_SCALE;
    }

    /** The cursor moved to (x, y) in window pixels: the screen hears it (and a drag while a button is held); in game it turns the player. */
    public void onMove(double x, double y) {
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            double gx = x / Window.GUI_SCALE;
            double gy = y / Window.GUI_SCALE;
            screen.m_94757_(gx, gy);
            if (activeButton != -1) {
                screen.m_7979_(gx, gy, activeButton, (x - xpos) / Window.GUI_SCALE, (y - ypos) / Window.GUI_SCALE);
            }
        }
        if (isMouseGrabbed()) {
            f_91516_ += x - xpos;
            f_91517_ += y - ypos;
        }
        m_91523_();
        xpos = x;
        ypos = y;
    }

    /** A button went down (GLFW_PRESS) or up (GLFW_RELEASE) at the cursor. */
    public void onPress(int button, int action) {
        boolean down = action == GLFW.GLFW_PRESS;
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            double gx = guiX();
            double gy = guiY();
            if (down) {
                activeButton = button;
                screen.m_6375_(gx, gy, button);
            } else {
                activeButton = -1;
                screen.m_6348_(gx, gy, button);
            }
            return;
        }
        activeButton = down ? button : -1;
        if (down) KeyMapping.click(InputConstants.Type.MOUSE, button);
        KeyMapping.set(InputConstants.Type.MOUSE, button, down);
    }

    /** The wheel turned (positive: away from the user): the screen scrolls, or in game the hotbar selection moves. */
    public void onScroll(double delta) {
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            screen.m_6050_(guiX(), guiY(), delta);
            return;
        }
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || delta == 0) return;
        Inventory inventory = player.m_150109_();
        int step = delta > 0 ? -1 : 1;
        inventory.selected = Math.floorMod(inventory.selected + step, 9);
    }

    /** turnPlayer: turns the player by the accumulated movement times the sensitivity factor, then forgets it. */
    public void m_91523_() {
        LocalPlayer player = minecraft.f_91074_;
        if (isMouseGrabbed() && player != null) {
            double s = minecraft.f_91066_.m_231964_().m_231551_() * 0.6 + 0.2;
            double factor = s * s * s * 8.0;
            player.m_19884_(f_91516_ * factor, f_91517_ * factor);
        }
        f_91516_ = 0.0;
        f_91517_ = 0.0;
    }
}
