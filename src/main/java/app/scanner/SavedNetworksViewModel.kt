package app.scanner

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ModemApi
import app.event.ReadNetworkFileEvent
import app.eventbus.EventBusHolderImpl
import app.repository.InsertNetworksCallback
import app.repository.LoadModemsCallback
import app.repository.ModemRepository
import app.wifi.model.Modem
import app.wifi.model.Resource
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zalnevia.app.hike.BaseApplication
import zalnevia.app.hike.db.FileAccessService

/**
 * Moves the networks of the old networks.txt into the table, then lists the table. The view
 * model is the repository's callback, so it outlives each call.
 */
class SavedNetworksViewModel : ViewModel(), InsertNetworksCallback, LoadModemsCallback {

    private val modems = MutableLiveData<Resource<List<Modem>>>()
    private val repository = ModemRepository(ModemApi())
    private var visibleStates: HashMap<Int, Boolean>? = null

    fun getModems(): LiveData<Resource<List<Modem>>> = modems

    fun getSelectionMap(): HashMap<Int, Boolean>? = visibleStates

    fun setSelectionMap(map: HashMap<Int, Boolean>?) {
        visibleStates = map
    }

    fun registerEventBus() {
        // !! makes Kotlin read the Java helper's Companion field, not its nested class of that name
        val eventBus = EventBusHolderImpl.Companion!!.getInstance().eventBus
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    fun unregisterEventBus() {
        EventBusHolderImpl.Companion!!.getInstance().eventBus.unregister(this)
    }

    /**
     * FileAccessService reads networks.txt and answers with a ReadNetworkFileEvent.
     */
    fun migrateNetworks() {
        modems.value = Resource.Loading(null, 1)
        val context = BaseApplication.appContext
        context.startService(Intent(context, FileAccessService::class.java).setAction("READ"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadNetworkFile(event: ReadNetworkFileEvent) {
        val networks = event.networkList
        if (networks.isNullOrEmpty()) {
            repository.loadModems(this)
        } else {
            repository.insertNetworks(networks, this)
        }
    }

    override fun onNetworksInserted(networks: List<Modem>) {
        repository.loadModems(this)
    }

    override fun onLoaded(modems: List<Modem>) {
        this.modems.value = Resource.Success(modems)
    }

    override fun onEmpty() {
        modems.value = Resource.Success<List<Modem>>(ArrayList())
    }

    override fun onCleared() {
        unregisterEventBus()
    }
}
