/*
 * Confirms connecting to a scanned Wi-Fi network that needs no password and passes it to
 * WifiSupplicant.connect with an empty password. newInstance puts the scan result in the fragment
 * arguments under ARG_PARAM1, and onCreate reads it into network. onCreateDialog shows its SSID,
 * and onShow attaches the button handlers once the buttons exist. Either button ends by dismissing
 * the dialog.
 */
package zalnevia.app.hike.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.wifi.WifiSupplicant
import app.wifi.model.WifiScanResult
import zalnevia.app.hike.R
import java.util.HashMap

class ConnectToOpenNetworkFragment : DialogFragment(), DialogInterface.OnShowListener {

    private var ssidView: TextView? = null
    /**
     * Null until onCreate reads the argument; a null value leaves the SSID blank and skips the
     * connect call.
     */
    private var network: WifiScanResult? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Button clicks are handled by the listeners set in onShow
        val builder = AlertDialog.Builder(context!!)
            .setPositiveButton(R.string.connect) { _, _ -> }
            .setNegativeButton(R.string.cancel) { _, _ -> }

        val inflater = activity?.layoutInflater
        val layout = inflater?.inflate(R.layout.fragment_connect_to_open_network, null)
        ssidView = layout?.findViewById(R.id.ssid)
        network?.let {
            ssidView?.text = it.ssid
        }
        builder.setView(layout)
        val dialog = builder.create()
        dialog.setOnShowListener(this)
        return dialog
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Dismisses even when network is null, so the dialog closes after connect is pressed either
     * way.
     */
    fun saveOpenNetwork(network: WifiScanResult?) {
        network?.let {
            // There is no password field, so an empty string is passed.
            // !! makes Kotlin read the Java helper's Companion field, not its nested class of that name
            WifiSupplicant.Companion!!.connect(network, "")
        }
        dismiss()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        fun newInstance(network: WifiScanResult): ConnectToOpenNetworkFragment {
            return ConnectToOpenNetworkFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, network)
                }
            }
        }
    }

    /**
     * Emptied by clearViewCache when the view is destroyed; while the map is null that call does
     * nothing.
     */
    private var viewCache: HashMap<Any, Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            network = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onShow(di: DialogInterface) {
        // Buttons can only be fetched after the dialog is shown, so the handlers are set here
        // rather than in onCreateDialog; the cast holds because onCreateDialog returns an
        // AlertDialog.
        val alert = dialog as AlertDialog

        val connect = alert.getButton(DialogInterface.BUTTON_POSITIVE)
        val cancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE)

        connect.setOnClickListener { _ ->
            saveOpenNetwork(network)
        }

        cancel.setOnClickListener { _ ->
            dismiss()
        }
    }
}
