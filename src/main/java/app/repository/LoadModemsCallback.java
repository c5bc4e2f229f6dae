/*
 * Lets ModemRepository.loadModems report either a non-empty modem list through onLoaded or no rows
 * through onEmpty, never both.
 */
package app.repository;

import app.wifi.model.Modem;

import java.util.List;

public interface LoadModemsCallback {
	void onLoaded(List<Modem> modems);
	
	void onEmpty();
}
