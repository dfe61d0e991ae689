// Stand-in for the Google Maps ready callback, which MapFragment.getMapAsync calls with its map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
