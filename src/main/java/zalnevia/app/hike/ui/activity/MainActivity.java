/*
 * Hosts a scan tab and a saved-networks tab in the flaContainer frame, and on Android 8 and above
 * makes sure location is turned on before the scanner is shown. onCreate either redoes the tab
 * highlight for a fragment the system restored, or calls setupLocation. On devices with Play
 * Services, setupLocation prepares the helper's high-accuracy request. onStart rechecks
 * permissions and then starts location updates, shows the scanner, or asks the user to enable
 * location. The settings outcome comes back through onActivityResult or the helper callback, and
 * both reach showScanner. requiresLocation and playServicesAvailable are set in setupLocation and
 * gate every use of the helper's GoogleApiClient.
 */
package zalnevia.app.hike.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import com.google.android.gms.common.api.GoogleApiClient;
import kotlin.LazyKt;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.HashMap;

import app.hike.ui.listeners.LocationSettingsClickListener;
import app.hike.location.LocationRequestHelper;
import app.hike.location.RuntimePermissionHelper;
import zalnevia.app.hike.BaseApplication;
import zalnevia.app.hike.R;
import zalnevia.app.hike.ui.fragment.NetworkScannerFragment;
import zalnevia.app.hike.ui.fragment.SavedNetworksFragment;

import app.hike.ui.listeners.FragmentClickListener;

public final class MainActivity extends AppCompatActivity implements LocationRequestHelper.Callback {

    /**
     * Set by setupLocation only when requiresLocation holds. It stays false below Android 8, where
     * onStart skips the whole location block anyway.
     */
    public boolean playServicesAvailable;
    /**
     * Created on the first findCachedViewById call. Maps a view id to the view found for it.
     */
    public HashMap<Integer, View> viewCache;
    // location required if running on android 8 and above
    public boolean requiresLocation;
    /**
     * Each Lazy builds its value on the first getValue call and returns that same object
     * afterwards. The helper receives this activity both as its context and as its callback.
     */
    public final Lazy locationRequestHelper;
    public final Lazy networkScannerFragment;
    public final Lazy savedNetworksFragment;

    /**
     * No lazy value is built here. A restore that finds a tab fragment skips setupLocation, so
     * requiresLocation stays false and the lifecycle methods leave the helper alone.
     */
    public MainActivity() {
        locationRequestHelper = LazyKt.lazy(() -> LocationRequestHelper.Companion.create(this, this));
        networkScannerFragment = LazyKt.lazy(NetworkScannerProvider.INSTANCE);
        savedNetworksFragment = LazyKt.lazy(SavedNetworksProvider.INSTANCE);
    }

    /**
     * Swaps whatever fills flaContainer for the given fragment under the given tag. A plain commit
     * throws IllegalStateException once state is saved, unlike the commitAllowingStateLoss in
     * showScanner.
     */
    public final void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flaContainer, fragment, tag);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LocationRequestHelper.REQUEST_CHECK_SETTINGS) {
            if (resultCode == RESULT_OK) {
                showScanner();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name);
                builder.setMessage(R.string.enable_location_message);
                builder.setPositiveButton(R.string.ok, new DialogClickListener(0, this));
                builder.setNegativeButton(R.string.exit, new DialogClickListener(1, this));
                // Without this, a back press or an outside tap would dismiss the dialog with
                // neither retry nor exit chosen.
                builder.setCancelable(false);
                builder.create().show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flaContainer);
            if (fragment != null) {
                if (fragment instanceof NetworkScannerFragment) {
                    selectScanTab();
                } else if (fragment instanceof SavedNetworksFragment) {
                    selectSavedTab();
                } else {
                    setupLocation();
                }
            } else {
                setupLocation();
            }
        } else {
            setupLocation();
        }

        // The toolbar and tab listeners are set on every creation. FragmentClickListener code 0
        // goes with the scan icon and code 1 with the saved icon.
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        ((ImageView) findCachedViewById(R.id.iviScan)).setOnClickListener(new FragmentClickListener(0, this));
        ((ImageView) findCachedViewById(R.id.iviSaved)).setOnClickListener(new FragmentClickListener(1, this));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (requiresLocation && playServicesAvailable) {
            GoogleApiClient googleApiClient = getLocationRequestHelper().mGoogleApiClient;
            googleApiClient.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requiresLocation && playServicesAvailable) {
            GoogleApiClient googleApiClient = getLocationRequestHelper().mGoogleApiClient;
            googleApiClient.connect();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The level matches the check in setupLocation. Missing permissions send the user to
        // RuntimePermissionActivity.
        ArrayList<String> permissions = BaseApplication.Companion.requiredPermissions();
        if (!RuntimePermissionHelper.Companion.hasPermissions(this, permissions, BaseApplication.Companion.getMinSdkVersion())) {
            Navigation.startActivity(this, RuntimePermissionActivity.class, null, true);
        }
        // With Play Services, the helper checks the settings itself and reports through this
        // activity as its callback. Without Play Services, GPS already on shows the scanner at
        // once. GPS off leaves a blocking dialog whose OK button goes to
        // LocationSettingsClickListener.
        if (requiresLocation) {
            if (playServicesAvailable) {
                getLocationRequestHelper().startLocationUpdates();
            } else if (LocationRequestHelper.Companion.isGpsEnabled(this)) {
                showScanner();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.enable_location_message);
                builder.setPositiveButton(R.string.ok, new LocationSettingsClickListener(this));
                builder.setCancelable(false);
                builder.create().show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same two-flag guard as onResume. setupLocation calls initialize on the helper
        // only when both flags hold.
        if (requiresLocation && playServicesAvailable) {
            GoogleApiClient googleApiClient = getLocationRequestHelper().mGoogleApiClient;
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationEnabled() {
        showScanner();
    }

    /**
     * Example: on API 26 with Play Services, both flags become true and the helper gets a
     * high-accuracy LocationRequest wrapped in a LocationSettingsRequest. On API 26 without Play
     * Services, nothing more happens here and onStart does the GPS check. Below API 26, the
     * scanner is shown at once.
     */
    public final void setupLocation() {
        requiresLocation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (requiresLocation) {
            playServicesAvailable = LocationRequestHelper.Companion.isGooglePlayServicesAvailable(this);
            if (playServicesAvailable) {
                LocationRequestHelper locationHelper = getLocationRequestHelper();
                locationHelper.initialize();
                LocationRequest request = LocationRequest.create();
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationHelper.mLocationRequest = request;
                ArrayList<LocationRequest> requests = new ArrayList<>();
                requests.add(locationHelper.mLocationRequest);
                locationHelper.builder = new LocationSettingsRequest.Builder()
                        .addAllLocationRequests(requests)
                        .setAlwaysShow(true)
                        .build();
            }
        } else {
            showScanner();
        }
    }

    /**
     * With an empty container, this highlights the scan tab and adds the lazily built scanner
     * fragment under the tag NetworkScannerFragment. commitAllowingStateLoss lets this run from
     * onActivityResult or a callback that arrives after state is saved. A container that already
     * holds a tab fragment only has its highlight refreshed.
     */
    public final void showScanner() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flaContainer);
        if (fragment == null) {
            selectScanTab();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.flaContainer, (NetworkScannerFragment) networkScannerFragment.getValue(),
                    "NetworkScannerFragment");
            transaction.commitAllowingStateLoss();
        } else if (fragment instanceof NetworkScannerFragment) {
            selectScanTab();
        } else if (fragment instanceof SavedNetworksFragment) {
            selectSavedTab();
        }
    }

    // Accessors used by the click listeners
    public static final LocationRequestHelper accessLocationRequestHelper(MainActivity activity) {
        return activity.getLocationRequestHelper();
    }

    /**
     * Static entry points that take the activity explicitly. DialogClickListener reaches the
     * helper through accessLocationRequestHelper.
     */
    public static final void accessSelectScanTab(MainActivity activity) {
        activity.selectScanTab();
    }

    public static final void accessSelectSavedTab(MainActivity activity) {
        activity.selectSavedTab();
    }

    /**
     * The cache is checked first, then findViewById, and the result is stored. A null result is
     * stored too, but get returns null for it, so that id is searched again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * The first call builds the helper through the constructor's lazy, so setupLocation, onStart
     * and the lifecycle methods all share one instance.
     */
    public final LocationRequestHelper getLocationRequestHelper() {
        return (LocationRequestHelper) locationRequestHelper.getValue();
    }

    public final NetworkScannerFragment getNetworkScannerFragment() {
        return (NetworkScannerFragment) networkScannerFragment.getValue();
    }

    /**
     * In the highlight scheme, the chosen tab shows its selector bar with accent tint at full
     * opacity. The other tab's bar is GONE, and its icon turns white at half opacity.
     */
    public final void selectScanTab() {
        View scanSelector = findCachedViewById(R.id.vSelectorScan);
        scanSelector.setVisibility(View.VISIBLE);
        ((ImageView) findCachedViewById(R.id.iviScan)).setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        ImageView scanIcon = (ImageView) findCachedViewById(R.id.iviScan);
        scanIcon.setAlpha(1.0F);
        View savedSelector = findCachedViewById(R.id.vSelectorSaved);
        savedSelector.setVisibility(View.GONE);
        ((ImageView) findCachedViewById(R.id.iviSaved)).setColorFilter(ContextCompat.getColor(this, R.color.colorWhite));
        ImageView savedIcon = (ImageView) findCachedViewById(R.id.iviSaved);
        savedIcon.setAlpha(0.5F);
    }

    /**
     * Mirrors selectScanTab with the roles of the two tabs swapped.
     */
    public final void selectSavedTab() {
        View savedSelector = findCachedViewById(R.id.vSelectorSaved);
        savedSelector.setVisibility(View.VISIBLE);
        ((ImageView) findCachedViewById(R.id.iviSaved)).setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        ImageView savedIcon = (ImageView) findCachedViewById(R.id.iviSaved);
        savedIcon.setAlpha(1.0F);
        View scanSelector = findCachedViewById(R.id.vSelectorScan);
        scanSelector.setVisibility(View.GONE);
        ((ImageView) findCachedViewById(R.id.iviScan)).setColorFilter(ContextCompat.getColor(this, R.color.colorWhite));
        ImageView scanIcon = (ImageView) findCachedViewById(R.id.iviScan);
        scanIcon.setAlpha(0.5F);
    }
}
