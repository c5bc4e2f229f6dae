/*
 * Listens for Wi-Fi state broadcasts and starts a new scan through the fragment's view model once
 * the state reads enabled.
 */
package app.hike.ui.scanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import zalnevia.app.hike.ui.fragment.NetworkScannerFragment

/**
 * Waits for the Wi-Fi that the scanner switched on, then scans.
 */
class NetworkScannerWifiReceiver(private val fragment: NetworkScannerFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as UNKNOWN. Every state other than enabled is ignored, so only the
        // final enabled broadcast triggers a scan.
        val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            fragment.viewModel.refreshNetworks()
        }
    }
}
