// Host's part: the example that starts the program. It does what Forge and the game do for a player: loads the mod,
// opens the title screen, and reads the player's input from standard input, one line at a time, until its end.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class Example {
    public static void main(String[] args) throws Exception {
        // Log lines go to standard output, as they happen, beside the game's output.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        Path gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ".").toAbsolutePath().normalize();
        Game game = new Game(gameDir, System.out::println);
        System.out.println("Game directory " + gameDir + ". Type 'help' for the input lines.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank() && !line.startsWith("#")) System.out.println("> " + line);
            try {
                game.run(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
        game.close();
    }

    private Example() {
    }
}
