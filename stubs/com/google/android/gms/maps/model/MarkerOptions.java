// Stand-in for the Google Maps marker options: what GoogleMap.addMarker puts on the map.
package com.google.android.gms.maps.model;

/**
 * Each setter stores its value and returns these options; draggable is never read.
 */
public final class MarkerOptions {
    private boolean draggable;
    private String title;
    private BitmapDescriptor icon;
    private LatLng position;

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
