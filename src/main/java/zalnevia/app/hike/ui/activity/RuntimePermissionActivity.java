/*
 * Explains why location permission is needed and sends the user on to MainActivity once it is
 * granted. The helper is created lazily with this activity as both context and callback. onCreate
 * fills in the permissions the helper checks, and onResume uses them to choose between leaving for
 * MainActivity, the settings text, or the first-time rationale. Permission results go to the
 * helper, which reports back through four callbacks. Granted opens MainActivity, denied or pending
 * closes the app, and permanent denial switches to the settings text. openedSettings keeps that
 * switch across later resumes.
 */
package zalnevia.app.hike.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.LazyKt;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.hike.ui.listeners.RuntimePermissionSettingsListener;
import app.hike.location.RuntimePermissionHelper;
import zalnevia.app.hike.BaseApplication;
import zalnevia.app.hike.R;

public final class RuntimePermissionActivity extends AppCompatActivity implements RuntimePermissionHelper.Callback {

    /**
     * Set by showEnableSettingsMessage and not cleared in this class. Every later resume without
     * the permissions therefore shows the settings text again.
     */
    public boolean openedSettings;
    public HashMap<Integer, View> viewCache;
    public final Lazy runtimePermissionHelper;

    public RuntimePermissionActivity() {
        // Built on the first getRuntimePermissionHelper call, which onCreate makes before onResume
        // reads the helper's fields.
        runtimePermissionHelper = LazyKt.lazy(() -> RuntimePermissionHelper.Companion.create(this, this, 0));
    }

    @Override
    public void onPermissionsPending(int requestCode, ArrayList<String> pendingPermissions) {
        Navigation.closeApp(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        Navigation.startActivity(this, MainActivity.class, null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runtime_permission);
        TextView title = (TextView) findCachedViewById(R.id.tviTitle);
        title.setText(getString(R.string.permission_rationale_title));
        RuntimePermissionHelper helper = getRuntimePermissionHelper();
        // These values must be set here in onCreate because onResume reads them. The level
        // matches the one used by MainActivity and SplashActivity.
        helper.permissions = new ArrayList<>(Arrays.asList("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"));
        helper.minSdkVersion = BaseApplication.Companion.getMinSdkVersion();
        ((Button) findCachedViewById(R.id.butAllow)).setOnClickListener(new RuntimePermissionSettingsListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getRuntimePermissionHelper().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        RuntimePermissionHelper helper = getRuntimePermissionHelper();
        ArrayList<String> permissions = helper.permissions;
        if (permissions != null
                ? RuntimePermissionHelper.Companion.hasPermissions(helper.activity, permissions, helper.minSdkVersion)
                : true) {
            Navigation.startActivity(this, MainActivity.class, null, true);
        } else if (openedSettings) {
            showEnableSettingsMessage();
        } else {
            TextView message = (TextView) findCachedViewById(R.id.tviMessage);
            message.setText(getString(R.string.permission_rationale_message));
            Button allowButton = (Button) findCachedViewById(R.id.butAllow);
            allowButton.setText(getString(R.string.allow_location));
            String moreInfoHtml = getString(R.string.permission_rationale_more_information);
            TextView moreInfo = (TextView) findCachedViewById(R.id.tviMore);
            // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
            // one-argument form. The LinkMovementMethod set below makes links in that text
            // tappable.
            moreInfo.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(moreInfoHtml, Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(moreInfoHtml));
            TextView moreInfoLinks = (TextView) findCachedViewById(R.id.tviMore);
            moreInfoLinks.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        Navigation.closeApp(this);
    }

    @Override
    public void onPermissionsPermanentlyDenied(int requestCode) {
        showEnableSettingsMessage();
    }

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

    public final RuntimePermissionHelper getRuntimePermissionHelper() {
        return (RuntimePermissionHelper) runtimePermissionHelper.getValue();
    }

    /**
     * Sets openedSettings first so that onResume keeps showing this text. The button is
     * relabelled, but its click listener stays the same RuntimePermissionSettingsListener.
     */
    public final void showEnableSettingsMessage() {
        openedSettings = true;
        TextView message = (TextView) findCachedViewById(R.id.tviMessage);
        message.setText(getString(R.string.enable_permission_message));
        TextView moreInfo = (TextView) findCachedViewById(R.id.tviMore);
        moreInfo.setText(getString(R.string.enable_permission_more));
        Button allowButton = (Button) findCachedViewById(R.id.butAllow);
        allowButton.setText(getString(R.string.open_settings));
    }
}
