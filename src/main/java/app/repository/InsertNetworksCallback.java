/*
 * Receives the same list given to ModemRepository.insertNetworks once its batch transaction
 * finishes.
 */
package app.repository;

import app.wifi.model.Modem;

import java.util.List;

public interface InsertNetworksCallback {
	void onNetworksInserted(List<Modem> networks);
}
