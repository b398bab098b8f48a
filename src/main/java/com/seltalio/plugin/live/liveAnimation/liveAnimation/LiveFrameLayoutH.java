/*
 * The landscape gift row, identical to LiveFrameLayout but started, comboed and ended through
 * ICustomAnimH with its own stored animation.
 */
package com.seltalio.plugin.live.liveAnimation.liveAnimation;

import android.animation.AnimatorSet;
import android.content.Context;

import com.seltalio.plugin.live.liveAnimation.Interface.ICustomAnimH;

/** The gift row of the landscape screen: the same row, animated by an ICustomAnimH. */
public class LiveFrameLayoutH extends LiveFrameLayout {
    private ICustomAnimH customAnimH;

    public LiveFrameLayoutH(Context context) {
        super(context);
    }

    public AnimatorSet startAnimation(ICustomAnimH anim) {
        customAnimH = anim;
        beginShow();
        return anim.startAnim(this, this, getGift());
    }

    /**
     * Uses only customAnimH, so an ICustomAnim given to the inherited startAnimation is not
     * replayed on combos.
     */
    @Override
    public void comboAnimation() {
        if (customAnimH != null) customAnimH.comboAnim(this, this);
    }

    public AnimatorSet endAnimation(ICustomAnimH anim) {
        return anim.endAnim(this, this);
    }
}
