#!/usr/bin/env bash
# Starts the example (stubs/src/main/java/host/Example.java) with the mod, the stand-in and the Mixin agent; the player's
# input comes from standard input. The game directory is GAME_DIR (default ./run); the game runs in it, as Minecraft does.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
game_dir="$(mkdir -p "${GAME_DIR:-run}" && cd "${GAME_DIR:-run}" && pwd)"
(cd "$root" && mvn -q -B -DskipTests package) >&2
cd "$game_dir"
exec java -javaagent:"$root/target/challengeroulette-1.0.0-agent.jar" \
    -cp "$root/target/classes:$(cat "$root/target/classpath.txt")" host.Example --gameDir "$game_dir"
