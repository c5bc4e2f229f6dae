package app.scanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.wifi.WifiManagerHelper
import app.wifi.model.Resource
import app.wifi.model.Tagged
import app.wifi.model.WifiScanResult
import zalnevia.app.hike.BaseApplication
import zalnevia.app.hike.R

/**
 * Scans for networks and keeps the list, the scroll position and the expanded rows across the
 * scanner's recreation.
 */
class NetworkScannerViewModel : ViewModel() {

    private val networks = MutableLiveData<Resource<List<WifiScanResult>>>()
    private val dataChanged = MutableLiveData<Any>()
    private val messages = MutableLiveData<Tagged<String>>()
    private var scrollState: Parcelable? = null
    private var registered = false

    /**
     * The expanded rows, by position.
     */
    var state: HashMap<Int, Boolean>? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                postScanResults()
            } else {
                // the connection changed: the rows show connecting or connected anew
                dataChanged.value = Unit
            }
        }
    }

    fun getRefreshTrigger(): LiveData<Resource<List<WifiScanResult>>> = networks

    fun getDataChanged(): LiveData<Any> = dataChanged

    fun getMessages(): LiveData<Tagged<String>> = messages

    fun getSavedState(): Parcelable? = scrollState

    fun setSavedState(savedState: Parcelable?) {
        scrollState = savedState
    }

    fun setStateMap(map: HashMap<Int, Boolean>?) {
        state = map
    }

    fun loadNetworks() {
        registerReceivers()
    }

    /**
     * Starts a scan; its results arrive by broadcast. A scan that can't start shows the last
     * results with a message.
     */
    fun refreshNetworks() {
        registerReceivers()
        networks.value = Resource.Loading(null, 1)
        // !! makes Kotlin read the Java helper's Companion field, not its nested class of that name
        if (!WifiManagerHelper.Companion!!.startScan()) {
            messages.value = Tagged(BaseApplication.appContext.getString(R.string.scan_failed))
            postScanResults()
        }
    }

    fun unregisterReceivers() {
        if (registered) {
            BaseApplication.appContext.unregisterReceiver(receiver)
            registered = false
        }
    }

    override fun onCleared() {
        unregisterReceivers()
    }

    private fun postScanResults() {
        networks.value = Resource.Success<List<WifiScanResult>>(WifiManagerHelper.Companion!!.scanResults)
    }

    private fun registerReceivers() {
        if (!registered) {
            val filter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            BaseApplication.appContext.registerReceiver(receiver, filter)
            registered = true
        }
    }
}
