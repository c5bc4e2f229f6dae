/*
 * Shows nearby Wi-Fi networks supplied by a view model, refreshing them on resume or swipe, and
 * opens a details screen or one of three connect dialogs when a network is tapped. onCreateView
 * binds the views, asks the view model to load, and attaches three LiveData observers; the
 * refresh-trigger observer switches between the scanning snackbar, the list and the empty label.
 * isRestored, set when the view is recreated, makes the next refreshWifiState skip once.
 * onSaveInstanceState stores scroll position and expanded rows in the view model, and the next
 * successful result reapplies them. A Wi-Fi state receiver is registered only while Wi-Fi is off
 * and is unregistered in onPause.
 */
package zalnevia.app.hike.ui.fragment

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar

import zalnevia.app.hike.ui.activity.Navigation

import app.callback.Callback
import app.hike.ui.adapter.WifiScanAdapter
import app.hike.ui.scanner.NetworkScannerRefreshListener
import app.hike.ui.scanner.NetworkScannerWifiReceiver
import app.wifi.NetworkStatus
import app.wifi.WifiInfoHelper
import app.wifi.WifiConfigHelper
import app.wifi.WifiManagerHelper
import app.scanner.NetworkScannerViewModel
import app.wifi.model.Resource
import app.wifi.model.Status
import app.wifi.model.Tagged
import app.wifi.model.WifiScanResult

import zalnevia.app.hike.R
import zalnevia.app.hike.ui.activity.ConnectionDetailsActivity
import zalnevia.app.hike.ui.dialog.ConnectToNetworkFragment
import zalnevia.app.hike.ui.dialog.ConnectToOpenNetworkFragment
import zalnevia.app.hike.ui.dialog.ReconnectToNetworkFragment

import java.util.ArrayList
import java.util.HashMap

class NetworkScannerFragment : Fragment() {

    private var mainLayout: CoordinatorLayout? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var networkList: RecyclerView? = null
    private var emptyLabel: TextView? = null
    private var snackbar: Snackbar? = null
    private var loadingView: View? = null
    private var rootView: View? = null
    private var adapter: WifiScanAdapter? = null
    /**
     * True when onCreateView got a saved bundle; the next refreshWifiState clears it instead of
     * refreshing.
     */
    private var isRestored = false
    /**
     * Set only when a refresh found Wi-Fi off; kept so onPause can unregister it.
     */
    private var wifiReceiver: BroadcastReceiver? = null

    val viewModel: NetworkScannerViewModel by viewModels()

    /**
     * Checks run in order: the currently connected network opens details even if it is also
     * configured, and a configured network gets the reconnect dialog before its security is
     * checked. A network with the current SSID while disconnected falls through to the configured
     * check.
     */
    private val networkClickListener = Callback { scanResult ->
        val network = scanResult as WifiScanResult
        when {
            // !! makes Kotlin read the Java helper's Companion field, not its nested class of that name
            network.ssid == WifiInfoHelper.Companion!!.ssid && NetworkStatus.Companion!!.isNetworkConnected() ->
                openConnectionDetails(network)
            WifiConfigHelper.Companion!!.isConfigured(network.ssid, network.bssid) -> showReconnectDialog(network)
            WifiConfigHelper.Companion!!.isEssSecurity(network.security) -> showOpenNetworkDialog(network)
            else -> showConnectDialog(network)
        }
    }

    private val networksObserver = Observer<Resource<List<WifiScanResult>>> { resource ->
        when(resource.status){
            Status.SUCCESS -> {
                hideLoading()
                // A SUCCESS resource must carry non-null data, or this throws.
                if (resource.data!!.isNotEmpty()) {
                    // The cast requires the list to be an ArrayList at runtime.
                    updateRecycler(resource.data as ArrayList<WifiScanResult>)
                    // Scroll state is applied after the adapter holds the new items, so the
                    // restored position exists in the list.
                    viewModel.getSavedState()?.let { state ->
                        networkList?.layoutManager?.onRestoreInstanceState(state)
                    }
                } else {
                    showNoNetwork()
                }
            }
            // Errors only stop the loading indicators; whatever list or label was showing stays.
            Status.ERROR -> {
                hideLoading()
            }
            Status.LOADING -> {
                snackbar?.show()
            }
        }
    }

    private val dataChangedObserver = Observer<Any> {
        // If the fragment is detached, activity is null and no notification happens.
        activity?.runOnUiThread {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The flag marks a message as consumed: the first delivery sets it and shows the toast, and
     * redelivery to a new observer after view recreation shows nothing.
     */
    private val messageObserver = Observer<Tagged<String>> {
        when(it.flag){
            false -> {
                it.flag = true
                it.value
            }
            else -> null
        }?.let { message ->
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    private fun hideLoading(){
        snackbar?.dismiss()
        loadingView?.visibility = View.GONE
    }

    private fun updateRecycler(networks: ArrayList<WifiScanResult>){
        networkList?.visibility = View.VISIBLE
        emptyLabel?.visibility = View.GONE
        adapter?.run {
            // The view model's map is copied, so the adapter's edits stay local until
            // onSaveInstanceState writes them back; no saved map means every row starts collapsed.
            val expandedItems = viewModel.state?.let { HashMap(it) } ?: HashMap()
            list = networks
            expandedStates = expandedItems
            notifyDataSetChanged()
        }
    }

    private fun showNoNetwork(){
        networkList?.visibility = View.GONE
        emptyLabel?.visibility = View.VISIBLE
    }

    // Skips one refresh after the view was recreated from a saved state;
    // otherwise refreshes the list, or enables Wi-Fi and waits for it first.
    fun refreshWifiState(){
        if (isRestored){
            isRestored = false
        }else {
            if (WifiManagerHelper.Companion!!.isWifiEnabled()) {
                viewModel.refreshNetworks()
            } else {
                // A new receiver is created on each call that finds Wi-Fi off, and it is
                // registered before Wi-Fi is enabled so the state change is not missed.
                wifiReceiver = NetworkScannerWifiReceiver(this)
                val filter = IntentFilter()
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                context?.registerReceiver(wifiReceiver, filter)
                WifiManagerHelper.Companion!!.setWifiEnabled(true)
            }
        }
    }

    private fun openConnectionDetails(scanResult: WifiScanResult) {
        val data = Bundle()
        data.putParcelable("network", scanResult)
        activity?.also { Navigation.startActivity(
            it,
            ConnectionDetailsActivity::class.java,
            data
        ) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(
            R.layout.fragment_network_scan_list,
            container,
            false
        )

        rootView = layout
        // Any non-null bundle counts, so the first onResume after recreation does not rescan.
        isRestored = savedInstanceState != null

        mainLayout = rootView?.findViewById(R.id.vMain)
        swipeRefreshLayout = rootView?.findViewById(R.id.swipeRefresh)
        networkList = rootView?.findViewById(R.id.rviNetworkScanList)
        emptyLabel = rootView?.findViewById(R.id.labelListEmpty)
        // Requires the layout to contain vMain. The indefinite duration keeps the snackbar up
        // until hideLoading dismisses it.
        snackbar = Snackbar.make(mainLayout!!, getString(R.string.scanning_ellipsis), Snackbar.LENGTH_INDEFINITE)
        loadingView = rootView?.findViewById(R.id.loading)

        // Loading starts before the observers attach; results reach the UI once the observers
        // below subscribe.
        viewModel.loadNetworks()

        networkList?.layoutManager = LinearLayoutManager(context)
        networkList?.addItemDecoration(
            DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL
            )
        )
        // The adapter starts empty and is filled by updateRecycler.
        adapter = WifiScanAdapter(ArrayList(), networkClickListener)
        networkList?.adapter = adapter
        swipeRefreshLayout?.setOnRefreshListener(NetworkScannerRefreshListener(this))

        viewModel.run {
            // Observers are tied to the view lifecycle. Because the instance is retained, using
            // the fragment as owner would stack a duplicate observer on each view recreation.
            getRefreshTrigger()?.observe(viewLifecycleOwner, networksObserver)
            getDataChanged()?.observe(viewLifecycleOwner, dataChangedObserver)
            getMessages()?.observe(viewLifecycleOwner, messageObserver)
        }

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance and its fields survive configuration changes, and only the views
        // are rebuilt in onCreateView.
        retainInstance = true
    }

    override fun onResume() {
        super.onResume()
        refreshWifiState()
    }

    override fun onPause() {
        super.onPause()
        viewModel.unregisterReceivers()
        // wifiReceiver is not cleared after unregistering, so a later pause may unregister it
        // again; unregisterReceiver then throws, and the exception is swallowed here.
        try {
            wifiReceiver?.also { context?.unregisterReceiver(it) }
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun showConnectDialog(network: WifiScanResult) {
        val dialog = ConnectToNetworkFragment.newInstance(network)
        // Throws if the fragment is no longer attached to an activity.
        dialog.show(activity?.supportFragmentManager!!, "")
    }

    private fun showOpenNetworkDialog(network: WifiScanResult) {
        val dialog = ConnectToOpenNetworkFragment.newInstance(network)
        dialog.show(activity?.supportFragmentManager!!, "")
    }

    private fun showReconnectDialog(network: WifiScanResult) {
        val dialog = ReconnectToNetworkFragment.newInstance(network)
        dialog.show(activity?.supportFragmentManager!!, "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State goes into the view model rather than outState and is reapplied by networksObserver
        // and updateRecycler.
        viewModel.setSavedState(networkList?.layoutManager?.onSaveInstanceState())
        viewModel.setStateMap(adapter?.expandedStates)
    }

    companion object {
        fun newInstance() = NetworkScannerFragment()
    }

}
