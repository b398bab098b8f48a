/*
 * Supplies the three animation phases a LiveFrameLayout drives for one gift: an entry slide, a
 * pulse of the count label, and an exit. Each phase's listener hands control back to the layout.
 * The slide calls initLayoutState when it starts and comboAnimation when it ends, and the pulse
 * calls comboEndAnim when it finishes. endAnim passes two fade animators to GiftAnimationUtil and
 * returns the set it gets back.
 */
package com.seltalio.plugin.live.liveAnimation.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.liveAnimation.Interface.ICustomAnim;
import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveFrameLayout;
import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveModel;
import com.seltalio.plugin.live.view.StrokeTextView;

public class CustomAnim implements ICustomAnim {
    @Override
    public AnimatorSet startAnim(final LiveFrameLayout liveFrameLayout, View mGiftFrameLayout, LiveModel liveModel) {
        // The slide runs from minus the root view's width to 0 over 300 ms with deceleration. With
        // a 1080-pixel-wide root, for example, the start value is -1080.
        final ObjectAnimator objectAnimator0 = GiftAnimationUtil.createFlyFromLtoR(liveFrameLayout, -mGiftFrameLayout.getRootView().getWidth(), 0, 300, new DecelerateInterpolator());

        objectAnimator0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // This runs in the start callback, so the reset happens when the slide actually
                // begins playing, not when startAnim is called.
                liveFrameLayout.initLayoutState();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chaining the count pulse from the end callback keeps it from overlapping the
                // slide.
                liveFrameLayout.comboAnimation();
            }
        });
        // The single animator is wrapped in a set so the method can return an AnimatorSet handle.
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(objectAnimator0);
        animSet.start();
        return animSet;
    }

    @Override
    public AnimatorSet comboAnim(final LiveFrameLayout liveFrameLayout, final View mGiftFrameLayout) {
        // The count label is looked up by R.id.animation_num and cast to StrokeTextView. A view of
        // any other type under that id throws ClassCastException.
        final ObjectAnimator objectAnimator0 = GiftAnimationUtil.scaleGiftNum((StrokeTextView) liveFrameLayout.findViewById(R.id.animation_num));
        objectAnimator0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                liveFrameLayout.comboEndAnim();
            }
        });
        objectAnimator0.start();

        // The pulse is started on its own animator rather than through a set, so callers get null
        // back.
        return null;
    }

    @Override
    public AnimatorSet endAnim(LiveFrameLayout liveFrameLayout, View mGiftFrameLayout) {
        //礼物view离开屏幕动画
        ObjectAnimator anim4 = GiftAnimationUtil.createFadeAnimator(liveFrameLayout, 0.f, -100.f, 300, 0);
        // The first fader runs from 0 to -100 over 300 ms. This second one runs from 100 to 0 with
        // zero duration and zero delay. How the two are combined is left to
        // GiftAnimationUtil.startAnimation.
        ObjectAnimator anim8 = GiftAnimationUtil.createFadeAnimator(liveFrameLayout, 100.0f, 0.f, 0, 0);
        AnimatorSet animatorSet = GiftAnimationUtil.startAnimation(anim4,anim8);
        return animatorSet;

    }


    @NonNull
    private AnimatorSet testAnim(final LiveFrameLayout liveFrameLayout) {
        // Two 1000 ms steps run on the same layout. The first moves translationY from 0 to -50
        // while alpha drops from 1 to 0.5. The second moves -50 to -100 while alpha drops from 0.5
        // to 0, so the view rises 100 pixels and fades out over 2 seconds.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0, -50);
        PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1, 0.5f);
                ObjectAnimator mObjectAnimator0 = ObjectAnimator.ofPropertyValuesHolder(liveFrameLayout, pvhY, pvhA);
                mObjectAnimator0.setStartDelay(0);
                mObjectAnimator0.setDuration(1000);

                pvhY = PropertyValuesHolder.ofFloat("translationY", -50, -100);
                pvhA = PropertyValuesHolder.ofFloat("alpha", 0.5f, 0.f);
                ObjectAnimator mObjectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(liveFrameLayout, pvhY, pvhA);
                mObjectAnimator1.setStartDelay(0);
                mObjectAnimator1.setDuration(1000);

                ObjectAnimator mObjectAnimator2 = GiftAnimationUtil.createFadeAnimator(liveFrameLayout, 0.f, 0.f, 0, 0);
                AnimatorSet animatorSet = new AnimatorSet();
                // play().after() chains the steps: step 1 starts when step 0 ends, and the
                // zero-length fader starts when step 1 ends.
                animatorSet.play(mObjectAnimator1).after(mObjectAnimator0);
                animatorSet.play(mObjectAnimator2).after(mObjectAnimator1);

                animatorSet.start();
        return animatorSet;
    }

}
