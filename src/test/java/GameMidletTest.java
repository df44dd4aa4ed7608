/*
 * Drives GameMidlet through the headless emulator host and judges it only by the text of messages
 * and log events. A static block sends every message text and log message into one shared list,
 * which each run clears first, so the tests must run one at a time. launch writes an optional JAD,
 * starts the host and waits for a URL request; tests then look for the URL and for
 * notifyDestroyed. The last test swaps in a context that refuses platformRequest.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.io.ConnectionNotFoundException;

import org.junit.Test;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.log.Logger;

public class GameMidletTest {
	static final String REQUEST = "MIDlet requests that the device handle the following URL: ";
	/**
	 * Copy-on-write lets the stream in launch read the list while listeners append to it, without
	 * a ConcurrentModificationException.
	 */
	static final List<String> events = new CopyOnWriteArrayList<String>();
	static {
		Message.addListener((level, title, text, throwable) -> events.add(text));
		Logger.addAppender(event -> events.add(event.getMessage()));
	}

	/** Runs GameMidlet in the host as the README's start command does, with the JAD's text or none. */
	static List<String> launch(String jad) throws Exception {
		events.clear();
		String[] args = {"GameMidlet"};
		if (jad != null) {
			File file = File.createTempFile("GameMidlet", ".jad");
			file.deleteOnExit();
			Files.write(file.toPath(), jad.getBytes("UTF-8"));
			args = new String[] {"GameMidlet", "--propertiesjad", file.getPath()};
		}
		Headless.main(args);
		// Polls at most 100 times at 50 ms, about five seconds, and stops at the first event
		// starting with REQUEST; on timeout it returns what was collected, and the failing
		// assertion prints that list.
		for (int i = 0; i < 100 && events.stream().noneMatch(e -> e.startsWith(REQUEST)); i++) {
			Thread.sleep(50);
		}
		return events;
	}

	@Test
	public void opensUrlOpenBetweenStartAndEndThenExits() throws Exception {
		List<String> events = launch("URL_OPEN: http://games.example/top\n");
		assertTrue(events.toString(), events.contains(REQUEST + "http://games.example/top"));
		assertTrue(events.toString(), events.contains("notifyDestroyed"));
	}

	@Test
	public void fallsBackToPortalWhenUrlOpenIsEmptyOrAbsent() throws Exception {
		assertTrue(launch("URL_OPEN: \n").contains(REQUEST + "http://mobile-portal.example"));
		assertTrue(launch(null).contains(REQUEST + "http://mobile-portal.example"));
	}

	@Test
	public void exitsWhenTheDeviceCannotOpenTheUrl() throws Exception {
		events.clear();
		Field field = Headless.class.getDeclaredField("context");
		field.setAccessible(true);
		// Reads the private context of a fresh Headless so the proxy can forward every call except
		// platformRequest to a working host context.
		EmulatorContext host = (EmulatorContext) field.get(new Headless());
		// The host's device, except that it refuses every URL.
		Common device = new Common((EmulatorContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {EmulatorContext.class}, (proxy, method, args) -> {
					if (method.getName().equals("platformRequest")) throw new ConnectionNotFoundException();
					return method.invoke(host, args);
				}));
		device.initParams(new ArrayList<String>(Arrays.asList("GameMidlet")),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		device.initMIDlet(true);
		assertTrue(events.toString(), events.contains("notifyDestroyed"));
	}
}
