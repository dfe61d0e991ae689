/*
 * Builds a one-second animation that slides a view up from 200 pixels below into place, bouncing,
 * and keeps the end position.
 */
package util;

import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

public class Anim {

	public static Animation interpolatorAnim() {

		Animation anim = new TranslateAnimation(0, 0, 200, 0);
		anim.setDuration(1000);
		anim.setFillAfter(true);
		anim.setInterpolator(new BounceInterpolator());
		return anim;
	}

}
