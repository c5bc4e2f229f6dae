/*
 * On click, switches MainActivity to the scanner fragment or the saved-networks fragment and marks
 * the matching tab. The choice depends on the index given at construction, and any other index
 * throws.
 */
package app.hike.ui.listeners

import android.view.View
import zalnevia.app.hike.ui.fragment.SavedNetworksFragment
import zalnevia.app.hike.ui.activity.MainActivity

/**
 * The tab icons: index 0 shows the scanner, 1 the saved networks.
 */
class FragmentClickListener(
    private val index: Int,
    private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                activity.replaceFragment(activity.getNetworkScannerFragment(), "NetworkScannerFragment")
                MainActivity.accessSelectScanTab(activity)
            }
            1 -> {
                // The cast needs savedNetworksFragment.value to hold a SavedNetworksFragment, or
                // the click throws.
                activity.replaceFragment(activity.savedNetworksFragment.value as SavedNetworksFragment, "SavedNetworksFragment")
                MainActivity.accessSelectSavedTab(activity)
            }
            else -> throw NullPointerException()
        }
    }
}
