/*
 * Supplies the factory that MainActivity's lazy scanner-fragment field calls on its first read.
 * Each invoke builds a new NetworkScannerFragment through the companion's newInstance.
 */
package zalnevia.app.hike.ui.activity;

import kotlin.jvm.functions.Function0;

import zalnevia.app.hike.ui.fragment.NetworkScannerFragment;

public final class NetworkScannerProvider implements Function0<NetworkScannerFragment> {
    public static final NetworkScannerProvider INSTANCE = new NetworkScannerProvider();

    @Override
    public NetworkScannerFragment invoke() {
        return NetworkScannerFragment.Companion.newInstance();
    }

    public NetworkScannerProvider() {
    }
}
