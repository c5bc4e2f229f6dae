/*
 * A RecyclerView adapter that binds each Modem in list to a saved-network row. Each row's password
 * is shown or masked according to visibleStates, keyed by adapter position. A tap on the toggle
 * flips that row's entry and rebinds the row, and the rebind reads the map again.
 * getPasswordVisibility returns the live map, not a copy, so a caller can keep it and hand it back
 * through setPasswordVisibility.
 */
package app.hike.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.Callback
import app.wifi.model.Modem
import zalnevia.app.hike.R
import java.text.DateFormat

/**
 * Rows of saved networks; a row tap goes to listener, and each row's password can be shown or
 * hidden.
 */
class SavedNetworkAdapter(
    private var list: ArrayList<Modem>,
    private val listener: Callback?
) : RecyclerView.Adapter<SavedNetworkAdapter.ViewHolder>() {

    /**
     * The rows whose password is shown, by position.
     */
    private var visibleStates = HashMap<Int, Boolean>()

    fun setItems(items: ArrayList<Modem>) {
        list = items
    }

    fun getPasswordVisibility(): HashMap<Int, Boolean> = visibleStates

    fun setPasswordVisibility(map: HashMap<Int, Boolean>) {
        visibleStates = map
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // A position missing from the map counts as hidden.
        val visible = visibleStates[position] ?: false
        holder.ssidText.text = item.network.ssid
        holder.bssidText.text = item.bssid
        holder.securityText.text = item.network.security
        // A hidden password shows MASK, a fixed eight-dot string, so its length says nothing about
        // the real password's length.
        holder.passwordText.text = if (visible) item.network.password else MASK
        holder.dateText.text = DateFormat.getDateTimeInstance().format(item.firstConnection)
        holder.passwordToggle.setImageResource(if (visible) R.drawable.ic_password_hide else R.drawable.ic_password_show)
        holder.passwordToggle.setOnClickListener {
            // The holder's current position is used because the row may have moved since this
            // bind. The captured visible is the value from the last bind, and notifyItemChanged
            // rebinds the row, so the next tap reads the flipped value.
            visibleStates[holder.adapterPosition] = !visible
            notifyItemChanged(holder.adapterPosition)
        }
        // With a null listener, row taps do nothing.
        holder.itemView.setOnClickListener { listener?.onResult(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_network_saved_list, parent, false))

    override fun getItemCount() = list.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ssidText: TextView = itemView.findViewById(R.id.ssid)
        val bssidText: TextView = itemView.findViewById(R.id.bssid)
        val securityText: TextView = itemView.findViewById(R.id.security)
        val passwordText: TextView = itemView.findViewById(R.id.password)
        val dateText: TextView = itemView.findViewById(R.id.date)
        val passwordToggle: ImageView = itemView.findViewById(R.id.passwordToggle)
    }

    companion object {
        const val MASK = "••••••••"
    }
}
