/*
 * Fills the connection details screen once in onCreate. The ssid, bssid, security, band, channel,
 * frequency and signal rows come from the WifiScanResult passed as the "network" extra. The IP,
 * MAC and DHCP rows come from the helper companions. Nothing refreshes these values while the
 * screen stays open.
 */
package zalnevia.app.hike.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.wifi.DhcpHelper;
import app.wifi.WifiConfigHelper;
import app.wifi.WifiInfoHelper;
import app.wifi.model.WifiScanResult;
import zalnevia.app.hike.R;

/**
 * The connected network, from the "network" extra, with the link's addresses.
 */
public final class ConnectionDetailsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_details);
        // If the extra is missing, network is null and the next line throws, so the caller must
        // pass it.
        WifiScanResult network = getIntent().getParcelableExtra("network");
        setText(R.id.ssid, network.ssid);
        setText(R.id.bssid, network.bssid);
        setText(R.id.security, network.security);
        setText(R.id.band, network.band);
        setText(R.id.channel, network.getChannel());
        // Frequency and signal strength go through WifiConfigHelper's formatters rather than being
        // shown as raw numbers.
        setText(R.id.frequency, WifiConfigHelper.Companion.formatFrequency(network.getFrequency()));
        setText(R.id.level, WifiConfigHelper.Companion.formatRssi(network.signalStrength));
        setText(R.id.ipAddress, WifiInfoHelper.Companion.getIpAddress());
        setText(R.id.macAddress, WifiInfoHelper.Companion.getMacAddress());
        setText(R.id.gateway, DhcpHelper.Companion.getGateway());
        setText(R.id.netmask, DhcpHelper.Companion.getNetmask());
        setText(R.id.dns1, DhcpHelper.Companion.getDns1());
        setText(R.id.dns2, DhcpHelper.Companion.getDns2());
        setText(R.id.dhcpServer, DhcpHelper.Companion.getServerAddress());
    }

    /**
     * Each id passed in must name a TextView in activity_connection_details, or the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
