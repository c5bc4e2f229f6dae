/*
 * Checks value behavior of the model classes under Robolectric. It covers a WifiScanResult's
 * parcel round trip, hash and text, and field-based equality for Modem, Location, Network and
 * ReadNetworkFileEvent. It also checks the status each Resource subtype reports, and that
 * EventBusHolderImpl hands out one holder wrapping the default EventBus.
 */
package app.wifi.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import app.event.ReadNetworkFileEvent;
import app.eventbus.EventBusHolderImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

	@Test
	public void scanResultSurvivesAParcel() {
		WifiScanResult result = new WifiScanResult("Home", "aa:bb", null, "36", "[WPA2]", -55, 5180);
		Parcel parcel = Parcel.obtain();
		result.writeToParcel(parcel, 0);
		// Rewinds the parcel so createFromParcel reads from the start of what was written.
		parcel.setDataPosition(0);
		WifiScanResult read = WifiScanResult.CREATOR.createFromParcel(parcel);

		assertEquals(result, read);
		assertEquals(result.hashCode(), read.hashCode());
		// The null band prints as a single space in the text, yet it comes back null from the
		// parcel, since the read copy equals the original.
		assertEquals("[SSID: Home, BSSID: aa:bb, Band:  , Channel: 36, Security: [WPA2], Signal Strength: -55, Frequency: 5180]",
				read.toString());
	}

	@Test
	public void modelsAreEqualByTheirFields() {
		Location location = new Location(1.0, 2.0, "Park", null);
		Modem modem = new Modem("aa", new Date(5), new Network("1", "Home", "WPA2", "pw"), location);
		Modem same = new Modem("aa", new Date(5), new Network("1", "Home", "WPA2", "pw"), new Location(1.0, 2.0, "Park", null));
		assertEquals(modem, same);
		assertEquals(modem.hashCode(), same.hashCode());
		// Changing only the network's password makes the modems unequal. A Location that differs
		// only in its last field is unequal too.
		assertNotEquals(modem, new Modem("aa", new Date(5), new Network("1", "Home", "WPA2", "other"), location));
		assertNotEquals(location, new Location(1.0, 2.0, "Park", "UTC"));
		// The constructor taking the extra int gives a null location even though a location is
		// passed.
		assertNull(new Modem("aa", new Date(5), modem.network, location, 8).location);
		assertEquals("Network(networkId=1, ssid=Home, security=WPA2, password=pw)", modem.network.toString());

		ReadNetworkFileEvent event = new ReadNetworkFileEvent(new ArrayList<>(Arrays.asList(modem)));
		assertEquals(event, new ReadNetworkFileEvent(new ArrayList<>(Arrays.asList(same))));
		// Events compare their lists by content. Two events with null lists are equal, and a null
		// list differs from a non-null one.
		assertEquals(new ReadNetworkFileEvent(null), new ReadNetworkFileEvent(null));
		assertNotEquals(event, new ReadNetworkFileEvent(null));
	}

	@Test
	public void resourcesCarryTheirStatus() {
		assertEquals(Status.SUCCESS, new Resource.Success<>("data").getStatus());
		assertEquals("data", new Resource.Success<>("data").data);
		// Loading still exposes the data it was given, next to its LOADING status.
		Resource<String> loading = new Resource.Loading<>("cached", 0);
		assertEquals(Status.LOADING, loading.getStatus());
		assertEquals("cached", loading.data);
	}

	@Test
	public void everyHolderSharesTheDefaultBus() {
		// Two calls return the same holder, and its bus is EventBus.getDefault(), so anything
		// posted through either reaches the same subscribers.
		assertSame(EventBusHolderImpl.Companion.getInstance(), EventBusHolderImpl.Companion.getInstance());
		assertSame(EventBus.getDefault(), EventBusHolderImpl.Companion.getInstance().eventBus);
	}
}
