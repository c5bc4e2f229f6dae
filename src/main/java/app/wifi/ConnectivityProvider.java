package app.wifi;

import app.util.kotlin.h_2;

import zalnevia.app.hike.BaseApplication;

/**
 * Passed to r.a in NetworkStatus; invoke supplies the application's ConnectivityManager.
 */
public final class ConnectivityProvider extends h_2 implements i.l.b.a {
	public static final ConnectivityProvider instance = new ConnectivityProvider();
	
	@Override
	public Object invoke() {
		return BaseApplication.Companion.getConnectivityManager();
	}
	public ConnectivityProvider() {
		super(0);
	}
}
