package com.seltalio.plugin.live.liveAnimation.Interface;

import android.animation.AnimatorSet;
import android.view.View;

import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveFrameLayout;
import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveModel;

/** How a gift row flies in, pops its count and leaves. */
public interface ICustomAnim {
    /**
     * Returns the running entry animation. LiveFrameLayout passes itself as both the layout and
     * the root view.
     */
    AnimatorSet startAnim(LiveFrameLayout liveFrameLayout, View rootView, LiveModel liveModel);

    /**
     * The shown implementation returns null here, so callers get no set to listen on.
     */
    AnimatorSet comboAnim(LiveFrameLayout liveFrameLayout, View rootView);

    AnimatorSet endAnim(LiveFrameLayout liveFrameLayout, View rootView);
}
