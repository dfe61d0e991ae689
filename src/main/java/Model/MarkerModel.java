/*
 * Holds one named map marker: a description, latitude and longitude, and an integer type code. All
 * are set once by the constructor and read back through getters; there are no setters.
 */
package Model;

public class MarkerModel {
    String name,desc;
    double lat,lng;
    int markertype;

    public MarkerModel(String name, String desc, double lat, double lng, int markertype) {
        this.name = name;
        this.desc = desc;
        this.lat = lat;
        this.lng = lng;
        this.markertype = markertype;
    }

    @Override
    public String toString() {
        // Prints the fields in reverse of their declaration order and quotes the two strings.
        return "MarkerModel{" +
                "markertype=" + markertype +
                ", lng=" + lng +
                ", lat=" + lat +
                ", desc='" + desc + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getMarkertype() {
        return markertype;
    }
}
