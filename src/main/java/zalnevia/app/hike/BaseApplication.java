/*
 * onCreate stores the application and its context in static fields that the Companion reads, so
 * the Companion's methods work only after the application has been created. getDatabase builds the
 * modems database on its first call and returns that same instance afterwards.
 */
package zalnevia.app.hike;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Arrays;

import zalnevia.app.hike.db.ModemsDatabase;
import zalnevia.app.hike.db.ModemsDatabase_Impl;

/**
 * Keeps the application context and opens the modems database once.
 */
public final class BaseApplication extends Application {

	public static BaseApplication instance;
	public static Context appContext;
	public static ModemsDatabase database;

	public static final Companion Companion = new Companion();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		// Resets the cached database, so the next getDatabase call builds it anew.
		database = null;
	}

	public static final class Companion {

		/**
		 * Synchronized on the Companion instance, so two threads that call at the same time build
		 * only one database between them.
		 */
		public final synchronized ModemsDatabase getDatabase() {
			if (database == null) {
				ModemsDatabase_Impl modemsDatabase = new ModemsDatabase_Impl();
				modemsDatabase.init(new f.r.a(appContext, "modems.db"));
				database = modemsDatabase;
			}
			return database;
		}

		public final WifiManager getWifiManager() {
			return (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		}

		public final ConnectivityManager getConnectivityManager() {
			return (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		/**
		 * The location permissions that scanning needs from API 26.
		 */
		public final ArrayList<String> requiredPermissions() {
			return new ArrayList<>(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION));
		}

		public final int getMinSdkVersion() {
			// Paired with requiredPermissions, this value makes hasPermissions treat the location
			// permissions as held below API 26.
			return 26;
		}
	}
}
