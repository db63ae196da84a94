package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.player.Player;

/**
 * 個々の Modifier の振る舞いを表すインターフェース。
 */
public interface ModifierHandler {
    /**
     * Tick 毎に呼び出される処理
     * @param player 対象プレイヤー
     * @param gameTime サーバー時間
     */
    void apply(Player player, long gameTime);
}
