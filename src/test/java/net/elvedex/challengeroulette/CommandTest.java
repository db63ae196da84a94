/*
 * Drives the /challenge subcommands through the scripted game of GameTestBase and checks four
 * things: the chat each subcommand prints, the staged values that status shows, what reaches the
 * world's saved data, and what is synced to the client. Staging (item, modifier, race) only
 * validates and remembers a value, and leaves the world's saved challenge empty. Start saves a
 * challenge, syncs it and starts the timer, stop clears it, and wins sets the saved count. The
 * client's view is read back from the packets the server sent, through lastSync. Each test first
 * calls newWorld, because the base class empties the game directory and resets the mod's statics
 * before every test.
 */
package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.network.ChallengeSyncMessage;
import net.elvedex.challengeroulette.saveddata.TimerSavedData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;

/** The /challenge command (S1-S8). The staged values are statics of ChallengeCommand, shared by the tests of this class. */
class CommandTest extends GameTestBase {
    /**
     * One decoded sync packet, holding only the first two fields the message writes: the challenge
     * and the win count.
     */
    private record Sync(ChallengeData challenge, int wins) {
    }

    /** The last ChallengeSyncMessage the server sent to the player on the mod's channel. */
    private Sync lastSync() {
        // Encoding a throwaway message gives its discriminator as the first byte. The scan below
        // uses it to tell sync packets from other messages on the same channel without a
        // hard-coded id.
        byte index = ChallengerouletteMod.PACKET_HANDLER.encode(new ChallengeSyncMessage(ChallengeData.EMPTY, 0, -1L, -1L))[0];
        Sync last = null;
        // Every packet sent to the player is walked in order, and a later match overwrites an
        // earlier one, so the result is the most recent sync. The result is null if none was sent.
        for (Packet<?> packet : player().f_8906_.sentPackets()) {
            if (packet instanceof ClientboundCustomPayloadPacket p && p.channel().toString().equals("challengeroulette:main") && p.data()[0] == index) {
                FriendlyByteBuf buf = new FriendlyByteBuf(p.data());
                // Skips the discriminator byte. The tag and the int are then read in the order the
                // message writes them, and the two trailing longs are left unread.
                buf.readByte();
                last = new Sync(ChallengeData.fromTag(buf.m_130260_()), buf.readInt());
            }
        }
        return last;
    }

    @Test
    void helpListsElevenLinesForOperatorsOnly() {
        newWorld();
        List<String> help = say("/challenge help");
        // The heading plus ten more lines. No line may still contain an untranslated
        // command.challengeroulette key.
        assertEquals(11, help.size(), help.toString());
        assertEquals("Challenge Roulette commands:", help.get(0));
        assertTrue(help.stream().noneMatch(l -> l.contains("command.challengeroulette")), help.toString());
        assertEquals(help, say("/challenge"));
        run("join Bob");
        takeOutput();
        // Bob joined with the join line and asks for help. His output must not contain the
        // heading, so non-operators get no help list.
        run("as Bob /challenge help");
        List<String> bob = takeOutput();
        assertTrue(bob.stream().noneMatch(l -> l.contains("Challenge Roulette commands")), bob.toString());
    }

    @Test
    void itemIsCheckedBeforeItIsStaged() {
        newWorld();
        assertEquals(List.of("Target item set to minecraft:diamond."), say("/challenge item minecraft:diamond"));
        // A refused item, unknown here or blacklisted below, leaves the staged diamond in place,
        // as status then shows.
        assertEquals(List.of("Unknown item: minecraft:nope"), say("/challenge item minecraft:nope"));
        assertEquals(List.of("The item minecraft:bedrock is blacklisted."), say("/challenge item minecraft:bedrock"));
        assertTrue(say("/challenge status").get(1).startsWith("Staged - item: minecraft:diamond, "));
        // Staging writes nothing to the world, so the saved challenge stays empty.
        assertTrue(saved().isEmpty());
    }

    @Test
    void modifiersAreCheckedInOrderBeforeTheyAreStaged() {
        newWorld();
        // Arguments are checked left to right and the first bad one is reported. So nope is
        // reported even though a valid dwarf follows it, and giant passes before nope fails.
        assertEquals(List.of("Unknown modifier: nope"), say("/challenge modifier nope dwarf"));
        assertEquals(List.of("Unknown modifier: nope"), say("/challenge modifier giant nope"));
        // double_trouble appears in the bare listing checked below, yet it is refused as an
        // argument.
        assertEquals(List.of("Unknown modifier: double_trouble"), say("/challenge modifier double_trouble"));
        assertEquals(List.of("The modifiers giant and dwarf can't be combined."), say("/challenge modifier giant dwarf"));
        assertEquals(List.of("Modifiers set to half_health, no_sprinting."), say("/challenge modifier half_health no_sprinting"));
        assertTrue(say("/challenge status").get(1).contains(", modifiers: half_health, no_sprinting, "));
        // A new modifier command replaces the whole staged list rather than adding to it.
        assertEquals(List.of("Modifiers set to one_heart."), say("/challenge modifier one_heart"));

        String list = say("/challenge modifier").get(0);
        assertTrue(list.startsWith("Modifiers: no_jumping, no_sprinting, "), list);
        // Splitting on ", " makes the first piece "Modifiers: no_jumping", so 60 pieces mean 60
        // listed modifiers.
        assertEquals(60, list.split(", ").length, list);
        assertTrue(list.contains(" double_trouble,"), list);
    }

    @Test
    void raceModeIsStaged() {
        newWorld();
        // The staged values are statics shared by this class's tests, so race is set to false
        // first to give the query a known starting state.
        say("/challenge race false");
        assertEquals(List.of("Race mode is OFF."), say("/challenge race"));
        assertEquals(List.of("Race mode: ON"), say("/challenge race true"));
        assertEquals(List.of("Race mode is ON."), say("/challenge race"));
        assertTrue(say("/challenge status").get(1).endsWith(", Race"));
        assertTrue(saved().isEmpty());
    }

    @Test
    void startSavesTheChallengeSyncsItAndStartsTheTimer() {
        newWorld();
        // Thirty ticks pass before the start, so the zero read below shows that the timer counts
        // from the start, not from world creation.
        game.tick(30);
        assertEquals(List.of("Challenge started!"), say("/challenge start minecraft:diamond false half_health no_navigation"));
        ChallengeData c = saved();
        assertEquals("minecraft:diamond", String.valueOf(c.targetItem()));
        assertEquals(List.of("half_health", "no_navigation"), c.modifierIds());
        assertFalse(c.completed() || c.race());
        // 10.0f is the half_health_max_health default. The f_19610_ effect comes with the started
        // modifiers.
        assertEquals(10.0f, player().m_21233_());
        assertTrue(player().m_21023_(MobEffects.f_19610_));
        assertEquals("minecraft:diamond", String.valueOf(lastSync().challenge().targetItem()));
        assertEquals(0L, TimerSavedData.get(level()).computeElapsed(level()));
        game.tick(20);
        // 20 ticks at 50 ms each read as 1000 ms.
        assertEquals(1000L, TimerSavedData.get(level()).computeElapsed(level()));

        // A second start while one is running is refused, and the saved item stays diamond.
        assertEquals(List.of("A challenge is already running. Stop it first with /challenge stop."),
                say("/challenge start minecraft:stone false"));
        assertEquals("minecraft:diamond", String.valueOf(saved().targetItem()));
    }

    @Test
    void refusedStartReportsModifiersBeforeTheItemAndChangesNothing() {
        newWorld();
        // Modifiers are validated before the item, so the unknown item minecraft:nope is only
        // reported in the fourth case, where giant is valid. The incompatible pair is also caught
        // before the item.
        assertEquals(List.of("Unknown modifier: nope"), say("/challenge start minecraft:nope false nope"));
        assertEquals(List.of("Unknown modifier: nope"), say("/challenge start minecraft:nope false giant nope"));
        assertEquals(List.of("The modifiers speed_up and slow_down can't be combined."),
                say("/challenge start minecraft:nope false speed_up slow_down"));
        assertEquals(List.of("Unknown item: minecraft:nope"), say("/challenge start minecraft:nope false giant"));
        // The race flag is true here, but the start is refused, so the game type stays SURVIVAL. A
        // race that did start would turn the player into a spectator.
        assertEquals(List.of("The item minecraft:bedrock is blacklisted."), say("/challenge start minecraft:bedrock true giant"));
        assertTrue(saved().isEmpty());
        assertEquals(GameType.SURVIVAL, player().f_8941_.m_9290_());
    }

    @Test
    void stopClearsARunningChallenge() {
        newWorld();
        // Stop on a world with no challenge, then after a stop, both report that nothing is
        // running.
        assertEquals(List.of("No challenge is running."), say("/challenge stop"));
        run("/challenge start minecraft:diamond false");
        assertEquals(List.of("Challenge stopped."), say("/challenge stop"));
        assertTrue(saved().isEmpty());
        // The sync sent by stop carries an empty challenge.
        assertTrue(lastSync().challenge().isEmpty());
        assertEquals(List.of("No challenge is running."), say("/challenge stop"));
    }

    @Test
    void statusShowsTheSavedChallengeAndTheStagedValues() {
        newWorld();
        // The staged values and the saved challenge are reported on separate lines. With nothing
        // saved, the first line says so.
        run("/challenge item minecraft:apple", "/challenge modifier giant", "/challenge race false");
        assertEquals(List.of("No challenge in this world.", "Staged - item: minecraft:apple, modifiers: giant, Solo"),
                say("/challenge status"));
        // Start uses its own arguments, not the staged apple and giant.
        run("/challenge start minecraft:diamond true half_health no_sprinting");
        assertEquals("Challenge - item: minecraft:diamond, modifiers: half_health, no_sprinting, Active, Race",
                say("/challenge status").get(0));
    }

    @Test
    void winsAreSetAndShown() {
        newWorld();
        assertEquals(List.of("Wins: 0"), say("/challenge wins"));
        assertEquals(List.of("Win count set to 3."), say("/challenge wins 3"));
        assertEquals(List.of("Wins: 3"), say("/challenge wins"));
        assertEquals(3, ChallengeSavedData.get(level()).getWinCount());
        // The win count is stored in the saved data and also synced to the client.
        assertEquals(3, lastSync().wins());
    }
}
