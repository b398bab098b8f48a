/*
 * Supplies the entry, count-pulse and exit animations for a LiveFrameLayoutH slot, with the same
 * callback hand-offs as the LiveFrameLayout set. The entry slide calls initLayoutState when it
 * starts and comboAnimation when it ends, and the pulse calls comboEndAnim when it finishes. The
 * entry starts at the root view's width and ends at a dimension resource chosen from the gift
 * count. endAnim passes two fade animators to GiftAnimationUtil and returns the set it gets back.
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
import com.seltalio.plugin.live.liveAnimation.Interface.ICustomAnimH;
import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveFrameLayout;
import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveFrameLayoutH;
import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveModel;
import com.seltalio.plugin.live.view.StrokeTextView;

/**
 * Horizontal-layout variant of CustomAnim; the layout enters from the right instead of the left.
 */
public class CustomHAnim implements ICustomAnimH {
    @Override
    public AnimatorSet startAnim(final LiveFrameLayoutH liveFrameLayout, View mGiftFrameLayout, LiveModel liveModel) {

         ObjectAnimator objectAnimator0;
         // A count above 1 ends the slide at dimen90dp; a count of 1, 0 or less ends it at
         // dimen130dp. For example, getNum() of 3 picks dimen90dp. getDimensionPixelOffset turns
         // the dp resource into whole pixels for the current density.
         if(liveModel.getNum()>1){
             // The start value is the root view's full width. On a 1080-pixel root, the slide runs
             // from 1080 to the chosen offset over 300 ms with deceleration.
             objectAnimator0 = GiftAnimationUtil.createFlyFromLtoR(liveFrameLayout, mGiftFrameLayout.getRootView().getWidth(),liveFrameLayout.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen90dp), 300, new DecelerateInterpolator());
        }else{
            objectAnimator0 = GiftAnimationUtil.createFlyFromLtoR(liveFrameLayout, mGiftFrameLayout.getRootView().getWidth(),liveFrameLayout.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen130dp), 300, new DecelerateInterpolator());
         }

        objectAnimator0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The reset runs when the slide starts playing, not when startAnim is called.
                liveFrameLayout.initLayoutState();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The count pulse is chained from the slide's end, so the two never overlap.
                liveFrameLayout.comboAnimation();
            }
        });
        // The slide is wrapped in a set so the method can return an AnimatorSet handle.
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(objectAnimator0);
        animSet.start();
        return animSet;
    }

    @Override
    public AnimatorSet comboAnim(final LiveFrameLayoutH liveFrameLayout, final View mGiftFrameLayout) {
        // The count label is found by R.id.animation_num and cast to StrokeTextView. A view of
        // another type under that id throws ClassCastException.
        final ObjectAnimator objectAnimator0 = GiftAnimationUtil.scaleGiftNum((StrokeTextView) liveFrameLayout.findViewById(R.id.animation_num));
        objectAnimator0.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The layout decides what follows once the pulse has finished.
                liveFrameLayout.comboEndAnim();
            }
        });
        objectAnimator0.start();

        // The pulse runs on its own animator, not a set, so null is what callers get back.
        return null;
    }

    @Override
    public AnimatorSet endAnim(LiveFrameLayoutH liveFrameLayout, View mGiftFrameLayout) {
        //礼物view离开屏幕动画
        ObjectAnimator anim4 = GiftAnimationUtil.createFadeAnimator(liveFrameLayout, 0.f, -100.f, 300, 0);
        // The first fader runs from 0 to -100 over 300 ms, and this one from 100 to 0 with zero
        // duration. Both go to GiftAnimationUtil.startAnimation, and the set it returns is handed
        // back.
        ObjectAnimator anim8 = GiftAnimationUtil.createFadeAnimator(liveFrameLayout, 100.0f, 0.f, 0, 0);
        AnimatorSet animatorSet = GiftAnimationUtil.startAnimation(anim4,anim8);
        return animatorSet;

    }


    /**
     * Plays a two-second rise and fade on the given layout, made of two 1000 ms steps. The first
     * moves translationY from 0 to -50 with alpha 1 to 0.5. The second moves -50 to -100 with
     * alpha 0.5 to 0.
     */
    @NonNull
    private AnimatorSet testAnim(final LiveFrameLayout liveFrameLayout) {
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
                // after() chains the steps so each starts when the previous one ends, finishing
                // with the zero-duration fader.
                animatorSet.play(mObjectAnimator1).after(mObjectAnimator0);
                animatorSet.play(mObjectAnimator2).after(mObjectAnimator1);

                animatorSet.start();
        return animatorSet;
    }

}
