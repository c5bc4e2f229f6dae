package zalnevia.app.hike.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import zalnevia.app.hike.ui.activity.Navigation
import zalnevia.app.hike.R
import app.callback.Callback
import zalnevia.app.hike.ui.activity.SavedNetworkDetailsActivity
import app.hike.ui.adapter.SavedNetworkAdapter
import app.scanner.SavedNetworksViewModel
import app.wifi.model.Modem
import app.wifi.model.Resource
import app.wifi.model.Status

/**
 * Shows the saved networks from the view model, switching between the list, the empty label and
 * the loading view depending on the resource status.
 */
class SavedNetworksFragment : Fragment() {
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var emptyLabel: View? = null
    private var loadingView: View? = null
    private var adapter: SavedNetworkAdapter? = null
    private val mViewModel: SavedNetworksViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.unregisterEventBus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Password visibility is kept in the view model so it outlives this view; it is reapplied
        // when the next successful list arrives.
        mViewModel.setSelectionMap(adapter?.getPasswordVisibility())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_network_saved_list, container, false)
        recyclerView = rootView?.findViewById(R.id.rviNetworkSavedList)
        emptyLabel = rootView?.findViewById(R.id.labelListEmpty)
        loadingView = rootView?.findViewById(R.id.loading)

        recyclerView?.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView?.addItemDecoration(
            DividerItemDecoration(
                requireContext(), DividerItemDecoration.VERTICAL
            )
        )
        // The adapter starts empty; rows appear only once the observer receives a SUCCESS
        // resource.
        adapter = SavedNetworkAdapter(
            ArrayList(), modemClickListener
        )
        recyclerView?.adapter = adapter
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never reach
        // views from an earlier inflation.
        mViewModel.getModems().observe(viewLifecycleOwner, observer)
        // Unregistered again in onDestroyView, so an event posted while the app is away still
        // arrives.
        mViewModel.registerEventBus()
        mViewModel.migrateNetworks()
        return rootView
    }

    private val modemClickListener = Callback { parameter ->
        val data = Bundle()
        data.putSerializable("modem", parameter as Modem)
        activity?.let { activityContext ->
            Navigation.startActivity(
                activityContext,
                SavedNetworkDetailsActivity::class.java,
                data
            )
        }
    }
    private val observer = Observer<Resource<List<Modem>>> { resource ->
        when (resource.status) {
            Status.SUCCESS -> {
                loadingView?.visibility = View.GONE
                // On SUCCESS the data must be non-null and an ArrayList; a null list throws here
                // and any other List type fails the cast.
                if (resource.data!!.isNotEmpty()) {
                    val modems = resource.data as ArrayList<Modem>
                    recyclerView?.visibility = View.VISIBLE
                    emptyLabel?.visibility = View.GONE
                    adapter?.let { modemAdapter ->
                        modemAdapter.setItems(modems)
                        modemAdapter.notifyDataSetChanged()
                    }
                    // Restore the password visibility kept in the view model
                    adapter?.let { modemAdapter ->
                        val cachedMap = mViewModel.getSelectionMap()
                        // Applied after setItems so the new rows get the cached state; with no
                        // cached map the adapter's current visibility is left unchanged.
                        if (cachedMap != null) {
                            modemAdapter.setPasswordVisibility(HashMap(cachedMap))
                            modemAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    emptyLabel?.visibility = View.VISIBLE
                    recyclerView?.visibility = View.GONE
                }
            }
            // An error shows the same empty label as an empty list.
            Status.ERROR -> {
                loadingView?.visibility = View.GONE
                emptyLabel?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            }
            // LOADING only shows the loading view; the list and the label keep their previous
            // visibility.
            Status.LOADING -> loadingView?.visibility = View.VISIBLE
            else -> {
            }
        }
    }

    companion object {
        fun newInstance(): SavedNetworksFragment {
            val instance = SavedNetworksFragment()
            return instance
        }
    }
}
