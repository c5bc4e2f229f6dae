package app.hike.ui.scanner

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import zalnevia.app.hike.R
import zalnevia.app.hike.ui.fragment.NetworkScannerFragment

/**
 * Swipe to refresh scans again; the scanning snackbar shows the progress from there.
 */
class NetworkScannerRefreshListener(private val fragment: NetworkScannerFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refreshWifiState()
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
    }
}
