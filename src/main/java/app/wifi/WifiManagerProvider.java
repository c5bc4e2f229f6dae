package app.wifi;

import app.util.kotlin.h_2;

import zalnevia.app.hike.BaseApplication;

/**
 * Passed to r.a in WifiSupplicant; invoke supplies the application's WifiManager.
 */
public final class WifiManagerProvider extends h_2 implements i.l.b.a {
	public static final WifiManagerProvider instance = new WifiManagerProvider();

	@Override
	public Object invoke() {
		return BaseApplication.Companion.getWifiManager();
	}

	public WifiManagerProvider() {
		super(0);
	}
}
