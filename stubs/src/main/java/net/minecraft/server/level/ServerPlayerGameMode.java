// Stand-in for Minecraft 1.20.1 (not the real game): a player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public GameType m_9290_() {
        return gameModeForPlayer;
    }

    public void changeGameModeForPlayer(GameType type) {
        this.gameModeForPlayer = type;
    }
}
