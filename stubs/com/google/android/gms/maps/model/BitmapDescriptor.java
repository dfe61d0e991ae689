// Stand-in for a Google Maps marker icon: holds the drawable resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** For tests: the drawable resource the icon was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
