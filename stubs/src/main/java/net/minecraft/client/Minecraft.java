// Stand-in for Minecraft 1.20.1 (not the real game): the client: options, keys, mouse, window, sounds, the open screen, the
// single-player world (an integrated server in this JVM, and this client's copy of its level and player), the client tick
// and the frame, driven by the host through the input, tick and render methods below.
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.ScreenDump;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModList;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    /** The name (and offline UUID) of this client's player. */
    public static final String PLAYER_NAME = "Player";

    @Nullable
    private static volatile Minecraft instance;

    /** font */
    public final Font f_91062_;
    /** options */
    public final Options f_91066_;
    /** keyboardHandler */
    public final KeyboardHandler f_91068_;
    public final MouseHandler mouseHandler;
    /** level: this client's copy of the level it plays in; null on the menus. */
    @Nullable
    public ClientLevel f_91073_;
    /** player: null on the menus. */
    @Nullable
    public LocalPlayer f_91074_;
    /** hitResult: what the crosshair is on, updated each tick. */
    @Nullable
    public HitResult f_91077_;
    /** screen: the open screen; null in game. */
    @Nullable
    public Screen f_91080_;

    private final Window window;
    private final SoundManager soundManager;
    private final LevelStorageSource levelSource;
    private final ChatLog chatLog = new ChatLog();
    private final Thread gameThread;
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    @Nullable
    private IntegratedServer singleplayerServer;
    @Nullable
    private ClientPacketListener connection;
    @Nullable
    private GuiGraphics lastFrame;
    private boolean pause;

    /**
     * Starts the client in gameDir (options.txt and saves/ live there) and makes it the instance. Every loaded mod gets
     * Forge's RegisterKeyMappingsEvent. No screen is open yet: m_91152_(null) opens the title screen.
     */
    public Minecraft(Path gameDir) {
        instance = this;
        this.gameThread = Thread.currentThread();
        Path gameDirectory = gameDir.toAbsolutePath().normalize();
        this.window = new Window();
        this.f_91066_ = new Options(this, gameDirectory);
        this.soundManager = new SoundManager(f_91066_);
        this.f_91068_ = new KeyboardHandler(this);
        this.mouseHandler = new MouseHandler(this);
        this.f_91062_ = new Font();
        this.levelSource = new LevelStorageSource(gameDirectory.resolve("saves"));
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent(f_91066_);
        ModList.get().forEachModContainer((id, container) -> container.getEventBus().post(keys));
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        Minecraft mc = instance;
        if (mc == null) throw new IllegalStateException("No Minecraft client has been created");
        return mc;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getLevelSource: the worlds in saves/. */
    public LevelStorageSource m_91392_() {
        return levelSource;
    }

    /** The chat lines and action-bar texts this client got. */
    public ChatLog chatLog() {
        return chatLog;
    }

    /** hasSingleplayerServer */
    public boolean m_91091_() {
        return singleplayerServer != null;
    }

    /** getSingleplayerServer */
    @Nullable
    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    /** What the last renderFrame drew. */
    @Nullable
    public GuiGraphics lastFrame() {
        return lastFrame;
    }

    /** stop: quits the game (Quit Game on the title screen): a world still open is left first. */
    public void stop() {
        leaveWorld();
        LOGGER.info("Stopping!");
    }

    /**
     * execute: the task is queued and runs on this thread at the start of the next tick or frame, or at the end of the
     * host's current input call (as the game runs queued work before each frame).
     */
    public void m_6937_(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    private void runTasks() {
        if (Thread.currentThread() != gameThread) return;
        while (true) {
            Runnable task;
            synchronized (tasks) {
                task = tasks.poll();
            }
            if (task == null) return;
            task.run();
        }
    }

    // ---- screens ----

    /**
     * setScreen: null with no world opens the title screen. Forge's ScreenEvent.Opening may cancel (the old screen stays)
     * or replace the new screen; then the old screen is removed, the keys are let go and the new screen is initialised.
     */
    public void m_91152_(@Nullable Screen screen) {
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        Screen old = f_91080_;
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(old, screen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            screen = event.getNewScreen();
        }
        if (old != null && screen != old) old.removed();
        f_91080_ = screen;
        if (screen != null) {
            if (old == null) mouseHandler.releaseMouse();
            KeyMapping.releaseAll();
            screen.init(this, window.m_85445_(), window.m_85446_());
        } else if (old != null) {
            mouseHandler.grabMouse();
        }
    }

    /** Esc in game: the pause menu (the pause screen pauses the game in single player, not opened to LAN). */
    public void pauseGame(boolean pauseOnly) {
        if (f_91080_ != null) return;
        boolean local = singleplayerServer != null && !singleplayerServer.m_6992_();
        m_91152_(new PauseScreen(!local || !pauseOnly));
    }

    // ---- worlds ----

    /** Creates a world in a new folder of saves/ and joins it. */
    public void createWorld(String levelName) {
        joinWorld(levelSource.findFreeFolderName(levelName), levelName);
    }

    /** Opens the world in saves/levelId and joins it. */
    public void loadWorld(String levelId) {
        joinWorld(levelId, levelId);
    }

    /**
     * Starts the integrated server (Forge's LevelEvent.Load for its level), makes this client's level and player, connects
     * the server player's connection to this client, and places the player on the server (Forge's PlayerLoggedInEvent).
     */
    private void joinWorld(String folder, String levelName) {
        leaveWorld();
        IntegratedServer server = new IntegratedServer(levelSource.m_78257_().resolve(folder), levelName, folder.hashCode());
        singleplayerServer = server;
        server.start();
        ServerPlayer serverPlayer = new ServerPlayer(server, server.m_129783_(), offlineUuid(PLAYER_NAME), PLAYER_NAME);
        connection = new ClientPacketListener(this);
        ClientLevel level = new ClientLevel(this, server.m_129783_());
        LocalPlayer player = new LocalPlayer(this, level, serverPlayer);
        f_91073_ = level;
        f_91074_ = player;
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        level.addPlayer(player);
        serverPlayer.f_8906_.setReceiver(connection::handle);
        server.m_6846_().placeNewPlayer(serverPlayer);
        player.syncWithServer();
        pick();
        m_91152_(null);
    }

    /** The UUID of a player of that name on a server that doesn't sign players in (single player, LAN). */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** A world still open is left (its level's disconnect, then clearLevel). */
    private void leaveWorld() {
        if (f_91073_ != null) {
            f_91073_.m_7462_();
            m_91320_(null);
        }
    }

    /** The connection closes: the integrated server stops when its owner (this client's player) leaves. */
    public void disconnectFromServer() {
        if (connection != null) connection.close();
        if (singleplayerServer != null && singleplayerServer.isRunning()) singleplayerServer.m_7570_(false);
    }

    /**
     * clearLevel: leaves the world showing that screen: the integrated server is halted (it saves), queued tasks dropped,
     * Forge's LevelEvent.Unload posted for the client level, level, player and server gone.
     */
    public void m_91320_(@Nullable Screen screen) {
        if (screen != null) m_91152_(screen);
        synchronized (tasks) {
            tasks.clear();
        }
        disconnectFromServer();
        if (f_91073_ != null) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(f_91073_));
        singleplayerServer = null;
        connection = null;
        f_91073_ = null;
        f_91074_ = null;
        f_91077_ = null;
        pause = false;
    }

    // ---- the client tick ----

    /**
     * One client tick: queued tasks; Forge's ClientTickEvent START; the crosshair target; the screen's tick, or in game the
     * attack/use keys; unless paused, the player's input (MovementInputUpdateEvent), then one tick of the integrated server
     * with this player's twin moving by that input; this player and level take the server's state; ClientTickEvent END.
     */
    public void tick() {
        runTasks();
        if (f_91074_ != null) f_91074_.syncWithServer();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        pick();
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        } else if (f_91074_ != null) {
            handleKeybinds();
        }
        updatePause();
        if (!pause && f_91074_ != null && f_91073_ != null) f_91074_.clientTick();
        if (f_91074_ != null) f_91074_.syncWithServer();
        if (!pause && singleplayerServer != null && singleplayerServer.isRunning()) singleplayerServer.tickServer();
        if (f_91074_ != null) f_91074_.syncWithServer();
        if (f_91073_ != null) f_91073_.copyTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void updatePause() {
        boolean was = pause;
        pause = singleplayerServer != null && f_91080_ != null && f_91080_.m_7043_() && !singleplayerServer.m_6992_();
        if (pause && !was && singleplayerServer.isRunning()) {
            LOGGER.info("Saving and pausing game...");
            singleplayerServer.saveAll();
        }
    }

    private void handleKeybinds() {
        while (f_91066_.keyAttack.m_90859_()) startAttack();
        while (f_91066_.keyUse.m_90859_()) startUseItem();
    }

    /**
     * The attack key: Forge's InteractionKeyMappingTriggered (cancelable); then an entity under the crosshair is hit by this
     * player's twin. (Mining a block is the host's world action.)
     */
    private void startAttack() {
        if (f_91077_ == null || f_91074_ == null) return;
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, f_91066_.keyAttack, InteractionHand.MAIN_HAND))) return;
        ServerPlayer attacker = f_91074_.serverPlayer();
        if (f_91077_ instanceof EntityHitResult hit && !attacker.m_5833_()) {
            hit.getEntity().m_6469_(attacker.m_269291_().playerAttack(attacker), (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
    }

    /** The use key: Forge's InteractionKeyMappingTriggered (cancelable). (What a use does is the host's world action.) */
    private void startUseItem() {
        if (f_91077_ == null || f_91074_ == null) return;
        MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, f_91066_.keyUse, InteractionHand.MAIN_HAND));
    }

    /**
     * The crosshair target: the nearest entity along the look within entity reach, else the first solid block within block
     * reach, else a miss (creative adds 3 and 0.5 to the reaches, as Forge does).
     */
    private void pick() {
        LocalPlayer player = f_91074_;
        ClientLevel level = f_91073_;
        if (player == null || level == null) {
            f_91077_ = null;
            return;
        }
        Vec3 eye = new Vec3(player.m_20185_(), player.m_20186_() + player.getEyeHeight(), player.m_20189_());
        Vec3 look = player.lookAngle();
        double blockReach = player.getAttributeValue(ForgeMod.BLOCK_REACH.get()) + (player.m_7500_() ? 0.5 : 0.0);
        double entityReach = player.getAttributeValue(ForgeMod.ENTITY_REACH.get()) + (player.m_7500_() ? 3.0 : 0.0);
        BlockHitResult blockHit = null;
        double blockDistance = Double.MAX_VALUE;
        for (double t = 0.0; t <= blockReach; t += 0.01) {
            Vec3 at = eye.add(look.multiply(t, t, t));
            BlockPos pos = BlockPos.containing(at.f_82479_, at.f_82480_, at.f_82481_);
            if (level.m_8055_(pos).m_60734_().blocksMotion()) {
                blockHit = new BlockHitResult(at, pos, false);
                blockDistance = t;
                break;
            }
        }
        Entity target = null;
        double best = Math.min(entityReach, blockDistance);
        for (Entity e : level.getAllEntities()) {
            if (e == player || e instanceof ItemEntity || !e.m_6084_() || e.m_5833_()) continue;
            double t = rayHit(eye, look, e.m_20191_());
            if (t >= 0.0 && t <= best) {
                target = e;
                best = t;
            }
        }
        if (target != null) {
            f_91077_ = new EntityHitResult(target);
        } else if (blockHit != null) {
            f_91077_ = blockHit;
        } else {
            Vec3 end = eye.add(look.multiply(blockReach, blockReach, blockReach));
            f_91077_ = new BlockHitResult(end, BlockPos.containing(end.f_82479_, end.f_82480_, end.f_82481_), true);
        }
    }

    /** Distance along the ray to the box (0 from inside), or -1 when it misses. */
    private static double rayHit(Vec3 from, Vec3 dir, AABB box) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {dir.f_82479_, dir.f_82480_, dir.f_82481_};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        double near = 0.0;
        double far = Double.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (o[i] < min[i] || o[i] > max[i]) return -1.0;
                continue;
            }
            double t1 = (min[i] - o[i]) / d[i];
            double t2 = (max[i] - o[i]) / d[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
            if (near > far) return -1.0;
        }
        return near;
    }

    // ---- the frame ----

    /**
     * One frame: queued tasks; the mouse turns the player; in a world each player is rendered (Forge's RenderPlayerEvent.Pre);
     * then the open screen (ScreenEvent.Render.Pre, render, Render.Post), or in game the HUD (RenderGuiEvent.Pre, Post).
     * What was drawn is kept as lastFrame().
     */
    public void renderFrame() {
        runTasks();
        mouseHandler.m_91523_();
        float partialTick = 0.0f;
        int mouseX = (int) mouseHandler.guiX();
        int mouseY = (int) mouseHandler.guiY();
        GuiGraphics graphics = new GuiGraphics();
        if (f_91073_ != null) {
            for (AbstractClientPlayer p : f_91073_.m_6907_()) {
                MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(p, partialTick, new PoseStack()));
            }
        }
        if (f_91080_ != null) {
            ScreenDump.drawScreen(f_91080_, graphics, mouseX, mouseY, partialTick);
        } else if (f_91073_ != null && !MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics, partialTick))) {
            // The debug screen (F3) is drawn over the HUD; here as one line.
            if (f_91066_.f_92063_) graphics.m_280056_(f_91062_, "Minecraft 1.20.1 (debug screen)", 2, 2, 0xFFFFFF, false);
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, partialTick));
        }
        lastFrame = graphics;
    }

    // ---- input from the host ----

    /** A key goes down (GLFW key code, GLFW_MOD_* bits). */
    public void keyPress(int key, int modifiers) {
        f_91068_.keyPress(key, 0, GLFW.GLFW_PRESS, modifiers);
        runTasks();
    }

    /** A key comes up. */
    public void keyRelease(int key, int modifiers) {
        f_91068_.keyPress(key, 0, GLFW.GLFW_RELEASE, modifiers);
        runTasks();
    }

    /** A typed character (to the open screen). */
    public void charTyped(char c) {
        f_91068_.charTyped(c, 0);
        runTasks();
    }

    /** The mouse moves by (dx, dy) window pixels: in game this turns the player. */
    public void mouseMove(double dx, double dy) {
        mouseHandler.onMove(mouseHandler.guiX() * Window.GUI_SCALE + dx, mouseHandler.guiY() * Window.GUI_SCALE + dy);
        runTasks();
    }

    /** The cursor moves to (x, y) in GUI coordinates; with a button held this drags. */
    public void mouseMoveTo(double x, double y) {
        mouseHandler.onMove(x * Window.GUI_SCALE, y * Window.GUI_SCALE);
        runTasks();
    }

    /** A button (GLFW_MOUSE_BUTTON_*) goes down at (x, y) in GUI coordinates (in game the cursor is captured: x, y unused). */
    public void mouseClick(double x, double y, int button) {
        moveFreeCursor(x, y);
        mouseHandler.onPress(button, GLFW.GLFW_PRESS);
        runTasks();
    }

    /** A button comes up at (x, y) in GUI coordinates. */
    public void mouseRelease(double x, double y, int button) {
        moveFreeCursor(x, y);
        mouseHandler.onPress(button, GLFW.GLFW_RELEASE);
        runTasks();
    }

    /** The wheel turns by delta (positive: up) at (x, y) in GUI coordinates. */
    public void mouseScroll(double x, double y, double delta) {
        moveFreeCursor(x, y);
        mouseHandler.onScroll(delta);
        runTasks();
    }

    private void moveFreeCursor(double x, double y) {
        if (!mouseHandler.isMouseGrabbed()) mouseHandler.onMove(x * Window.GUI_SCALE, y * Window.GUI_SCALE);
    }
}
