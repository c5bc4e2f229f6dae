/*
 * Reads saved networks from the private file networks.txt when started with the READ action, turns
 * each line into a Modem and posts the result on the shared event bus. onHandleIntent parses every
 * line with the shared Gson into an OldNetworkFile, rebuilds a timestamp from its hour, minute,
 * day, month-name and year strings, and wraps its credentials in a Network. postNetworkList is the
 * single exit, carrying the modem list, or null when the file cannot be opened or read.
 */
package zalnevia.app.hike.db;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import app.event.ReadNetworkFileEvent;
import app.eventbus.EventBusHolderImpl;
import app.wifi.model.Modem;
import app.wifi.model.Network;
import app.wifi.model.OldNetworkFile;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class FileAccessService extends IntentService {
    public final Gson gson = new Gson();

    /**
     * Subscribers receive null when the file was missing or unreadable, and an empty list when it
     * held no lines, so they must tell the two apart.
     */
    public final void postNetworkList(ArrayList<Modem> arrayList) {
        EventBusHolderImpl.Companion.getInstance().eventBus.post(new ReadNetworkFileEvent(arrayList));
    }

    public FileAccessService() {
        super("FileAccessService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent or any other action ends here without posting anything.
        if (intent == null || !"READ".equals(intent.getAction())) {
            return;
        }
        ArrayList<OldNetworkFile> oldNetworks;
        try {
            Log.i("FileAccessService", "readNetworkListFromFile -> " + getFileStreamPath("networks.txt"));
            FileInputStream stream = openFileInput("networks.txt");
            InputStreamReader streamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(streamReader);
            ArrayList<OldNetworkFile> list = new ArrayList<>();
            // One JSON network per line, up to the end of the file or the first empty line
            try {
                while (true) {
                    String line = reader.readLine();
                    if (line == null || line.isEmpty()) {
                        break;
                    }
                    list.add(this.gson.fromJson(line, OldNetworkFile.class));
                    Log.i("FileAccessService", "readNetworkListFromFile / Line-> " + list.size());
                }
            } finally {
                // Closing the reader closes the file stream too, also when a line fails
                reader.close();
            }
            oldNetworks = list;
        } catch (FileNotFoundException e) {
            Log.e("FileAccessService", "readNetworkListFromFile / FileNotFoundException-> " + e);
            oldNetworks = null;
        } catch (IOException e) {
            Log.e("FileAccessService", "readNetworkListFromFile / IOException-> " + e);
            oldNetworks = null;
        }
        if (oldNetworks == null) {
            postNetworkList(null);
            return;
        }
        ArrayList<Modem> modems = new ArrayList<>();
        for (OldNetworkFile oldNetwork : oldNetworks) {
            String bssid = oldNetwork.bssid;
            String hour = oldNetwork.hour;
            String minute = oldNetwork.minute;
            String day = oldNetwork.day;
            String month = oldNetwork.month;
            String year = oldNetwork.year;
            Date date = null;
            try {
                Locale locale = Locale.getDefault();
                // Only the month name is parsed, with the device locale, so "Mar" works in an
                // English locale; it yields midnight on the first of March in the epoch year, so
                // seconds and milliseconds end up zero.
                date = new SimpleDateFormat("MMM", locale).parse(month);
            } catch (Exception e) {
                // An unreadable month leaves the current one in the calendar
            }
            // setTime must run before the set calls, since it replaces every field; after a failed
            // parse the calendar keeps the current month, seconds and milliseconds.
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            }
            // The four strings must be decimal integers, since parseInt throws on anything else;
            // the calendar is lenient, so day 31 in a thirty-day month rolls into the next month.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
            calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            calendar.set(Calendar.YEAR, Integer.parseInt(year));
            Log.i("FileAccessService",
                    "HOUR - " + calendar.get(Calendar.HOUR_OF_DAY) + "\nMINUTE - " + calendar.get(Calendar.MINUTE)
                    + "\nDAY_OF_MONTH - " + calendar.get(Calendar.DAY_OF_MONTH) + "\nMONTH - "
                    + calendar.get(Calendar.MONTH) + "\nYEAR - " + calendar.get(Calendar.YEAR));
            Date time = calendar.getTime();
            String networkId = oldNetwork.networkId;
            String ssid = oldNetwork.ssid;
            String security = oldNetwork.security;
            String password = oldNetwork.password;
            Network network = new Network(networkId, ssid, security, password);
            // The mask 8 lets the fourth argument take its default value
            modems.add(new Modem(bssid, time, network, null, 8));
        }
        // Modems keep the order of the file's lines.
        postNetworkList(modems);
    }
}
