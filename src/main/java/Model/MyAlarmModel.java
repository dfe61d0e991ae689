/*
 * Holds one saved alarm: its name, target latitude and longitude, an alarm type code, an on/off
 * status flag and a marker type code. All are set by the constructor and exposed through getters
 * only.
 */
package Model;

public class MyAlarmModel {
    String name;
    double lat,lng;
    int alarmtype;
    boolean status;
    int markertype;

    public MyAlarmModel(String name, double lat, double lng, int alarmtype, boolean status,int markertype) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.alarmtype = alarmtype;
        this.status = status;
        this.markertype = markertype;
    }

    @Override
    public String toString() {
        // markertype is left out of this text, so two alarms that differ only in marker type print
        // the same.
        return "MyAlarmModel{" +
                "name='" + name + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", alarmtype=" + alarmtype +
                ", status=" + status +
                '}';
    }

    public String getName() {
        return name;
    }

    public int getMarkertype() {
        return markertype;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getAlarmtype() {
        return alarmtype;
    }

    public boolean isStatus() {
        return status;
    }
}
