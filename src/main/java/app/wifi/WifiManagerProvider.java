package app.wifi;

import kotlin.jvm.internal.Lambda;

import zalnevia.app.hike.BaseApplication;

/**
 * Passed to LazyKt.lazy in WifiSupplicant; invoke supplies the application's WifiManager.
 */
public final class WifiManagerProvider extends Lambda implements kotlin.jvm.functions.Function0 {
	public static final WifiManagerProvider instance = new WifiManagerProvider();

	@Override
	public Object invoke() {
		return BaseApplication.Companion.getWifiManager();
	}

	public WifiManagerProvider() {
		super(0);
	}
}
