/*
 * Tests the SimpleMail plug-in by feeding console lines to the server stub and comparing what they
 * print. Each test builds a Server with the test's class loader, so plugin.yml and the plug-in
 * class come from the classpath. Output goes to one shared buffer. SimpleMail.bin in the working
 * directory is deleted before and after every test, so tests never share mail. Calling start again
 * after "stop" builds a fresh server over whatever the first one left on disk.
 */
package com.github.welbetro.simplemail;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives SimpleMail through the stand-in server. */
public class SimpleMailTest {
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	
	private Server server;
	
	/** Starts the server, or starts it again. */
	private void start() throws Exception {
		server = new Server(getClass().getClassLoader(), new PrintStream(printed, true));
	}
	
	/** Runs console lines and returns what they printed. */
	private String run(String... lines) throws Exception {
		// The buffer is reset first so the result holds only what these lines printed, not earlier
		// calls.
		printed.reset();
		for (String line : lines) server.dispatch(line);
		return printed.toString();
	}
	
	@Before
	@After
	public void deleteMailFile(){
		new File("SimpleMail.bin").delete();
	}
	
	@Test
	public void sendStoresSenderAndMessageUnderLowercasedName() throws Exception {
		start();
		assertEquals("Sent message to Bob.\n", run("mail send Bob hi there"));
		run("login bob");
		assertEquals("[bob] ===== Mail: bob =====\n[bob] Console: hi there\n", run("bob: mail get"));
	}
	
	@Test
	public void getShowsConsoleMailOnceThenNone() throws Exception {
		start();
		run("login ann", "ann: mail send console hello");
		// Both gets run in one call: the first prints the mail, and the second finds it already
		// cleared.
		assertEquals("===== Mail: console =====\nann: hello\nYou have no mail!\n", run("mail get", "mail get"));
	}
	
	@Test
	public void loginTellsOnlyPlayersWithMail() throws Exception {
		start();
		run("mail send Dan hi");
		assertEquals("[Dan] You have new mail.\n", run("login Dan"));
		assertEquals("", run("login eve"));
	}
	
	@Test
	public void onlinePlayerIsToldAtOnce() throws Exception {
		start();
		run("login fay");
		assertEquals("[fay] You have new mail.\nSent message to FAY.\n", run("mail send FAY hi"));
	}
	
	@Test
	public void incompleteCommandsShowUsage() throws Exception {
		start();
		String usage = "/mail send <player> <message> | /mail get\n";
		// Each of the four lines makes the executor return false, so the usage text is printed
		// once per line.
		assertEquals(usage.repeat(4), run("mail", "mail send", "mail send gus", "mail get gus"));
	}
	
	@Test
	public void mailIsKeptAcrossRestart() throws Exception {
		start();
		// stop runs onDisable before the second start loads the plug-in again.
		run("mail send hal kept", "stop");
		start();
		assertEquals("[hal] You have new mail.\n[hal] ===== Mail: hal =====\n[hal] Console: kept\n", run("login hal", "hal: mail get"));
	}
	
	@Test
	public void unreadableMailFileStartsEmpty() throws Exception {
		Files.write(Path.of("SimpleMail.bin"), "not mail".getBytes());
		start();
		assertEquals("You have no mail!\n", run("mail get"));
	}
}
