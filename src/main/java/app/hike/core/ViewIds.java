package app.hike.core;

import zalnevia.app.hike.R;

/**
 * The view ids the screens look up, under the names they use.
 */
public final class ViewIds {
    public static final int band = R.id.band;
    public static final int band_label = R.id.band_label;
    public static final int bssid = R.id.bssid;
    public static final int butAllow = R.id.butAllow;
    public static final int channel = R.id.channel;
    public static final int connectionStatus = R.id.connectionStatus;
    public static final int frequency = R.id.frequency;
    public static final int groupDetail = R.id.groupDetail;
    public static final int iviArrow = R.id.iviArrow;
    public static final int iviSaved = R.id.iviSaved;
    public static final int iviScan = R.id.iviScan;
    public static final int level = R.id.level;
    public static final int loading = R.id.loading;
    public static final int security = R.id.security;
    public static final int securityImage = R.id.securityImage;
    public static final int signalLevel = R.id.signalLevel;
    public static final int ssid = R.id.ssid;
    public static final int toolbar = R.id.toolbar;
    public static final int tviMessage = R.id.tviMessage;
    public static final int tviMore = R.id.tviMore;
    public static final int tviTitle = R.id.tviTitle;
    public static final int vArrow = R.id.vArrow;
    public static final int vSelectorSaved = R.id.vSelectorSaved;
    public static final int vSelectorScan = R.id.vSelectorScan;

    private ViewIds() {
    }
}
