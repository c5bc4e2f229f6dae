/*
 * Supplies the factory behind MainActivity's lazy saved-networks field. Each invoke builds a new
 * SavedNetworksFragment through the companion's newInstance.
 */
package zalnevia.app.hike.ui.activity;

import kotlin.jvm.functions.Function0;

import zalnevia.app.hike.ui.fragment.SavedNetworksFragment;

public final class SavedNetworksProvider implements Function0<SavedNetworksFragment> {
    public static final SavedNetworksProvider INSTANCE = new SavedNetworksProvider();

    @Override
    public SavedNetworksFragment invoke() {
        return SavedNetworksFragment.Companion.newInstance();
    }

    public SavedNetworksProvider() {
    }
}
