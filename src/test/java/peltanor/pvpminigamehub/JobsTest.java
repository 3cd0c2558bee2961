/*
 * Runs each scenario against a server that run creates on first use in a fresh JUnit temp folder,
 * loading the plugin from target/classes. edit rewrites config.yml in that folder: edits made
 * before the first run are in place when the plugin is enabled, while a later edit is only seen
 * after /pmh reload. run feeds console lines to Server.handle and returns everything printed since
 * the server started. So has, hasNot and count judge the whole history of the test, not just the
 * latest lines.
 */
package peltanor.pvpminigamehub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of shared/JOBS.md, each through the plugin as the stand-in server loads it from
 * target/classes and enables it, in a fresh server folder, driven by the server's console lines.
 */
class JobsTest {

    /**
     * JUnit makes a new test instance and a new empty folder for each test method, so no config or
     * plugin folder carries over between tests.
     */
    @TempDir
    Path folder;

    /**
     * Never cleared: each run returns all of it, so earlier output stays visible to later checks
     * in the same test.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Created lazily by run so that edit can change config.yml before the plugin starts; the
     * Server constructor also points the static Bukkit at it.
     */
    private Server server;

    private Path config() {
        // Server.load gives each plugin the folder plugins/ plus the name from its plugin.yml.
        return folder.resolve("plugins/PvPMinigameHub/config.yml");
    }

    /** Writes the bundled config.yml, or the one there, with the text replaced. */
    private void edit(String text, String replacement) throws IOException {
        // The first edit of a test starts from the built config.yml and later ones from the
        // written copy, so several edits in one test add up.
        Path source = Files.exists(config()) ? config() : Paths.get("target/classes/config.yml");
        String yaml = new String(Files.readAllBytes(source), StandardCharsets.UTF_8);
        // Fails when the text is absent, since replace would otherwise leave the file unchanged
        // and the test would check the wrong setting.
        assertTrue(yaml.contains(text), text);
        Files.createDirectories(config().getParent());
        // String.replace changes every occurrence of the text, not just the first.
        Files.write(config(), yaml.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the server on first use, and returns all it has printed after the lines. */
    private String run(String... lines) throws Exception {
        if (server == null) {
            // Autoflush is on, so each printed line is already in the buffer when toString reads
            // it.
            server = new Server(folder.toFile(), new PrintStream(printed, true, "UTF-8"));
            // Loading also enables the plugin, so even run() with no lines starts it and prints
            // its startup messages.
            server.load(new File("target/classes"));
        }
        for (String line : lines) {
            server.handle(line);
        }
        return printed.toString("UTF-8");
    }

    private static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), "missing \"" + part + "\" in:\n" + out);
        }
    }

    private static void hasNot(String out, String... parts) {
        for (String part : parts) {
            assertFalse(out.contains(part), "unexpected \"" + part + "\" in:\n" + out);
        }
    }

    private static int count(String out, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // is the number of non-overlapping occurrences. For "x killed y killed" the pieces are "x
        // ", " y " and "", giving 2, where the default limit would drop the last piece and give 1.
        return out.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void startWritesConfigAndEnables() throws Exception {
        // run() with no lines only starts the server.
        has(run(), "[PvPMinigameHub] Plugin enabled!", "[PvPMinigameHub] Config.yml created!");
        assertTrue(Files.exists(config()));
    }

    @Test
    void stopDisables() throws Exception {
        has(run("stop"), "[PvPMinigameHub] Plugin disabled!");
    }

    @Test
    void pvpOnGivesKitOnce() throws Exception {
        // Adds the online-player placeholder; with only Alice joined it should read 1.
        edit("PvP mode enabled, {PLAYER}.", "PvP mode enabled, {PLAYER}. {PLAYERSONLINE} online");
        String out = run("join Alice", "perm Alice pmh.pvp", "Alice /pvp", "die Alice", "Alice /pvp", "inv Alice");
        // Two enable messages show that the death ended PvP mode, so the second /pvp entered it
        // again.
        assertEquals(2, count(out, "[Alice] [PvPMinigameHub] PvP mode enabled, Alice."));
        has(out, "helmet: IRON_HELMET x1 \"PvP Helmet\" {PROTECTION_ENVIRONMENTAL=1} unbreakable",
                "chestplate: IRON_CHESTPLATE", "leggings: IRON_LEGGINGS", "boots: IRON_BOOTS",
                "0: DIAMOND_SWORD x1 \"PvP Sword\" lore [Kit sword] {DAMAGE_ALL=2} unbreakable");
        // Server's die action keeps the inventory, so no sword in slot 1 means the second /pvp
        // gave no second kit. "[Alice] /pvp" is what Server.dispatch sends when the command
        // returns false.
        hasNot(out, "1: DIAMOND_SWORD", "[Alice] /pvp");
        has(out, "Alice. 1 online");
    }

    @Test
    void pvpOffTakesKit() throws Exception {
        String out = run("join Alice", "perm Alice pmh.pvp", "Alice /pvp", "Alice /pvp");
        has(out, "[Alice] [PvPMinigameHub] PvP mode disabled.");
        // Runs after the toggle off, on the same server, so none of the kit items may remain.
        hasNot(run("inv Alice"), "HELMET", "SWORD", "BOOTS");
    }

    @Test
    void commandsRefuseWithoutPermissionOrFromConsole() throws Exception {
        String out = run("join Bob", "Bob /pvp", "Bob /pmh", "Bob /pmh create", "Bob /pmh reload", "/pvp", "/pmh create",
                "perm Bob pmh.admin.create", "Bob /pmh create");
        // Four refusals come from Bob's /pvp, /pmh, /pmh create and /pmh reload before he has any
        // permission. The leading newline in the console count anchors it at a line start, where
        // only console lines lack a [NAME] prefix.
        assertEquals(4, count(out, "[Bob] [PvPMinigameHub] You do not have permission."));
        assertEquals(2, count(out, "\n[PvPMinigameHub] Only players can use this command"));
        // With pmh.admin.create Bob passes the permission check and reaches the selection check,
        // as he never used select.
        has(out, "[Bob] [PvPMinigameHub] First, make a selection with the worldedit wand!");
    }

    @Test
    void pmhListsCommands() throws Exception {
        String out = run("join Alice", "perm Alice pmh.admin", "Alice /pmh", "Alice /pmh what");
        // Both a bare /pmh and an unknown subcommand print the list.
        assertEquals(2, count(out, "[Alice] PvPMinigameHub Commands:"));
        has(out, "/pmh create - create the arena");
    }

    @Test
    void createSavesArenaAndEnforcesIt() throws Exception {
        // The corners are given max first; CuboidSelection sorts them per axis, as the saved Min
        // and Max below show. Bob spawns at 0 64 0 and moves to 6 64 6, inside the box from 5 60 5
        // to 10 70 10.
        String out = run("join Alice", "perm Alice pmh.admin.create", "select Alice 10 70 10 5 60 5", "Alice /pmh create",
                "join Bob", "move Bob 6 64 6");
        has(out, "[Alice] [PvPMinigameHub] Arena setted!", "Bob is pushed (0.0, 0.0, -2.0)",
                "[Bob] [PvPMinigameHub] Use /pvp to enter the arena.");
        String yaml = new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
        // Coordinates are saved as doubles, hence 10.0.
        has(yaml, "World: world", "Max:\n      X: 10.0\n      Y: 70.0\n      Z: 10.0", "Min:\n      X: 5.0\n      Y: 60.0\n      Z: 5.0");
    }

    @Test
    void reloadReadsConfigAgain() throws Exception {
        // The server starts before the edit, so the new message can only appear through /pmh
        // reload.
        run("join Alice", "perm Alice *");
        edit("PvP mode enabled, {PLAYER}.", "Fight on, {PLAYER}!");
        has(run("Alice /pmh reload", "Alice /pvp"), "[Alice] [PvPMinigameHub] Reloading...",
                "[Alice] [PvPMinigameHub] Plugin reloaded!", "[Alice] [PvPMinigameHub] Fight on, Alice!");
    }

    @Test
    void joinEntersPvPMode() throws Exception {
        edit("EnablePvPOnJoin: false", "EnablePvPOnJoin: true");
        // The second edit builds on the file the first one wrote.
        edit("RemoveItemAfterQuitServer: true", "RemoveItemAfterQuitServer: false");
        has(run("join Alice", "inv Alice"), "[Alice] [PvPMinigameHub] PvP mode enabled, Alice.", "0: DIAMOND_SWORD");
        // The output of both runs is checked, so no line at all may say PvP mode is disabled:
        // after the rejoin and the death, /pvp must enter PvP mode again. The rejoined Alice is a
        // new Player, hence perm again.
        hasNot(run("quit Alice", "join Alice", "die Alice", "perm Alice pmh.pvp", "Alice /pvp"), "PvP mode disabled.");
    }

    @Test
    void hitsFollowPvPModeAndArena() throws Exception {
        // Only Alice and Bob enter PvP mode. The hit on a mob lands and prints nothing before it,
        // so "hit lands" follows Bob's enable message directly.
        has(run("join Alice", "join Bob", "join Carol", "perm Alice *", "perm Bob *", "Alice /pvp", "Bob /pvp",
                "hit Alice Zombie"), "Bob.\nhit lands\n");
        edit("PvPOnlyInArena: false", "PvPOnlyInArena: true");
        // With arena-only PvP on but no arena yet, the hits on Bob and the zombie land. The arena
        // -5 60 -5 to 5 70 5 holds the spawn 0 64 0, so Carol is refused for not being in PvP
        // mode. Bob is refused only after moving to 20 64 20, while his own hit on Alice still
        // lands.
        String out = run("Alice /pmh reload", "hit Alice Bob", "hit Alice Zombie", "select Alice -5 60 -5 5 70 5",
                "Alice /pmh create", "hit Alice Carol", "hit Alice Bob", "move Bob 20 64 20", "hit Alice Bob", "hit Bob Alice");
        has(out, "Plugin reloaded!\nhit lands\nhit lands\n", "[Alice] [PvPMinigameHub] Carol is not in PvP mode.\nhit cancelled\nhit lands\n",
                "[Alice] [PvPMinigameHub] Bob is not in the arena.\nhit cancelled\nhit lands\n");
    }

    @Test
    void deathsLeavePvPModeAndTellKills() throws Exception {
        String out = run("join Alice", "join Bob", "join Carol", "perm Alice pmh.pvp", "perm Bob pmh.pvp", "perm Carol pmh.pvp",
                "Alice /pvp", "Bob /pvp", "Carol /pvp", "die Bob Alice", "die Carol", "Bob /pvp");
        // The kill message goes to Alice and Carol and the server's death message is cleared;
        // Carol's death without a killer keeps the server's message.
        has(out, "[Alice] [PvPMinigameHub] Alice killed Bob.\n[Carol] [PvPMinigameHub] Alice killed Bob.\nno death message\n",
                "\nCarol died\n");
        // Two "killed" lines in all: Bob gets none, and Carol's death sends none.
        assertEquals(2, count(out, "killed"));
        // Bob's second /pvp enables again, so his death ended PvP mode.
        assertEquals(2, count(out, "[Bob] [PvPMinigameHub] PvP mode enabled, Bob."));
    }

    @Test
    void antiDropKeepsKit() throws Exception {
        // AntiDrop is true in the bundled config, so dropping the kit sword in slot 0 is
        // cancelled.
        has(run("join Alice", "perm Alice pmh.pvp", "Alice /pvp", "drop Alice 0"), "drop cancelled");
    }

    @Test
    void kitDropsWithoutAntiDrop() throws Exception {
        edit("AntiDrop: true", "AntiDrop: false");
        has(run("join Alice", "perm Alice pmh.pvp", "Alice /pvp", "drop Alice 0"), "\ndropped\n");
    }

    @Test
    void kitArmourCannotBeClicked() throws Exception {
        // The worn boots may not be clicked, while the sword in slot 0 may.
        has(run("join Alice", "perm Alice pmh.pvp", "Alice /pvp", "click Alice boots", "click Alice 0"),
                "click cancelled\nclick allowed\n");
    }

    @Test
    void arenaTellsEnterAndExit() throws Exception {
        // The box from 5 60 5 to 10 70 10 excludes the spawn 0 64 0, so the first move enters it
        // and the second leaves it.
        has(run("join Alice", "perm Alice *", "select Alice 5 60 5 10 70 10", "Alice /pmh create", "Alice /pvp",
                "move Alice 6 64 6", "move Alice 20 64 20"),
                "[Alice] [PvPMinigameHub] You entered the arena.\n[Alice] [PvPMinigameHub] You left the arena.");
    }

    @Test
    void armourOnlyInArena() throws Exception {
        edit("ArmorsOnlyOnArena: false", "ArmorsOnlyOnArena: true");
        String out = run("join Alice", "perm Alice *", "select Alice 5 60 5 10 70 10", "Alice /pmh create", "Alice /pvp",
                "inv Alice", "move Alice 6 64 6", "inv Alice", "move Alice 0 64 0", "inv Alice");
        has(out, "\n0: DIAMOND_SWORD");
        // inv runs three times, at spawn, inside and after leaving, and only the inside one shows
        // the helmet.
        assertEquals(1, count(out, "helmet: IRON_HELMET"));
        has(out, "entered the arena.\nhelmet: IRON_HELMET");
    }

    @Test
    void quitTakesSwordAndPvPMode() throws Exception {
        edit("AntiDrop: true", "AntiDrop: false");
        // Each rejoin makes a new Player with no permissions, hence perm again. With AntiDrop off,
        // Bob's drop of slot 0 goes through before he quits.
        String out = run("join Alice", "perm Alice pmh.pvp", "Alice /pvp", "quit Alice", "join Alice", "perm Alice pmh.pvp",
                "inv Alice", "Alice /pvp", "join Bob", "perm Bob pmh.pvp", "Bob /pvp", "drop Bob 0", "quit Bob", "join Bob",
                "perm Bob pmh.pvp", "Bob /pvp");
        // There is no sword in Alice's inventory after rejoining, and no /pvp turns PvP mode off,
        // so quitting ended it.
        hasNot(out, "SWORD", "PvP mode disabled.");
    }

    @Test
    void unknownEnchantmentIsLogged() throws Exception {
        // The sword's enchantment is replaced with a name the plugin is expected to reject; the
        // message comes while run() enables the plugin.
        edit("DAMAGE_ALL;2", "SHARPNESS;2");
        has(run(), "[PvPMinigameHub] Enchant SHARPNESS;2 don't exist!");
    }
}
