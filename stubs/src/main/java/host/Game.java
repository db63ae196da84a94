// Host's part (stand-in for Forge's loader and the game's player): loads the mod, runs the client, and turns one line of
// player input into what the game does for it. The example (host.Example) and the tests drive the game through it.
package host;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.ScreenDump;
import net.minecraft.client.gui.screens.GenericDirtMessageScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import org.lwjgl.glfw.GLFW;

public class Game {
    private final Minecraft mc;
    private final Consumer<String> out;
    private final Map<String, ServerPlayer> others = new LinkedHashMap<>();
    private final Map<Integer, Entity> entityIds = new LinkedHashMap<>();
    private final Map<Entity, Integer> idsOfEntities = new IdentityHashMap<>();
    private int soundsShown;
    private double mouseX;
    private double mouseY;

    /** Loads the mod as FML does (game dir, mixins by the agent, @Mod class, configs, setup events) and starts the client. */
    public Game(Path gameDir, Consumer<String> out) {
        this.out = out;
        ModLoader.reset();
        FMLPaths.setup(gameDir);
        ModLoader.load(Dist.CLIENT);
        this.mc = new Minecraft(gameDir);
        mc.chatLog().setListener((text, overlay) -> out.accept((overlay ? "[action bar] " : "[chat] ") + text.getString()));
        mc.m_91152_(null);
    }

    public Minecraft minecraft() {
        return mc;
    }

    /** The player's twin on the integrated server. */
    public ServerPlayer player() {
        if (mc.f_91074_ == null) throw new IllegalStateException("not in a world");
        return mc.f_91074_.serverPlayer();
    }

    public MinecraftServer server() {
        return player().getServer();
    }

    public ServerLevel level() {
        return player().serverLevel();
    }

    /** Leaves the world (if in one) so the server saves, and forgets the mod. */
    public void close() {
        if (mc.f_91073_ != null) mc.m_91320_(new TitleScreen());
        ModLoader.reset();
    }

    /** One line of input: "/…" is a command in the world; anything else a player action (see HELP). */
    public void run(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        if (line.startsWith("/")) {
            command(player(), line, 4);
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0].toLowerCase(Locale.ROOT)) {
            case "help" -> HELP.lines().forEach(out);
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "wait" -> waitMillis(Long.parseLong(a[1]));
            case "screen" -> printScreen();
            case "hud" -> printHud();
            case "mouse" -> mouse(num(a[1]), num(a[2]));
            case "click" -> click(num(a[1]), num(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : GLFW.GLFW_MOUSE_BUTTON_LEFT);
            case "press" -> { mouse(num(a[1]), num(a[2])); mc.mouseClick(mouseX, mouseY, GLFW.GLFW_MOUSE_BUTTON_LEFT); }
            case "drag" -> mouse(num(a[1]), num(a[2]));
            case "release" -> { mouse(num(a[1]), num(a[2])); mc.mouseRelease(mouseX, mouseY, GLFW.GLFW_MOUSE_BUTTON_LEFT); }
            case "scroll" -> { mouse(num(a[1]), num(a[2])); mc.mouseScroll(mouseX, mouseY, num(a[3])); mc.renderFrame(); }
            case "key" -> key(a);
            case "hold" -> mc.keyPress(keyCode(a[1]), 0);
            case "letgo" -> mc.keyRelease(keyCode(a[1]), 0);
            case "type" -> { for (char c : line.substring(5).toCharArray()) mc.charTyped(c); mc.renderFrame(); }
            case "look" -> { mc.mouseMove(num(a[1]), num(a[2])); mc.renderFrame(); }
            case "forward", "back", "left", "right" -> walk(a[0], a.length > 1 ? Integer.parseInt(a[1]) : 10);
            case "jump" -> { mc.keyPress(GLFW.GLFW_KEY_SPACE, 0); tick(1); mc.keyRelease(GLFW.GLFW_KEY_SPACE, 0); tick(a.length > 1 ? Integer.parseInt(a[1]) : 5); }
            case "sneak" -> toggleKey(GLFW.GLFW_KEY_LEFT_SHIFT, a[1]);
            case "sprint" -> toggleKey(GLFW.GLFW_KEY_LEFT_CONTROL, a[1]);
            case "swim" -> swim(player());
            case "quit" -> quitToTitle();
            case "worlds" -> mc.m_91152_(new SelectWorldScreen(new TitleScreen()));
            case "mods" -> mc.m_91152_(new ModListScreen(mc.f_91080_ != null ? mc.f_91080_ : new TitleScreen()));
            case "config" -> openConfig();
            case "sounds" -> printSounds();
            case "join" -> join(a[1]);
            case "leave" -> leave(a[1]);
            case "as" -> actAs(a[1], line.split("\\s+", 3)[2]);
            default -> act(player(), a, line);
        }
    }

    /** The world actions, for the local player or (through "as NAME …") another one. */
    private void act(ServerPlayer p, String[] a, String line) {
        switch (a[0].toLowerCase(Locale.ROOT)) {
            case "give" -> give(p, a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
            case "slot" -> p.m_150109_().selected = Integer.parseInt(a[1]);
            case "equip" -> p.m_8061_(EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT)), new ItemStack(item(a[2])));
            case "setblock" -> p.m_9236_().m_46597_(pos(p, a, 1), block(a[4]).m_49966_());
            case "break" -> breakBlock(p, pos(p, a, 1));
            case "leftclick" -> MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, pos(p, a, 1)));
            case "use" -> useBlock(p, pos(p, a, 1));
            case "useitem" -> useItem(p);
            case "rightclick" -> MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(mc.f_91074_, InteractionHand.MAIN_HAND));
            case "eat" -> eat(p);
            case "attack" -> { for (int i = a.length > 2 ? Integer.parseInt(a[2]) : 1; i > 0; i--) attack(p, entity(a[1])); }
            case "interact" -> interact(p, entity(a[1]));
            case "hurt" -> hurt(p, Float.parseFloat(a[1]), a.length > 2 ? entity(a[2]) : null);
            case "jump" -> { p.jumping = true; tick(1); p.jumping = false; tick(a.length > 1 ? Integer.parseInt(a[1]) : 5); }
            case "swim" -> swim(p);
            case "sprint" -> p.m_6858_(a[1].equals("on"));
            case "die" -> p.m_6469_(p.m_269291_().fellOutOfWorld(), Float.MAX_VALUE);
            case "respawn" -> p.getServer().m_6846_().respawn(p);
            case "spawn" -> spawn(p, a);
            case "entities" -> listEntities(p);
            case "tp" -> p.m_264318_(p.serverLevel(), num(a[1]), num(a[2]), num(a[3]), java.util.Set.of(), p.m_146908_(), p.m_146909_());
            case "time" -> {
                if (a.length > 1) p.serverLevel().m_8615_(Long.parseLong(a[1]));
                else out.accept("day time " + p.serverLevel().m_46468_() + ", game time " + p.serverLevel().m_46467_());
            }
            case "rain" -> p.serverLevel().setWeather(a[1].equals("on"), false);
            case "state" -> printState(p);
            case "block" -> printBlock(p, pos(p, a, 1));
            default -> out.accept("Unknown input: " + line + " (try: help)");
        }
    }

    // ---- time ----

    /** N game ticks, each followed by a rendered frame, as the game renders between ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            mc.tick();
            // Exactly one frame follows each tick here, while the game renders at its own frame
            // rate, so in the game a tick can be followed by several frames or by none.
            mc.renderFrame();
        }
    }

    /** Real time passes (screens animate by the clock), then a frame is rendered. */
    public void waitMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mc.renderFrame();
    }

    // ---- client input ----

    private void mouse(double x, double y) {
        mouseX = x;
        mouseY = y;
        mc.mouseMoveTo(x, y);
    }

    public void click(double x, double y, int button) {
        mouse(x, y);
        mc.renderFrame();
        mc.mouseClick(x, y, button);
        mc.mouseRelease(x, y, button);
        mc.renderFrame();
    }

    /**
     * "key NAME" presses and lets go; "key ctrl+F" / "key shift+TAB" with modifiers. A letter or digit key also types its
     * character after the press (not with Ctrl held), as the keyboard does.
     */
    private void key(String[] a) {
        int mods = 0;
        String name = a[1];
        for (String part : a[1].split("\\+")) {
            switch (part.toLowerCase(Locale.ROOT)) {
                case "ctrl" -> mods |= GLFW.GLFW_MOD_CONTROL;
                case "shift" -> mods |= GLFW.GLFW_MOD_SHIFT;
                default -> name = part;
            }
        }
        int code = keyCode(name);
        mc.keyPress(code, mods);
        if (name.length() == 1 && (mods & GLFW.GLFW_MOD_CONTROL) == 0) {
            mc.charTyped((mods & GLFW.GLFW_MOD_SHIFT) != 0 ? name.toUpperCase(Locale.ROOT).charAt(0) : name.toLowerCase(Locale.ROOT).charAt(0));
        }
        mc.keyRelease(code, mods);
        mc.renderFrame();
    }

    /** A GLFW key by its name: A-Z, 0-9, SPACE, ESCAPE, ENTER, TAB, BACKSPACE, F3, LEFT_SHIFT… */
    public static int keyCode(String name) {
        try {
            Field f = GLFW.class.getField("GLFW_KEY_" + name.toUpperCase(Locale.ROOT));
            return f.getInt(null);
        } catch (ReflectiveOperationException e) {
            if (name.length() == 1 && Character.isDigit(name.charAt(0))) return '0' + (name.charAt(0) - '0');
            throw new IllegalArgumentException("Unknown key " + name);
        }
    }

    private void walk(String direction, int ticks) {
        int code = switch (direction) {
            case "forward" -> GLFW.GLFW_KEY_W;
            case "back" -> GLFW.GLFW_KEY_S;
            case "left" -> GLFW.GLFW_KEY_A;
            default -> GLFW.GLFW_KEY_D;
        };
        mc.keyPress(code, 0);
        tick(ticks);
        mc.keyRelease(code, 0);
        tick(1);
    }

    private void toggleKey(int code, String onOff) {
        if (onOff.equals("on")) mc.keyPress(code, 0); else mc.keyRelease(code, 0);
    }

    /** Makes a small pool of water around the player, who is then in water. */
    private void swim(ServerPlayer p) {
        BlockPos feet = p.m_20183_();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = 0; dy <= 1; dy++) p.m_9236_().m_46597_(feet.m_7918_(dx, dy, dz), Blocks.WATER.m_49966_());
            }
        }
    }

    // ---- screens ----

    private void printScreen() {
        Screen screen = mc.f_91080_;
        if (screen == null) {
            out.accept("(no screen: in game)");
            return;
        }
        out.accept("== " + screen.getClass().getSimpleName() + ": " + screen.m_96636_().getString());
        ScreenDump.dump(screen, (int) mouseX, (int) mouseY).forEach(out);
    }

    /** What the HUD drew in a frame (with no screen open). */
    private void printHud() {
        mc.renderFrame();
        if (mc.f_91080_ != null) {
            out.accept("(a screen is open: " + mc.f_91080_.getClass().getSimpleName() + ")");
            return;
        }
        out.accept("== HUD");
        for (var d : mc.lastFrame().drawn()) {
            if (d.kind() == GuiGraphics.Kind.ITEM) out.accept("item " + d.x1() + "," + d.y1() + " " + d.text());
            else if (d.text() != null && !d.text().isBlank()) out.accept("text " + d.x1() + "," + d.y1() + " \"" + d.text() + "\"");
        }
    }

    /** As the game's pause menu does: save and quit to the title screen. */
    private void quitToTitle() {
        mc.m_91320_(new GenericDirtMessageScreen(Component.m_237115_("menu.savingLevel")));
        mc.m_91152_(new TitleScreen());
    }

    /** As Forge's mod list does for the mod's "Config" button. */
    private void openConfig() {
        Screen parent = new ModListScreen(new TitleScreen());
        ModList.get().getModContainerById("challengeroulette").orElseThrow()
                .getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class)
                .ifPresent(factory -> mc.m_91152_(factory.screenFunction().apply(parent)));
    }

    private void printSounds() {
        var played = mc.m_91106_().played();
        for (int i = soundsShown; i < played.size(); i++) out.accept("[sound] " + played.get(i));
        soundsShown = played.size();
    }

    // ---- players ----

    private void command(ServerPlayer p, String line, int permission) {
        CommandSourceStack source = new CommandSourceStack(p, p.serverLevel(), permission, p.getScoreboardName(), p.getServer(), p);
        p.getServer().getCommands().performPrefixedCommand(source, line);
    }

    /** Another player joins the world; what the server tells them is printed with their name. */
    private void join(String name) {
        MinecraftServer server = server();
        ServerPlayer p = new ServerPlayer(server, server.m_129783_(), Minecraft.offlineUuid(name), name);
        p.f_8906_.setReceiver(packet -> {
            if (packet instanceof ClientboundSystemChatPacket chat) {
                out.accept("[" + name + (chat.overlay() ? " action bar] " : " chat] ") + chat.content().getString());
            }
        });
        others.put(name, p);
        server.m_6846_().placeNewPlayer(p);
    }

    private void leave(String name) {
        ServerPlayer p = others.remove(name);
        if (p != null) p.getServer().m_6846_().remove(p);
    }

    /** Another player acts: a command (as a non-operator), walking, or any world action. */
    private void actAs(String name, String action) {
        ServerPlayer p = others.get(name);
        if (p == null) throw new IllegalArgumentException("No player " + name);
        if (action.startsWith("/")) {
            command(p, action, 0);
            return;
        }
        String[] a = action.split("\\s+");
        if (a[0].equals("forward")) {
            p.zza = 1.0f;
            tick(a.length > 1 ? Integer.parseInt(a[1]) : 10);
            p.zza = 0.0f;
            return;
        }
        act(p, a, action);
    }

    private void give(ServerPlayer p, String id, int count) {
        ItemStack stack = new ItemStack(item(id), count);
        if (!p.m_150109_().add(stack) && !stack.m_41619_()) p.m_7197_(stack, false, false);
    }

    /** Breaking: Forge's LeftClickBlock and BreakEvent; unless cancelled the block goes, drops as an item, and wears the tool. */
    private void breakBlock(ServerPlayer p, BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, pos))) return;
        ServerLevel level = p.serverLevel();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || state.m_60800_(level, pos) < 0) return;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, p))) return;
        // The block goes at once, whatever its hardness or the held tool, unlike survival play in
        // the game, where breaking takes time set by the block's hardness and the tool.
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        // The drop is always the block's own item, unlike the game, which takes drops from the
        // block's loot table (stone gives cobblestone, and some blocks drop nothing without the
        // right tool).
        ItemStack drop = new ItemStack(state.m_60734_());
        if (!drop.m_41619_() && !p.m_7500_()) {
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop));
        }
        ItemStack tool = p.m_21205_();
        // The tool loses one point for every block broken here, while the game's digging tools
        // take no wear from blocks that break instantly.
        if (tool.m_41763_()) tool.m_41622_(1, p, e -> e.m_21166_(EquipmentSlot.MAINHAND));
    }

    /** Right click on a block: Forge's RightClickBlock; unless cancelled the block is used, or the held block placed on it. */
    private void useBlock(ServerPlayer p, BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos))) return;
        ServerLevel level = p.serverLevel();
        BlockEntity be = level.m_7702_(pos);
        ItemStack held = p.m_21205_();
        BlockState state = level.m_8055_(pos);
        // A furnace takes the held stack straight into a slot here, unlike the game, where a right
        // click opens the furnace screen and the player moves items by hand.
        if (be instanceof AbstractFurnaceBlockEntity furnace && !held.m_41619_()) {
            int slot = AbstractFurnaceBlockEntity.burnDuration(held) > 0 && !furnace.getItem(AbstractFurnaceBlockEntity.SLOT_INPUT).m_41619_()
                    ? AbstractFurnaceBlockEntity.SLOT_FUEL : AbstractFurnaceBlockEntity.SLOT_INPUT;
            furnace.setItem(slot, held.m_41777_());
            held.setCount(0);
        } else if (be instanceof CampfireBlockEntity campfire) {
            campfire.getCookableRecipe(held).ifPresent(r -> campfire.placeFood(held, r.getCookingTime()));
        } else if (state.m_60713_(Blocks.f_50145_)) {
            p.m_36324_().eat(new net.minecraft.world.food.FoodProperties(2, 0.1f, false));
        } else if (held.m_41720_() instanceof BlockItem blockItem) {
            // The held block always goes one above the clicked block, whereas the game places it
            // against whichever face was clicked.
            level.m_46597_(pos.m_7918_(0, 1, 0), blockItem.getBlock().m_49966_());
            if (!p.m_7500_()) held.m_41774_(1);
        } else {
            out.accept("[used] " + state.m_60734_().m_49954_().getString());
        }
    }

    /** Right click with the held item: Forge's RightClickItem; unless cancelled food starts being eaten. */
    private void useItem(ServerPlayer p) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND))) return;
        // Only eating is tried here, unlike the game, where a right click runs the held item's own
        // use.
        if (!p.startEating(p.m_21205_())) out.accept("[used] " + p.m_21205_().m_41786_().getString());
    }

    /** Eats the held food to the end (starting to eat it first, as a right click does). */
    private void eat(ServerPlayer p) {
        if (!p.m_6117_()) useItem(p);
        // Eating finishes at once here, while in the game food is eaten over ticks of holding the
        // use key (32 for most food).
        if (p.m_6117_()) p.completeUsingItem();
    }

    /** The player turns to the entity and presses the attack key (the local player), or hits it (another player). */
    private void attack(ServerPlayer p, Entity target) {
        if (mc.f_91074_ != null && p == mc.f_91074_.serverPlayer()) {
            Vec3 eye = p.m_20182_().m_82520_(0, p.getEyeHeight(), 0);
            Vec3 to = target.m_20182_().m_82520_(0, target.currentDimensions().f_20378_ / 2, 0);
            double dx = to.f_82479_ - eye.f_82479_, dy = to.f_82480_ - eye.f_82480_, dz = to.f_82481_ - eye.f_82481_;
            p.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
            p.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
            mc.f_91074_.syncWithServer();
            tick(1);
            mc.mouseClick(0, 0, GLFW.GLFW_MOUSE_BUTTON_LEFT);
            mc.mouseRelease(0, 0, GLFW.GLFW_MOUSE_BUTTON_LEFT);
            tick(1);
        } else {
            // Another player's hit always deals 1 damage here, unlike the game, where a player's
            // attack uses the attack damage attribute, enchantments and the attack cooldown.
            target.m_6469_(p.m_269291_().playerAttack(p), 1.0f);
        }
    }

    /** Right click on an entity: Forge's EntityInteract; unless cancelled it is used (trading, opening…). */
    private void interact(ServerPlayer p, Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, target))) return;
        // Unless the event is cancelled, only the entity's name is printed, while the game runs
        // the entity's own interaction, such as opening a villager's trades.
        out.accept("[used] " + target.m_5446_().getString());
    }

    /** Damage to the player: from the entity (its attack) or from nothing in particular. */
    private void hurt(ServerPlayer p, float amount, Entity by) {
        if (by instanceof LivingEntity mob) p.m_6469_(p.m_269291_().mobAttack(mob), amount);
        else p.m_6469_(p.m_269291_().m_269264_(), amount);
    }

    private void spawn(ServerPlayer p, String[] a) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation(a[1]));
        Entity e = type.m_20615_(p.m_9236_());
        if (e == null) throw new IllegalArgumentException("Cannot spawn " + a[1]);
        Vec3 at = a.length > 4 ? new Vec3(num(a[2]), num(a[3]), num(a[4])) : p.m_20182_().m_82520_(2, 0, 0);
        e.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        if (p.m_9236_().m_7967_(e)) out.accept("spawned #" + idOf(e) + " " + a[1] + " at " + e.m_20182_());
    }

    private void listEntities(ServerPlayer p) {
        for (Entity e : p.m_9236_().getAllEntities()) {
            String extra = e instanceof LivingEntity l ? " health " + l.m_21223_() + String.format(Locale.ROOT, " speed %.3f",
                    l.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_)) + (l.isInvisible() ? " invisible" : "") : "";
            out.accept("#" + idOf(e) + " " + e.m_6095_() + " '" + e.m_7755_().getString() + "' at " + e.m_20182_() + extra);
        }
        out.accept("experience dropped so far: " + p.m_9236_().getDroppedExperience());
    }

    private int idOf(Entity e) {
        return idsOfEntities.computeIfAbsent(e, k -> {
            int id = entityIds.size() + 1;
            entityIds.put(id, k);
            return id;
        });
    }

    private Entity entity(String ref) {
        Entity e = entityIds.get(Integer.parseInt(ref.replace("#", "")));
        if (e == null) throw new IllegalArgumentException("No entity " + ref + " (see: entities)");
        return e;
    }

    // ---- printing state ----

    private void printState(ServerPlayer p) {
        out.accept(String.format(Locale.ROOT, "%s at %s facing %.1f/%.1f, %s, on ground %s, motion %s, pose %s, size %.2fx%.2f eye %.2f%s",
                p.getScoreboardName(), p.m_20182_(), p.m_146908_(), p.m_146909_(), p.f_8941_.m_9290_().getName(), p.m_20096_(),
                p.m_20184_(), p.m_20089_(), p.currentDimensions().f_20377_, p.currentDimensions().f_20378_, p.getEyeHeight(),
                p.isSprinting() ? ", sprinting" : ""));
        out.accept(String.format(Locale.ROOT, "health %.1f/%.1f, food %d, saturation %.1f, exhaustion %.2f%s",
                p.m_21223_(), p.m_21233_(), p.m_36324_().getFoodLevel(), p.m_36324_().getSaturationLevel(),
                p.m_36324_().getExhaustionLevel(), p.isDead() ? ", dead" : ""));
        List<String> effects = new ArrayList<>();
        for (MobEffectInstance e : p.getActiveEffects()) effects.add(e.toString());
        out.accept("effects " + effects);
        List<String> attributes = new ArrayList<>();
        for (AttributeInstance a : p.getAttributes()) {
            attributes.add(String.format(Locale.ROOT, "%s=%.3f", a.getAttribute().getDescriptionId().replaceAll(".*\\.", ""), a.getValue()));
        }
        out.accept("attributes " + attributes);
        Inventory inv = p.m_150109_();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (!s.m_41619_()) items.add(i + ":" + s + (s.m_41763_() ? " (damage " + s.getDamageValue() + ")" : "") + (s.getEnchantments().isEmpty() ? "" : " " + s.getEnchantments()));
        }
        out.accept("inventory (slot " + inv.selected + " held) " + items);
    }

    private void printBlock(ServerPlayer p, BlockPos pos) {
        ServerLevel level = p.serverLevel();
        out.accept("block " + pos + ": " + level.m_8055_(pos));
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof AbstractFurnaceBlockEntity f) {
            out.accept("  furnace input " + f.getItem(0) + ", fuel " + f.getItem(1) + ", result " + f.getItem(2)
                    + ", progress " + f.getCookingProgress() + (f.isLit() ? ", lit" : ""));
        } else if (be instanceof CampfireBlockEntity c) {
            out.accept("  campfire " + c.getItem(0) + ", " + c.getItem(1) + ", " + c.getItem(2) + ", " + c.getItem(3)
                    + (level.m_8055_(pos).m_61143_(CampfireBlock.f_51227_) ? ", lit" : ""));
        }
    }

    // ---- parsing ----

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    /** x y z, each absolute or "~" / "~n" relative to the player's block position. */
    private static BlockPos pos(ServerPlayer p, String[] a, int from) {
        BlockPos base = p.m_20183_();
        int[] v = new int[3];
        int[] b = {base.m_123341_(), base.m_123342_(), base.m_123343_()};
        for (int i = 0; i < 3; i++) {
            String s = a[from + i];
            v[i] = s.startsWith("~") ? b[i] + (s.length() > 1 ? Integer.parseInt(s.substring(1)) : 0) : Integer.parseInt(s);
        }
        return new BlockPos(v[0], v[1], v[2]);
    }

    private static net.minecraft.world.item.Item item(String id) {
        ResourceLocation key = new ResourceLocation(id);
        if (!BuiltInRegistries.f_257033_.m_7804_(key)) throw new IllegalArgumentException("Unknown item " + id);
        return BuiltInRegistries.f_257033_.m_7745_(key);
    }

    private static Block block(String id) {
        ResourceLocation key = new ResourceLocation(id);
        if (!BuiltInRegistries.BLOCK.m_7804_(key)) throw new IllegalArgumentException("Unknown block " + id);
        return BuiltInRegistries.BLOCK.m_7745_(key);
    }

    static final String HELP = """
            /<command>                    run a command as the player (e.g. /challenge help)
            tick [N]  wait MS             let N game ticks / MS milliseconds pass
            screen  hud  sounds           print the open screen, the HUD, the sounds played since last time
            mouse X Y  click X Y          move the mouse / click at GUI coordinates (427x240)
            press X Y  drag X Y  release X Y  scroll X Y DELTA
            key NAME (key ctrl+F)  hold NAME  letgo NAME  type TEXT  look DX DY
            forward|back|left|right [TICKS]  jump [TICKS]  sneak on|off  sprint on|off  swim
            give ITEM [N]  slot N  equip head|chest|legs|feet|offhand ITEM
            setblock X Y Z BLOCK  break X Y Z  leftclick X Y Z  use X Y Z  (~ for relative)
            useitem  eat  rightclick  attack #ID [TIMES]  interact #ID  hurt AMOUNT [#ID]  die  respawn
            spawn TYPE [X Y Z]  entities  tp X Y Z  time [DAYTIME]  rain on|off  state  block X Y Z
            join NAME  leave NAME  as NAME <action or /command> (also jump, swim, sprint on|off)
            quit  worlds  mods  config    title screen, world list, mod list, the mod's config screen
            """;
}
