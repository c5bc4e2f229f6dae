/*
 * Checks that FileAccessService, handling a READ intent, turns each line of networks.txt into a
 * Modem. It posts the resulting list in a ReadNetworkFileEvent on the holder's EventBus. The test
 * object subscribes before each test and unsubscribes after, and its handler keeps the last event.
 * Because onHandleIntent runs on the test thread and the subscriber uses the default posting mode,
 * the event is stored before read returns.
 */
package zalnevia.app.hike.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;


import app.event.ReadNetworkFileEvent;
import app.eventbus.EventBusHolderImpl;
import app.wifi.model.Modem;
import app.wifi.model.Network;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAccessServiceTest {
	private final EventBus eventBus = EventBusHolderImpl.Companion.getInstance().eventBus;
	private ReadNetworkFileEvent event;

	@Subscribe
	public void onEvent(ReadNetworkFileEvent event) {
		this.event = event;
	}

	@Before
	public void subscribe() {
		eventBus.register(this);
	}

	@After
	public void unsubscribe() {
		eventBus.unregister(this);
	}

	private void read() {
		FileAccessService service = Robolectric.buildIntentService(FileAccessService.class).create().get();
		// Calls onHandleIntent directly instead of starting the service, so the file is read and
		// the event posted within this call.
		service.onHandleIntent(new Intent("READ"));
	}

	private static Date date(int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		// clear zeroes the seconds and milliseconds, so these dates match ones built from hour and
		// minute alone.
		calendar.clear();
		calendar.set(year, month, day, hour, minute);
		return calendar.getTime();
	}

	static void writeNetworksFile(Context context) throws Exception {
		try (OutputStream out = context.openFileOutput("networks.txt", Context.MODE_PRIVATE)) {
			// Two JSON records, one per line, with every field as a string and the month as a
			// short English name. The second record has ESS security and an empty password.
			out.write(("{\"networkId\":\"3\",\"ssid\":\"Home\",\"bssid\":\"aa:01\",\"security\":\"WPA2\",\"password\":\"secret99\","
					+ "\"hour\":\"9\",\"minute\":\"5\",\"day\":\"15\",\"month\":\"Mar\",\"year\":\"2019\"}\n"
					+ "{\"networkId\":\"4\",\"ssid\":\"Cafe\",\"bssid\":\"aa:02\",\"security\":\"ESS\",\"password\":\"\","
					+ "\"hour\":\"23\",\"minute\":\"59\",\"day\":\"1\",\"month\":\"Dec\",\"year\":\"2020\"}\n")
					.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void eachLineBecomesAModemDatedFromItsParts() throws Exception {
		writeNetworksFile(RuntimeEnvironment.getApplication());
		read();

		// Hour, minute, day, month name and year combine into the modem's date, and the location
		// stays null. Mar maps to Calendar.MARCH, which is 2 because Calendar months count from 0.
		assertEquals(Arrays.asList(
				new Modem("aa:01", date(2019, Calendar.MARCH, 15, 9, 5), new Network("3", "Home", "WPA2", "secret99"), null),
				new Modem("aa:02", date(2020, Calendar.DECEMBER, 1, 23, 59), new Network("4", "Cafe", "ESS", ""), null)),
				event.networkList);
	}

	@Test
	public void aMissingFilePostsNull() {
		read();
		// With no file written, an event is still posted, and it carries a null list rather than
		// an empty one.
		assertNull(event.networkList);
	}
}
