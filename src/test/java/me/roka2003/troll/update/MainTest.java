/*
 * Checks the /troll command, its listeners, its chat hook and StringUtils against ConsoleServer.
 * Before each test a fresh server sends all console output into printed and joins admin as op and
 * bob as a plain player. Commands go through troll(), which clears admin's inbox first so each
 * call returns only that command's replies. Expected numbers rest on ConsoleServer's fixed spawn
 * point (x=100.5, pitch 0) and its starting food level of 20.
 */
package me.roka2003.troll.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

import me.roka2003.troll.update.utils.StringUtils;
import stubs.server.ConsoleServer;
import stubs.server.ConsoleServer.OnlinePlayer;

// Each job goes through the stand-in server, which loads the plug-in from the build output by its plugin.yml.
public class MainTest {
	/**
	 * ConsoleServer sends this usage from plugin.yml whenever onCommand returns false, so a reply
	 * ending with it shows the command returned false there.
	 */
	static final String USAGE = "/troll <lagg|drop|kick|freez|hunger|fel|fire|break|creeper> <Játékos> [Mennyiség]";
	/**
	 * Read back as UTF-8 so the accented text in the banner compares intact.
	 */
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	ConsoleServer server;
	OnlinePlayer admin, bob;

	@Before
	public void start() throws Exception {
		// Each new server also puts itself into Bukkit, so the plug-in always sees this test's
		// server.
		server = new ConsoleServer(new PrintStream(printed, true, "UTF-8"));
		// Reads plugin.yml and the main class from the compiled classes, so the project must be
		// built before the tests run; onEnable prints its banner here.
		server.load(new File("target/classes"));
		// The op word makes admin's hasPermission true; bob, joined without it, is refused.
		server.run("join admin op");
		server.run("join bob");
		admin = server.getPlayer("admin");
		bob = server.getPlayer("bob");
	}

	/**
	 * Returns admin's live list, not a copy, so the next call clears it; read each result before
	 * calling again.
	 */
	List<String> troll(String args) {
		admin.messages.clear();
		server.run("admin: /troll " + args);
		return admin.messages;
	}

	@Test
	public void enablePrintsFiveLines() throws Exception {
		assertTrue(printed.toString("UTF-8").startsWith("OxidMC_Troll plugin sikeresen betöltöt!\nPlugint készítette: PluginAuthor\n"
				+ "verzió: 2.6!\nTámogass paypalon keresztül e-mail: author@mail.example\nHibát találsz írj itt: support.example/troll\n"));
	}

	@Test
	public void helpForWrongArgumentsAndRefusalWithoutPermission() {
		List<String> help = troll("");
		// No arguments yield the 14-line help; an unknown subcommand or lagg with an extra number
		// yields the same.
		assertEquals(14, help.size());
		assertEquals("§b/troll lagg <Játékos> ", help.get(4));
		assertEquals(14, troll("nope bob").size());
		assertEquals(14, troll("lagg bob 3").size());
		server.run("bob: /troll lagg admin");
		assertEquals(Arrays.asList("§cNincs jogod ehhez!", USAGE), bob.messages);
		// Admin is still at the spawn x of 100.5, so the refused lagg moved nobody.
		assertEquals(100.5, admin.getLocation().getX(), 0);
	}

	@Test
	public void laggMovesTwoBlocksTowardNegativeX() {
		assertEquals(Arrays.asList("§bbob §6Laggoltatva!"), troll("lagg bob"));
		// Spawn x 100.5 minus two blocks gives 98.5.
		assertEquals(98.5, bob.getLocation().getX(), 0);
	}

	@Test
	public void dropThrowsTheHeldStackOrRefusesAnEmptyHand() {
		server.run("hold bob DIAMOND 3");
		// This equal stack must remain, so the plug-in has to empty the hand itself;
		// ConsoleServer's remove would delete every equal stack.
		bob.otherSlots.add(new ItemStack(Material.DIAMOND, 3));
		troll("drop bob");
		assertEquals(1, bob.otherSlots.size());
		assertEquals("3 DIAMOND at x=100.5 y=64.0 z=100.5 pitch=0.0", server.entities.get(0).toString());
		assertEquals(Material.AIR, bob.getItemInHand().getType());
		// A second drop with an empty hand only refuses, so the entity count below stays 1.
		assertEquals(Arrays.asList("§bNincs semmi bob kezében!", USAGE), troll("drop bob"));
		assertEquals(1, server.entities.size());
	}

	@Test
	public void kickTakesThePlayerOff() throws Exception {
		troll("kick bob");
		assertNull(server.getPlayer("bob"));
		assertTrue(printed.toString("UTF-8").contains("bob kicked: Lost connection : Internal Exception"));
	}

	@Test
	public void freezCancelsMovesForTwoSeconds() throws Exception {
		troll("freez bob");
		assertTrue(server.fire(new PlayerMoveEvent(bob)).isCancelled());
		assertFalse(server.fire(new PlayerMoveEvent(admin)).isCancelled());
		// Sleeps past the two seconds, so this test takes at least that long.
		Thread.sleep(2000);
		assertFalse(server.fire(new PlayerMoveEvent(bob)).isCancelled());
	}

	@Test
	public void hungerTakesTwoFoodUntilTheBarIsEmpty() {
		troll("hunger bob");
		assertEquals(18, bob.getFoodLevel());
		bob.setFoodLevel(0);
		// At 0 the command refuses and leaves the level at 0.
		assertEquals(Arrays.asList("§6Nincs több Kajacsíkja bob nek/nak!", USAGE), troll("hunger bob"));
		assertEquals(0, bob.getFoodLevel());
	}

	@Test
	public void felTurnsTheViewUpAndTakesFood() {
		troll("fel bob");
		// A pitch of -90 means looking straight up.
		assertEquals(-90, bob.getLocation().getPitch(), 0);
		assertEquals(18, bob.getFoodLevel());
	}

	@Test
	public void fireBurnsFor160Ticks() {
		troll("fire bob");
		assertEquals(160, bob.fireTicks);
	}

	@Test
	public void breakBansBreakingAndPlacingUntilTheSecondBreak() {
		troll("break bob");
		assertTrue(server.fire(new BlockBreakEvent(bob)).isCancelled());
		assertTrue(server.fire(new BlockPlaceEvent(bob)).isCancelled());
		assertFalse(server.fire(new BlockBreakEvent(admin)).isCancelled());
		// The second break lifts the ban and also answers with the usage line.
		assertEquals(Arrays.asList("§bbob §6Mostantól §aTud §6rombolni!", USAGE), troll("break bob"));
		assertFalse(server.fire(new BlockBreakEvent(bob)).isCancelled());
		assertFalse(server.fire(new BlockPlaceEvent(bob)).isCancelled());
	}

	@Test
	public void creeperSpawnsOneOrCount() {
		troll("creeper bob");
		assertEquals(1, server.entities.size());
		// One creeper plus three gives four, so index 3 is the last one spawned.
		assertEquals(Arrays.asList("§c3 §6Creeper leidézve §bbob §6-hez/hoz"), troll("creeper bob 3"));
		assertEquals("CREEPER at x=100.5 y=64.0 z=100.5 pitch=0.0", server.entities.get(3).toString());
		// The console sender always has permission, so two more creepers make six.
		server.run("/troll creeper bob 2");
		assertEquals(6, server.entities.size());
	}

	@Test
	public void hiddenChatAnswersOnlyItsSenderAndOtherChatPasses() throws Exception {
		server.run("bob: %trolldev");
		server.run("bob: hello");
		// Only the %trolldev reply arrives, and the chat check below shows that line was
		// cancelled.
		assertEquals(Arrays.asList("§6A §aTrollTrollPlus§6 Plugint §bTrollDev §6Készítette!"), bob.messages);
		assertTrue(admin.messages.isEmpty());
		String text = printed.toString("UTF-8");
		assertFalse(text.contains("<bob> %trolldev"));
		assertTrue(text.contains("<bob> hello"));
	}

	@Test
	public void unknownTargetIsRefused() {
		for (String word : new String[] {"lagg", "drop", "kick", "freez", "hunger", "fel", "fire", "break", "creeper"}) {
			assertEquals(Arrays.asList("§bNincs ilyen játékos! ", USAGE), troll(word + " nobody"));
		}
		// With a count, creeper words the refusal differently; no call spawned anything.
		assertEquals(Arrays.asList("§bNincs ilyen felhasználó! ", USAGE), troll("creeper nobody 2"));
		assertTrue(server.entities.isEmpty());
	}

	@Test
	public void stringUtilsPrefixesMessages() throws Exception {
		PrintStream standard = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true, "UTF-8"));
		try {
			StringUtils.information("szia");
		} finally {
			// Restored in finally so later output reaches the real console even if the call
			// throws.
			System.setOut(standard);
		}
		// println ends the line with the platform separator.
		assertEquals("[Troll]: szia" + System.lineSeparator(), captured.toString("UTF-8"));
		StringUtils.sendPlayerMessage(bob, "szia");
		assertEquals("§7[§5§lTroll§7]: szia", bob.messages.get(0));
		assertEquals("§7[§5§lTroll-CsapatChat§7]: §a", StringUtils.PrefixTeamChat);
	}
}
