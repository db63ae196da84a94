// Stand-in for Minecraft 1.20.1 (not the real game): keyboard input and the clipboard: a key goes to the open screen, or in
// game to the key mappings, Esc (pause), F3 (debug screen) and the F3 combinations C and I; then Forge's InputEvent.Key.
package net.minecraft.client;

import java.util.Locale;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private String clipboard = "";
    /** An F3 combination was used while F3 was held, so releasing F3 does not toggle the debug screen. */
    private boolean handledDebugKey;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** setClipboard */
    public void m_90911_(String text) {
        clipboard = text;
    }

    public String getClipboard() {
        return clipboard;
    }

    /** A key event (action GLFW_PRESS, GLFW_REPEAT or GLFW_RELEASE), as GLFW reports it. */
    public void keyPress(int key, int scanCode, int action, int modifiers) {
        Window window = minecraft.m_91268_();
        window.setKeyDown(key, action != GLFW.GLFW_RELEASE);
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            if (action != GLFW.GLFW_RELEASE) screen.m_7933_(key, scanCode, modifiers);
        } else if (action == GLFW.GLFW_RELEASE) {
            KeyMapping.set(InputConstants.Type.KEYSYM, key, false);
            if (key == GLFW.GLFW_KEY_F3) {
                if (handledDebugKey) {
                    handledDebugKey = false;
                } else {
                    minecraft.f_91066_.f_92063_ = !minecraft.f_91066_.f_92063_;
                }
            }
        } else {
            boolean f3 = window.isKeyDown(GLFW.GLFW_KEY_F3);
            if (key == GLFW.GLFW_KEY_ESCAPE) minecraft.pauseGame(f3);
            boolean debugCombo = f3 && handleDebugKeys(key);
            handledDebugKey |= debugCombo;
            if (debugCombo) {
                KeyMapping.set(InputConstants.Type.KEYSYM, key, false);
            } else {
                KeyMapping.set(InputConstants.Type.KEYSYM, key, true);
                KeyMapping.click(InputConstants.Type.KEYSYM, key);
            }
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, scanCode, action, modifiers));
    }

    /** A typed character goes to the open screen. */
    public void charTyped(char c, int modifiers) {
        Screen screen = minecraft.f_91080_;
        if (screen != null) screen.m_5534_(c, modifiers);
    }

    /** F3+C copies a teleport command to where the player is; F3+I copies a command that recreates what is looked at. */
    private boolean handleDebugKeys(int key) {
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return false;
        if (key == GLFW.GLFW_KEY_C) {
            m_90911_(String.format(Locale.ROOT, "/execute in %s run tp @s %.2f %.2f %.2f %.2f %.2f",
                    player.m_9236_().m_46472_().m_135782_(), player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    player.m_146908_(), player.m_146909_()));
            debugFeedback("debug.copyLocation.message");
            return true;
        }
        if (key == GLFW.GLFW_KEY_I) {
            HitResult hit = minecraft.f_91077_;
            if (hit instanceof BlockHitResult block && hit.m_6662_() == HitResult.Type.BLOCK) {
                BlockPos pos = block.getBlockPos();
                m_90911_("/setblock " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " "
                        + BuiltInRegistries.BLOCK.m_7981_(player.m_9236_().m_8055_(pos).m_60734_()));
                debugFeedback("debug.inspect.client.block");
            } else if (hit instanceof EntityHitResult entityHit) {
                Entity e = entityHit.getEntity();
                m_90911_(String.format(Locale.ROOT, "/summon %s %.2f %.2f %.2f", BuiltInRegistries.ENTITY_TYPE.m_7981_(e.m_6095_()),
                        e.m_20185_(), e.m_20186_(), e.m_20189_()));
                debugFeedback("debug.inspect.client.entity");
            }
            return true;
        }
        return false;
    }

    private void debugFeedback(String key) {
        minecraft.chatLog().add(Component.m_237115_("debug.prefix").m_130946_(" ").m_7220_(Component.m_237115_(key)), false);
    }
}
