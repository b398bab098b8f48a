package com.seltalio.plugin.live.liveAnimation.liveAnimation;

import android.animation.AnimatorSet;
import android.content.Context;

import com.seltalio.plugin.live.liveAnimation.Interface.ICustormAnimH;

/** The gift row of the landscape screen: the same row, animated by an ICustormAnimH. */
public class LiveFrameLayoutH extends LiveFrameLayout {
    private ICustormAnimH custormAnimH;

    public LiveFrameLayoutH(Context context) {
        super(context);
    }

    public AnimatorSet startAnimation(ICustormAnimH anim) {
        custormAnimH = anim;
        beginShow();
        return anim.startAnim(this, this, getGift());
    }

    @Override
    public void comboAnimation() {
        if (custormAnimH != null) custormAnimH.comboAnim(this, this);
    }

    public AnimatorSet endAnimation(ICustormAnimH anim) {
        return anim.endAnim(this, this);
    }
}
