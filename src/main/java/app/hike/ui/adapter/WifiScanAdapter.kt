/*
 * Binds a list of Wi-Fi scan results to rows showing signal, band and security details, and lets
 * each row expand or collapse a detail section. onBindViewHolder fills each row using
 * WifiConfigHelper's formatting and checks, and marks the current SSID's row as connecting or
 * connected. It then restores the row's expanded state from expandedStates through setExpanded.
 * setExpanded both animates the arrow and records the state by position, so the state follows the
 * data rather than the recycled view. Tapping the arrow toggles expansion, and tapping the row
 * passes its item to listener.
 */
package app.hike.ui.adapter

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callback.Callback
import app.wifi.model.WifiScanResult
import app.wifi.NetworkStatus
import app.wifi.WifiConfigHelper
import com.victor.loading.rotate.RotateLoading
import de.hdodenhof.circleimageview.CircleImageView
import zalnevia.app.hike.BaseApplication
import zalnevia.app.hike.R
import java.util.HashMap
import java.util.Locale

class WifiScanAdapter(
    var list: ArrayList<WifiScanResult>,
    var listener: Callback?
) : RecyclerView.Adapter<WifiScanAdapter.ViewHolder>() {

    /**
     * Holds open/close states
     */
    var expandedStates: HashMap<Int, Boolean>? = HashMap()

    /**
     * Expand or shrink the view.
     */
    fun setExpanded(holder: ViewHolder, expand: Boolean) {
        // Returns early when the holder already shows the wanted state, so rebinding an unchanged
        // row does not spin the arrow again.
        if (holder.expanded == expand) {
            return
        }
        // On expand the arrow turns from 0 to 180 degrees, and on collapse from 180 back to 0,
        // over 250 ms.
        val animator =
            ObjectAnimator.ofFloat(holder.arrowImage, "rotation", if (expand) 0f else 180f, if (expand) 180f else 0f)
        animator.duration = 250
        animator.interpolator = LinearInterpolator()
        animator.start()

        // GONE rather than INVISIBLE, so a collapsed row gives up the detail section's space.
        holder.detailGroup.visibility = if (expand) View.VISIBLE else View.GONE
        holder.expanded = expand
        // State is stored under holder.adapterPosition, the position onBindViewHolder looks it up by.
        expandedStates?.put(holder.adapterPosition, expand) // update state
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = list[position]

        holder.ssidText.text = item.ssid
        holder.bssidText.text = item.bssid.uppercase(Locale.getDefault())
        holder.securityText.text = item.security
        holder.bandText.text = item.band
        holder.channelText.text = item.channel
        // !! makes Kotlin read the Java helper's Companion field, not its nested class of that name
        holder.frequencyText.text = WifiConfigHelper.Companion!!.formatFrequency(item.frequency)
        holder.levelText.text = WifiConfigHelper.Companion!!.formatRssi(item.signalStrength)
        holder.signalImage.setImageResource(WifiConfigHelper.Companion!!.getSignalIcon(item.signalStrength))

        // Hides both the band label and its value when the band is null or empty, and shows them
        // otherwise, since a recycled holder may have hidden them.
        if (item.band.isNullOrEmpty()) {
            holder.bandLabelText.visibility = View.GONE
            holder.bandText.visibility = View.GONE
        } else {
            holder.bandLabelText.visibility = View.VISIBLE
            holder.bandText.visibility = View.VISIBLE
        }
        // The current SSID's row shows a status line in place of the security text, with the name
        // in the primary colour and bold.
        if (WifiConfigHelper.Companion!!.isCurrentSsid(item.ssid)) {
            holder.securityIcon.visibility = View.INVISIBLE
            holder.securityText.visibility = View.GONE
            holder.connectionStatusText.visibility = View.VISIBLE

            holder.ssidText.setTextColor(ContextCompat.getColor(BaseApplication.appContext, R.color.colorPrimary))
            holder.ssidText.setTypeface(null, Typeface.BOLD)
            holder.connectionStatusText.text = BaseApplication.appContext.getString(R.string.connecting)
            // Starts the spinner only if it is not already running, so a rebind does not restart
            // it.
            if (!holder.loadingView.isStart) {
                holder.loadingView.start()
            }
            // Once the network reports connected, the spinner stops and the status changes to
            // connected with a check icon.
            if (NetworkStatus.Companion!!.isNetworkConnected()) {
                holder.loadingView.stop()
                holder.securityIcon.visibility = View.VISIBLE
                holder.securityIcon.setImageResource(R.drawable.ic_circle_check_accent)
                holder.connectionStatusText.text = BaseApplication.appContext.getString(R.string.connected)
            }
        } else {
            val ssid = item.ssid
            val bssid = item.bssid
            val security = item.security

            // Resets every view the current-network branch changes, because the holder may last
            // have shown the current network.
            holder.securityIcon.visibility = View.VISIBLE
            holder.securityText.visibility = View.VISIBLE
            holder.connectionStatusText.visibility = View.GONE

            holder.ssidText.setTextColor(Color.BLACK)
            holder.ssidText.setTypeface(null, Typeface.NORMAL)
            // When isEssSecurity is true, resource 0 clears the icon; otherwise a lock is shown,
            // which is replaced below by a check when the network is configured.
            holder.securityIcon.setImageResource(if (WifiConfigHelper.Companion!!.isEssSecurity(security)) 0 else R.drawable.ic_lock)
            holder.loadingView.stop()

            if (WifiConfigHelper.Companion!!.isConfigured(ssid, bssid)) {
                holder.securityIcon.setImageResource(R.drawable.ic_circle_check_primary)
            }
        }

        // A saved state for this position wins; a row with no saved state collapses, whatever
        // row the holder showed before.
        if (expandedStates?.containsKey(position) ?: throw NullPointerException()) {
            val expand = expandedStates!![position] ?: throw NullPointerException()
            setExpanded(holder, expand)
        } else if (expandedStates == null || expandedStates!!.size == 0) {
            setExpanded(holder, false)
        } else {
            setExpanded(holder, false)
        }

        // The listener is set again on each bind and captures this holder, so a toggle goes
        // through setExpanded and updates expandedStates at the holder's current position.
        holder.arrowContainer.setOnClickListener { setExpanded(holder, !holder.expanded) }

        // Captures the item bound now, so a recycled holder reports its newest item.
        holder.itemView.setOnClickListener { listener?.onResult(item) }
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_network_scan_list, parent, false))

    override fun getItemCount() = list.size

    /**
     * Looks up every view once when the holder is created, so binding does no view searches.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val signalImage: ImageView = itemView.findViewById(R.id.signalLevel)
        val securityIcon: ImageView = itemView.findViewById<CircleImageView>(R.id.securityImage)
        val loadingView: RotateLoading = itemView.findViewById(R.id.loading)
        val levelText: TextView = itemView.findViewById(R.id.level)
        val ssidText: TextView = itemView.findViewById(R.id.ssid)
        val securityText: TextView = itemView.findViewById(R.id.security)
        val bssidText: TextView = itemView.findViewById(R.id.bssid)
        val bandLabelText: TextView = itemView.findViewById(R.id.band_label)
        val bandText: TextView = itemView.findViewById(R.id.band)
        val channelText: TextView = itemView.findViewById(R.id.channel)
        val frequencyText: TextView = itemView.findViewById(R.id.frequency)
        val arrowContainer: View = itemView.findViewById<FrameLayout>(R.id.vArrow)
        val arrowImage: View = itemView.findViewById<ImageView>(R.id.iviArrow)
        val detailGroup: View = itemView.findViewById<Group>(R.id.groupDetail)
        val connectionStatusText: TextView = itemView.findViewById(R.id.connectionStatus)

        /**
         * Tracks what this row currently shows, so setExpanded can skip redundant animations; it
         * belongs to the holder, while expandedStates belongs to positions.
         */
        var expanded: Boolean = false
    }

}
