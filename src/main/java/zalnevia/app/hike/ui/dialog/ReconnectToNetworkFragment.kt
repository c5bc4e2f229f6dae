/*
 * Offers to reconnect to a scanned Wi-Fi network, showing its SSID and signal strength and handing
 * its SSID and BSSID to WifiSupplicant.reconnect. newInstance stores the scan result as a
 * parcelable argument, and onCreate restores it into network before onCreateDialog fills the
 * views. onShow then binds the buttons. Both buttons close the dialog, but only the connect button
 * calls reconnect, and only when network is set.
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

class ReconnectToNetworkFragment : DialogFragment(), DialogInterface.OnShowListener {

    private var ssidView: TextView? = null
    private var signalStrengthView: TextView? = null

    private var network: WifiScanResult? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Button clicks are handled by the listeners set in onShow
        val builder = AlertDialog.Builder(context!!)
            .setPositiveButton(R.string.connect) { _, _ -> }
            .setNegativeButton(R.string.cancel) { _, _ -> }
        val inflater = activity?.layoutInflater
        val layout = inflater?.inflate(R.layout.fragment_reconnect_to_network, null)
        ssidView = layout?.findViewById(R.id.ssid)
        signalStrengthView = layout?.findViewById(R.id.signalStrength)
        network?.let {
            ssidView?.text = it.ssid
            // signalStrength is shown in its plain toString form, with no units or formatting
            // added.
            signalStrengthView?.text = it.signalStrength.toString()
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
     * Takes the network as a parameter, and onShow passes the field, so a null value skips
     * reconnect but still dismisses.
     */
    fun saveCredentials(network: WifiScanResult?) {
        network?.let {
            // Only the SSID and BSSID are handed on; no password is collected here.
            // !! makes Kotlin read the Java helper's Companion field, not its nested class of that name
            WifiSupplicant.Companion!!.reconnect(network.ssid, network.bssid)
        }
        dismiss()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        /**
         * The same ARG_PARAM1 key is read back in onCreate; a fragment built without this method
         * has no argument, so network stays null and the views stay empty.
         */
        fun newInstance(network: WifiScanResult): ReconnectToNetworkFragment {
            return ReconnectToNetworkFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, network)
                }
            }
        }
    }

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

    /**
     * Runs once the dialog is shown, when getButton can return the buttons; setting their click
     * listeners directly replaces the handler that would otherwise dismiss the dialog by itself.
     */
    override fun onShow(di: DialogInterface) {
        val alert = dialog as AlertDialog


        val connect = alert.getButton(DialogInterface.BUTTON_POSITIVE)
        val cancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE)

        connect.setOnClickListener { _ ->
            saveCredentials(network)
        }

        cancel.setOnClickListener { _ ->
            dismiss()
        }
    }
}
