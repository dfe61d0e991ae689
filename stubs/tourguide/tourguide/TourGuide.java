// Stand-in for the TourGuide library: shows a tooltip beside a view on the activity's window, over a dimming overlay where one is set.
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Adds an overlay view and a tooltip straight onto the activity's decor view in playOn, moves the
 * tooltip on each layout pass, and takes both off again in cleanUp.
 */
public class TourGuide {
    public enum Technique { Click }

    private final Activity activity;
    private Technique technique;
    private Overlay overlay;
    private ToolTip toolTip;
    private ViewGroup decor;
    private View overlayView;
    private LinearLayout toolTipView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    public TourGuide with(Technique technique) {
        // Kept but never read; the technique changes nothing in this stub.
        this.technique = technique;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide playOn(final View target) {
        cleanUp();
        decor = (ViewGroup) activity.getWindow().getDecorView();
        if (overlay != null) {
            overlayView = new View(activity);
            // Dims the whole window, with no hole cut round the target as the library draws; the
            // Overlay's style is never read.
            overlayView.setBackgroundColor(0x99000000);
            if (overlay.disableClick) {
                overlayView.setClickable(true);
                overlayView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            decor.addView(overlayView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (toolTip != null) {
            toolTipView = new LinearLayout(activity);
            toolTipView.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(12);
            toolTipView.setPadding(pad, pad, pad, pad);
            toolTipView.setBackgroundColor(toolTip.backgroundColor);
            if (toolTip.shadow) ViewCompat.setElevation(toolTipView, dp(6));
            toolTipView.addView(text(toolTip.title, true));
            toolTipView.addView(text(toolTip.description, false));
            decor.addView(toolTipView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Placed on every layout pass, so it also works when played before the target is laid out.
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    place(target);
                }
            };
            decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            if (toolTip.enterAnimation != null) toolTipView.startAnimation(toolTip.enterAnimation);
        }
        return this;
    }

    /** Removes what playOn added; safe to call more than once. */
    public void cleanUp() {
        if (layoutListener != null && decor.getViewTreeObserver().isAlive()) {
            decor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        if (toolTipView != null) toolTipView.clearAnimation();
        remove(toolTipView);
        remove(overlayView);
        toolTipView = null;
        overlayView = null;
    }

    private void place(View target) {
        if (toolTipView == null) return;
        int[] t = new int[2];
        int[] d = new int[2];
        target.getLocationInWindow(t);
        decor.getLocationInWindow(d);
        int tx = t[0] - d[0], ty = t[1] - d[1], tw = target.getWidth(), th = target.getHeight();
        int w = toolTipView.getWidth(), h = toolTipView.getHeight();
        int horizontal = toolTip.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int x = horizontal == Gravity.LEFT ? tx + tw - w : horizontal == Gravity.RIGHT ? tx : tx + (tw - w) / 2;
        int y = (toolTip.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? ty - h : ty + th;
        toolTipView.setX(Math.max(0, Math.min(x, decor.getWidth() - w)));
        toolTipView.setY(Math.max(0, Math.min(y, decor.getHeight() - h)));
    }

    private TextView text(String s, boolean bold) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextColor(toolTip.textColor);
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        return tv;
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    private static void remove(View v) {
        if (v != null && v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
    }
}
