/*
 * Receives the Modem that ModemRepository.insertModem stored, on the main-thread executor.
 */
package app.repository;

import app.wifi.model.Modem;

public interface InsertModemCallback {
	void onInserted(Modem modem);
}
