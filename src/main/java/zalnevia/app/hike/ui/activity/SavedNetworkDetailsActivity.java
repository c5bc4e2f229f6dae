/*
 * Shows a saved Modem passed as the serializable "modem" extra. The screen lists its network's
 * SSID, security and password, the BSSID, the first-connection date and a location line. The modem
 * is kept in a public field, and both buttons get a ClickActionListener built with this activity,
 * told apart by its first argument. The map button is enabled only when both coordinates are
 * present.
 */
package zalnevia.app.hike.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;

import app.wifi.model.Location;
import app.wifi.model.Modem;
import app.hike.ui.listeners.ClickActionListener;
import zalnevia.app.hike.R;

/**
 * One saved network, from the "modem" extra: its fields, a copy-password button and a
 * show-on-map button.
 */
public final class SavedNetworkDetailsActivity extends AppCompatActivity {

    public Modem modem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_network_details);
        // If the extra is missing, modem is null and the next line throws.
        modem = (Modem) getIntent().getSerializableExtra("modem");
        ((TextView) findViewById(R.id.ssid)).setText(modem.network.ssid);
        ((TextView) findViewById(R.id.bssid)).setText(modem.bssid);
        ((TextView) findViewById(R.id.security)).setText(modem.network.security);
        ((TextView) findViewById(R.id.password)).setText(modem.network.password);
        ((TextView) findViewById(R.id.date)).setText(DateFormat.getDateTimeInstance().format(modem.firstConnection));
        // With both coordinates and a name, the line shows the name. With both coordinates and no
        // name, it shows, for example, "52.5, 13.4". If either coordinate is null, the line is
        // empty even when a name is set.
        Location location = modem.location;
        // Without coordinates there is nothing to show on a map.
        boolean located = location != null && location.latitude != null && location.longitude != null;
        ((TextView) findViewById(R.id.location)).setText(located
                ? (location.locationName != null ? location.locationName : location.latitude + ", " + location.longitude)
                : "");
        findViewById(R.id.butCopy).setOnClickListener(new ClickActionListener(1, this));
        findViewById(R.id.butMap).setOnClickListener(new ClickActionListener(0, this));
        // With either coordinate missing, the map button is disabled and cannot be tapped.
        findViewById(R.id.butMap).setEnabled(located);
    }
}
