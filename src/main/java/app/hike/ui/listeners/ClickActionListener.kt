package app.hike.ui.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import zalnevia.app.hike.BaseApplication
import zalnevia.app.hike.R
import zalnevia.app.hike.ui.activity.SavedNetworkDetailsActivity

/**
 * mode 0 opens the network's location in a map, mode 1 copies its password; in both modes
 * parameter must be a SavedNetworkDetailsActivity.
 */
class ClickActionListener(
    private val mode: Int,
    private val parameter: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> (parameter as SavedNetworkDetailsActivity).run {
                // Location and SSID must be present; if either is missing this throws before any
                // intent is started.
                val latitude = modem?.location?.latitude!!
                val longitude = modem?.location?.longitude!!
                val label = modem?.network?.ssid!!
                val gmmIntentUri =
                    Uri.parse("geo:$latitude,$longitude?q=" + Uri.encode("$latitude,$longitude($label)"))
                var mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.setPackage("com.google.android.apps.maps")
                // Without the maps app installed, this falls back to the web search URL so a
                // browser can open the same coordinates.
                if (mapIntent.resolveActivity(packageManager) == null) {
                    val webUri =
                        Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
                    mapIntent = Intent(Intent.ACTION_VIEW, webUri)
                }
                startActivity(mapIntent)
            }
            1 -> (parameter as SavedNetworkDetailsActivity).run {
                val password = modem?.network?.password
                if (password != null) {
                    val clipboard =
                        BaseApplication.instance
                            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("WifiHike", password)
                    clipboard.setPrimaryClip(clip)
                }
                // The toast is shown even when the password is null and nothing was copied.
                Toast.makeText(this, getString(R.string.password_clipboard), Toast.LENGTH_SHORT)
                    .show()
            }
            else -> throw NullPointerException()
        }
    }
}
