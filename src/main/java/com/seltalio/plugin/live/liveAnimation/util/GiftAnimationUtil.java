/*
 * Static builders for the gift row animations: each returns an unstarted ObjectAnimator with its
 * duration set, except startAnimation, which chains two animators in an AnimatorSet and starts it
 * at once.
 */
package com.seltalio.plugin.live.liveAnimation.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

import com.seltalio.plugin.live.view.StrokeTextView;

public class GiftAnimationUtil {
    /** Moves target along x from `from` to `to`. */
    public static ObjectAnimator createFlyFromLtoR(View target, float from, float to, int duration, TimeInterpolator interpolator) {
        // translationX is an offset from the laid-out position, so from and to are relative and
        // their order sets the direction.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationX", from, to);
        anim.setInterpolator(interpolator);
        anim.setDuration(duration);
        return anim;
    }

    /** Pops the count: a quick grow and shrink. */
    public static ObjectAnimator scaleGiftNum(StrokeTextView target) {
        // Keyframes spread evenly over 400 ms: overshoot to 1.7, dip to 0.8, settle at 1, so the
        // text ends at normal size.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f));
        anim.setDuration(400);
        return anim;
    }

    /** Moves target along y from star to end while it fades out. */
    public static ObjectAnimator createFadeAnimator(View target, float star, float end, int duration, int startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("translationY", star, end),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        anim.setDuration(duration);
        anim.setStartDelay(startDelay);
        return anim;
    }

    /** Plays second after first, starting now. */
    public static AnimatorSet startAnimation(ObjectAnimator first, ObjectAnimator second) {
        AnimatorSet set = new AnimatorSet();
        // first runs alone and second begins when it ends; the set is returned already started so
        // callers can cancel it or add listeners.
        set.play(second).after(first);
        set.start();
        return set;
    }
}
