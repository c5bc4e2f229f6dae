package app.repository;

import app.wifi.model.Modem;

public interface UpdateModemCallback {
	
	/**
	 * Receives the modem given to updateModem, even when no row matched.
	 */
	void onUpdated(Modem modem);
}
