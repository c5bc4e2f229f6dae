package app.wifi;

import kotlin.jvm.internal.Lambda;

import zalnevia.app.hike.BaseApplication;

/**
 * Passed to LazyKt.lazy in NetworkStatus; invoke supplies the application's ConnectivityManager.
 */
public final class ConnectivityProvider extends Lambda implements kotlin.jvm.functions.Function0 {
	public static final ConnectivityProvider instance = new ConnectivityProvider();
	
	@Override
	public Object invoke() {
		return BaseApplication.Companion.getConnectivityManager();
	}
	public ConnectivityProvider() {
		super(0);
	}
}
