/*
 * Runs a ModemRepository over a ModemApi under Robolectric and checks that inserted, updated and
 * loaded modems come back with their fields. Each repository call reports through a callback, and
 * the test stores every callback in a list. await then idles the main looper until an
 * AtomicReference holds the result or ten seconds pass. load folds both listing outcomes into one
 * list, empty for onEmpty, so tests compare plain lists.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ModemApi;
import app.wifi.model.Location;
import app.wifi.model.Modem;
import app.wifi.model.Network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModemRepositoryTest {
	private final ModemRepository repository = new ModemRepository(new ModemApi());
	/** The repository holds its callbacks weakly: the test keeps them until their results arrive. */
	private final List<Object> kept = new ArrayList<>();

	/**
	 * Returns the callback unchanged after storing it, so a new callback can be wrapped inline at
	 * the call site.
	 */
	private <T> T keep(T callback) {
		kept.add(callback);
		return callback;
	}

	static Modem modem(String bssid, long time, Location location) {
		// The network name embeds the bssid, so each modem's network differs as well as its bssid,
		// date and location.
		return new Modem(bssid, new Date(time), new Network("7", "Home " + bssid, "WPA2", "secret99"), location);
	}

	/** Runs the main looper until the repository's result has arrived. */
	static <T> T await(AtomicReference<T> result) {
		long end = System.currentTimeMillis() + 10000;
		// Stops on the first non-null value. A callback that delivers null therefore makes await
		// wait the full ten seconds and return null.
		while (result.get() == null && System.currentTimeMillis() < end) {
			// Idling the main looper runs posted callbacks. yield gives other threads a turn
			// between rounds.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		return result.get();
	}

	private List<Modem> load() {
		final AtomicReference<List<Modem>> loaded = new AtomicReference<>();
		repository.loadModems(keep(new LoadModemsCallback() {
			public void onLoaded(List<Modem> modems) {
				loaded.set(modems);
			}

			public void onEmpty() {
				loaded.set(Arrays.<Modem>asList());
			}
		}));
		return await(loaded);
	}

	@Test
	public void insertedModemsComeBackNewestFirstWithTheirColumns() {
		Location location = new Location(52.5, 13.4, "Berlin", "Europe/Berlin");
		Modem older = modem("aa:01", 1000L, location);
		Modem newer = modem("aa:02", 2000L, null);
		AtomicReference<Modem> inserted = new AtomicReference<>();
		InsertModemCallback callback = keep(inserted::set);
		repository.insertModem(older, callback);
		assertEquals(older, await(inserted));
		// Cleared so the second await waits for the second insert instead of returning the first
		// result at once.
		inserted.set(null);
		repository.insertModem(newer, callback);
		await(inserted);

		// Newest first: the row dated 2000 leads the one dated 1000. The null location of the
		// newer modem stays null after the round trip.
		assertEquals(Arrays.asList(newer, older), load());
		assertNull(load().get(0).location);
	}

	@Test
	public void updateChangesTheRowAndInsertNetworksWritesAList() {
		AtomicReference<List<Modem>> written = new AtomicReference<>();
		InsertNetworksCallback insertCallback = keep(written::set);
		List<Modem> list = Arrays.asList(modem("bb:01", 10L, null), modem("bb:02", 20L, null));
		repository.insertNetworks(list, insertCallback);
		assertEquals(list, await(written));

		Modem changed = modem("bb:01", 30L, new Location(1.0, 2.0, null, null));
		AtomicReference<Modem> updated = new AtomicReference<>();
		UpdateModemCallback updateCallback = keep(updated::set);
		repository.updateModem(changed, updateCallback);
		await(updated);

		// The update changed bb:01's row in place, so it now leads with time 30 and bb:02 at 20
		// follows. No third row appears.
		assertEquals(Arrays.asList(changed, list.get(1)), load());
	}

	@Test
	public void anEmptyTableReachesOnEmpty() {
		// With no rows inserted in this test, the listing reaches onEmpty, which load maps to an
		// empty list.
		assertTrue(load().isEmpty());
	}
}
