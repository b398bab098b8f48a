package com.seltalio.plugin.live.liveAnimation.Interface;

import android.animation.AnimatorSet;
import android.view.View;

import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveFrameLayoutH;
import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveModel;

/** How a landscape gift row flies in, pops its count and leaves. */
public interface ICustomAnimH {
    /**
     * Same contract as ICustomAnim, typed for LiveFrameLayoutH, which passes itself as both the
     * layout and the root view.
     */
    AnimatorSet startAnim(LiveFrameLayoutH liveFrameLayout, View rootView, LiveModel liveModel);

    AnimatorSet comboAnim(LiveFrameLayoutH liveFrameLayout, View rootView);

    AnimatorSet endAnim(LiveFrameLayoutH liveFrameLayout, View rootView);
}
