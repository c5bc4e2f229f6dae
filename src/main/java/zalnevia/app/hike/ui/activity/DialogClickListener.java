/*
 * Routes a button press on a MainActivity dialog by the stored action code. Code 0 restarts
 * location updates through the activity's location helper, code 1 closes the app, and any other
 * code throws a NullPointerException.
 */
package zalnevia.app.hike.ui.activity;

import android.content.DialogInterface;


public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0: retry location updates, 1: exit
    public final int action;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            Navigation.closeApp((MainActivity) target);
            return;
        }
        MainActivity.accessLocationRequestHelper((MainActivity) target).startLocationUpdates();
    }

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
