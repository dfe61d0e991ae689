// Stand-in for the TourGuide library's overlay: a translucent dark layer over the window that swallows touches when clicks are disabled.
package tourguide.tourguide;

public class Overlay {
    public enum Style { Circle, Rectangle }

    Style style = Style.Circle;
    boolean disableClick;

    public Overlay setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Overlay disableClick(boolean disableClick) {
        this.disableClick = disableClick;
        return this;
    }
}
