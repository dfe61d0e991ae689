// Stand-in for the Google Maps UI settings: the switches are only kept, as there is no map UI.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled = true, mapToolbarEnabled = true, zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
