/*
 * Drives the plug-in end to end by feeding console lines to a Server and checking what it prints.
 * Each test types lines such as "give Alice emerald 1", "Alice /pl buy" or "Alice ride" through
 * type, which captures standard output. Before each test the saved licence file is deleted and a
 * fresh Server loads the plug-in, so tests share no licences or players. Persistence is checked by
 * stopping one Server and starting another over the same file.
 */
package me.renlero.PigLicence;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PigLicenceTest {

	/**
	 * Receives all standard output once start redirects System.out to it; type resets it so each
	 * call returns only the output of its own lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// Removed before the Server is built, so no licence from an earlier test or run gets
		// loaded.
		new File("plugins/PigLicence/licensed-players.txt").delete();
		System.setOut(new PrintStream(out, true));
		server = new Server();
	}

	/**
	 * The result includes messages sent to players, which Player prints as "[name] message".
	 */
	private String type(String... lines) throws Exception {
		out.reset();
		for (String line : lines) server.line(line);
		return out.toString();
	}

	@Test
	void licencesAreSavedOnStopAndLoadedOnStart() throws Exception {
		type("give Alice emerald 1", "Alice /pl buy");
		server.stop();
		server = new Server();
		assertTrue(type("Alice ride").contains("rider: Alice"));
	}

	@Test
	void listsCommandsWithOperatorOnesForOperatorsOnly() throws Exception {
		String bob = type("Bob /pl"), alice = type("op Alice", "Alice /pl");
		assertTrue(bob.contains("/pl buy") && !bob.contains("/pl give"));
		assertTrue(alice.contains("/pl give <player>") && alice.contains("/pl take <player>") && alice.contains("/pl version"));
	}

	@Test
	void buyTakesOneEmeraldFromTheHand() throws Exception {
		assertTrue(type("Alice /pl buy").contains("You do not have an emerald"));
		assertTrue(type("give Alice emerald 2", "Alice /pl buy").contains("You are now licensed"));
		PlayerInventory alice = server.getPlayer("Alice").getInventory();
		assertEquals(1, alice.getItemInHand().getAmount());
		// Slots 0 and 1 are both filled after the purchase: the hand keeps one emerald and slot 1
		// holds something more.
		assertEquals(2, alice.firstEmpty());
		assertTrue(type("Alice /pl buy").contains("You already bought"));
		type("give Bob emerald 1", "Bob /pl buy");
		// With a single emerald the hand empties, and it then shows a saddle.
		assertEquals(Material.SADDLE, server.getPlayer("Bob").getItemInHand().getType());
		// Thirty-six one-emerald gives fill all 36 slots, because the inventory never merges
		// stacks.
		for (int i = 0; i < 36; i++) type("give Carol emerald 1");
		assertTrue(type("Carol /pl buy").contains("You need at least"));
	}

	@Test
	void giveLicensesAnOnlinePlayerForOperatorsOnly() throws Exception {
		// A non-operator's give prints nothing at all, not even an error.
		assertEquals("", type("op Alice", "Bob /pl give Bob"));
		assertTrue(type("Alice /pl give").contains("/pl give <player>"));
		assertTrue(type("Alice /pl give Carol").contains("Carol is not online!"));
		// Lower-case bob still finds Bob, because Server looks players up by lower-cased name.
		assertTrue(type("Alice /pl give bob", "Bob ride").contains("rider: Bob"));
	}

	@Test
	void takeRemovesALicence() throws Exception {
		// Bob's own take runs before Alice, now an operator, licenses Bob for the checks below.
		type("op Alice", "Bob /pl take Alice", "Alice /pl give Bob");
		assertTrue(type("Alice /pl take").contains("/pl take <player>"));
		assertTrue(type("Alice /pl take Carol").contains("Carol is not online!"));
		assertTrue(type("Alice /pl take Bob").contains("Bob lost"));
		assertTrue(type("Alice /pl take Bob", "Bob ride").contains("Bob is not a licensed player!"));
		// Reads the whole output of the last type call, where the ride printed "pig rider: none".
		assertTrue(out.toString().contains("rider: none"));
	}

	@Test
	void versionIsNamed() throws Exception {
		assertTrue(type("Alice /pl version").contains("Pig License v1.0"));
	}

	@Test
	void onlyLicensedPlayersRidePigs() throws Exception {
		assertTrue(type("op Alice", "Alice /pl give Alice", "Alice ride").contains("rider: Alice"));
		// (?s) lets .* span lines: Bob's refusal must come before the rider line, and that line
		// must end the output.
		assertTrue(type("Bob ride").matches("(?s)\\[Bob].*You are not licensed to ride pigs!.*rider: none\\s*"));
		// Right-clicking a player rather than the pig is not cancelled, even for unlicensed Bob.
		PlayerInteractEntityEvent click = new PlayerInteractEntityEvent(server.getPlayer("Bob"), server.getPlayer("Alice"));
		server.fire(click);
		assertFalse(click.isCancelled());
	}

	@Test
	void consoleCommandsDoNothing() throws Exception {
		// The line starts with no player name, so it goes to the console sender, which would print
		// any reply through System.out::println; none is expected.
		assertEquals("", type("op Alice", "pl give Alice"));
	}
}
