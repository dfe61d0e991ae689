// Stand-in for the TourGuide library's tooltip: the title, description, colours, shadow, enter animation and gravity that TourGuide shows.
package tourguide.tourguide;

import android.graphics.Color;
import android.view.animation.Animation;

public class ToolTip {
    String title, description;
    int textColor = Color.WHITE, backgroundColor = Color.DKGRAY, gravity;
    boolean shadow;
    Animation enterAnimation;

    public ToolTip setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToolTip setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTip setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ToolTip setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ToolTip setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public ToolTip setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
        return this;
    }

    /** Gravity.TOP puts it above the view, else below; LEFT, RIGHT or centred horizontally. */
    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
