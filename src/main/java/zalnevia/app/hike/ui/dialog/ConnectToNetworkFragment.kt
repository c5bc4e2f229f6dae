/*
 * Asks for the password of a scanned Wi-Fi network and passes the network and that password to
 * WifiSupplicant.connect. newInstance stores the scan result in the fragment arguments, and
 * onCreate reads it into network. onCreateDialog then inflates the form and shows the SSID, and
 * onShow wires the buttons once they exist. Connect only goes ahead when the password has at least
 * eight characters; otherwise the dialog stays open with an error on the field.
 */
package zalnevia.app.hike.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.wifi.WifiSupplicant
import app.wifi.model.WifiScanResult
import zalnevia.app.hike.R
import java.util.HashMap

class ConnectToNetworkFragment : DialogFragment(), DialogInterface.OnShowListener {

    private var ssidView: TextView? = null
    private var passwordView: EditText? = null

    /**
     * Read from the arguments in onCreate, which runs before onCreateDialog, so the SSID can be
     * shown; stays null if no argument was set.
     */
    private var network: WifiScanResult? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Button clicks are handled by the listeners set in onShow
        val builder = AlertDialog.Builder(context!!)
            .setPositiveButton(R.string.connect) { _, _ -> }
            .setNegativeButton(R.string.cancel) { _, _ -> }

        val inflater = activity?.layoutInflater
        val layout = inflater?.inflate(R.layout.fragment_connect_to_network, null)
        ssidView = layout?.findViewById(R.id.ssid)
        passwordView = layout?.findViewById(R.id.password)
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
     * Connects only when network is non-null, but dismisses in either case.
     */
    fun savePassword(network: WifiScanResult?) {
        network?.let {
            // !! makes Kotlin read the Java helper's Companion field, not its nested class of that name
            WifiSupplicant.Companion!!.connect(network, passwordView?.text.toString())
        }
        dismiss()
    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        fun newInstance(network: WifiScanResult): ConnectToNetworkFragment {
            return ConnectToNetworkFragment().apply {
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

    override fun onShow(di: DialogInterface) {
        // The cast holds because onCreateDialog returns an AlertDialog, and getButton is called
        // here because the buttons exist only once the dialog is shown.
        val alert = dialog as AlertDialog

        val connect = alert.getButton(DialogInterface.BUTTON_POSITIVE)
        val cancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE)

        // Setting the button's click listener directly replaces the handler that would close the
        // dialog by itself, so a short password leaves it open: seven characters shows the error,
        // while eight or more connects.
        connect.setOnClickListener { _ ->
            if (passwordView?.text.toString().length < 8) {
                passwordView?.error = getString(R.string.minimum_eight_characters)
            } else {
                savePassword(network)
            }
        }

        cancel.setOnClickListener { _ ->
            dismiss()
        }
    }
}
