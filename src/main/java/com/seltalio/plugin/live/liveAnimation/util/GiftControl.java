/*
 * Queues incoming gifts and feeds them to a fixed pool of LiveFrameLayout slots that setGiftLayout
 * creates inside a LinearLayout. loadGift first tries to fold a gift into a slot already playing
 * one from the same sender and type, bumping its count label. Otherwise the gift enters
 * mGiftQueue: the current user's gifts go to the front, and other senders' gifts merge with a
 * queued match or are dropped once the queue is full. showGift hands the head of the queue to the
 * first idle slot and starts it with the ICustomAnim given to setCustomAnim. When a slot calls
 * dismiss, its exit runs, and the exit's end callback calls showGift again, so each finished slot
 * pulls the next gift.
 */
package com.seltalio.plugin.live.liveAnimation.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.seltalio.plugin.live.App;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.liveAnimation.Interface.ICustomAnim;
import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveFrameLayout;
import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveModel;

import java.util.ArrayList;

/**
 * 礼物动画管理类
 */
public class GiftControl implements LiveFrameLayout.LeftGiftAnimationStatusListener {

    protected Context mContext;
    /**
     * Holds pending gifts. getGift always takes index 0 next.
     */
    private ArrayList<LiveModel> mGiftQueue;
    private final static String TAG = "GiftControl";
    /**
     * Slots are keyed 0..n-1 in creation order, and each slot's setIndex value equals its key.
     * dismiss relies on this to find the slot.
     */
    private SparseArray<LiveFrameLayout> mGiftLayoutList;
    private LinearLayout mGiftLayoutParent;
    /**
     * The count-label pulse now running. It is shared by all slots, so a new pulse on any slot
     * stops the previous one.
     */
    private Animator lastAnimator = null;

    /**
     * Passed as-is to every slot's startAnimation and endAnimation, so set it through
     * setCustomAnim before loading gifts.
     */
    private ICustomAnim customAnim;

    /**
     * @param context 上下文
     */
    public GiftControl(Context context) {
        mContext = context;
        mGiftQueue = new ArrayList<>();
    }

    public GiftControl setCustomAnim(ICustomAnim customAnim) {
        this.customAnim = customAnim;
        return this;
    }

    //设置礼物父布局
    public GiftControl setGiftLayout(boolean isHideMode,LinearLayout giftLayoutParent,@NonNull int giftLayoutNums) {
        // A count of zero or less throws IllegalArgumentException before anything else happens.
        if (giftLayoutNums <= 0) {
            throw new IllegalArgumentException("GiftFrameLayout数量必须大于0");
        }
        int childCount = giftLayoutParent.getChildCount();
        // Slots are built only when the parent has no children. Otherwise the existing slots,
        // queue and parent stay as they are and the call just returns this.
        if (childCount <= 0) {
            mGiftLayoutParent = giftLayoutParent;

            SparseArray<LiveFrameLayout> giftLayoutList = new SparseArray<>();
            for (int i = 0; i < giftLayoutNums; i++) {
                giftLayoutList.append(i, new LiveFrameLayout(mContext));
            }
            mGiftLayoutList = giftLayoutList;
            for (int i = 0; i < mGiftLayoutList.size(); i++) {
                LiveFrameLayout liveFrameLayout = mGiftLayoutList.get(i);

                // Only the first slot gets explicit wrap-content params with a dimen20dp top
                // margin, which pushes the whole stack down. The rest take the parent's default
                // params from addView.
                if (i == 0) {
                    LinearLayout.LayoutParams params
                        = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, mContext.getResources().getDimensionPixelOffset(R.dimen.dimen20dp), 0, 0);
                    liveFrameLayout.setLayoutParams(params);
                }

                giftLayoutParent.addView(liveFrameLayout);
                // The index pairs each slot with its key, and registering this controller as
                // listener lets the slot call dismiss(index) back.
                liveFrameLayout.setIndex(i);
                liveFrameLayout.firstHideLayout();
                liveFrameLayout.setGiftAnimationListener(this);
                liveFrameLayout.setHideMode(isHideMode);
            }
        }


        return this;
    }

    //加载礼物
    public void loadGift(LiveModel gift) {
        if (mGiftQueue != null) {
            addGiftQueue(gift);
        }
    }

    //礼物进入队列
    private void addGiftQueue(LiveModel gift) {
        //如果布局中可以找到已经播放的的对应礼物则进行累计
        if (mGiftLayoutList != null && mGiftLayoutList.size() > 0) {
            for (int i = 0; i < mGiftLayoutList.size(); i++) {
                // Only busy slots are merge targets: a slot that holds a gift and is either
                // showing or not yet ended.
                if (mGiftLayoutList.get(i) != null && mGiftLayoutList.get(i).getGift() != null
                    && (mGiftLayoutList.get(i).isShowing() || !mGiftLayoutList.get(i).isEnd())) {
                    // A merge needs the same sender id and the same type. For example, a slot
                    // showing sender 42, type 3, count 2 that gets a gift of 5 from sender 42,
                    // type 3 becomes count 7, and its label reads x7.
                    if (gift != null
                        && gift.getSendUserId().equals(mGiftLayoutList.get(i).getGift().getSendUserId())
                        && gift.getType() == mGiftLayoutList.get(i).getGift().getType()) {
                        // With no count label, the merge is skipped and the loop goes on to the
                        // next slot.
                        if (mGiftLayoutList.get(i).getAnimation_num() != null) {
                            LiveModel liveModel1 = mGiftLayoutList.get(i).getGift();
                            liveModel1.setNum(mGiftLayoutList.get(i).getGift().getNum() + gift.getNum());
                            mGiftLayoutList.get(i).setmGift(liveModel1);
                            int num= mGiftLayoutList.get(i).getGift().getNum();

                            mGiftLayoutList.get(i).getAnimation_num().setText("x"+num);
                            // Pulses the updated label and returns, so a merged gift never enters
                            // the queue or calls showGift.
                            start(mGiftLayoutList.get(i).getAnimation_num());
                            return;
                        }
                    }
                }
            }
        }
        //如果是自己发送的礼物
        if (TextUtils.equals(gift.getSendUserId(), "" + App.Companion.get().getUser().getId())) {
            // Gifts whose sender id matches the current user's id, compared as strings, go to the
            // head of the queue. They skip both the size cap and the queue merge, so they play
            // next.
            mGiftQueue.add(0, gift);
        } else {
            //队列数量>15则不再加入
            if (mGiftQueue.size() <= 15) {
                // The cap counts the whole queue, own gifts included: at 15 entries one more gift
                // is accepted, and at 16 the gift is dropped while showGift still runs.
                if (mGiftQueue != null && mGiftQueue.size() > 0) {
                    boolean merged = false;
                    for (int i = 0; i < mGiftQueue.size(); i++) {
                        // A queued gift with the same sender and type absorbs the incoming count:
                        // queued 1 plus incoming 4 gives 5. Only the first match is updated.
                        if (gift.getSendUserId().equals(mGiftQueue.get(i).getSendUserId())
                            && gift.getType() == mGiftQueue.get(i).getType()) {
                            // A queued duplicate adds the incoming gift's count, like the
                            // on-screen merge.
                            mGiftQueue.get(i).setNum(mGiftQueue.get(i).getNum() + gift.getNum());
                            merged = true;
                            break;
                        }
                    }
                    if (!merged) {
                        mGiftQueue.add(gift);
                    }
                } else {
                    mGiftQueue.add(gift);
                }
            }

        }
        // Runs after every insert or drop, so a newly queued head starts at once if a slot is
        // idle.
        showGift();
    }

    //数字切换动画
    public void start(View view) {
        // Listeners are removed before end() and cancel(), so stopping the old pulse fires no
        // callbacks. end() snaps the old pulse to its final scale.
        if (lastAnimator != null) {
            lastAnimator.removeAllListeners();
            lastAnimator.end();
            lastAnimator.cancel();
        }
        // Scales both axes from 0.7 up to 1.5 and back to 1 over 600 ms. The overshoot
        // interpolator carries the motion past its end before it settles.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.7f, 1.5f, 1f});
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.7f, 1.5f, 1f});
        AnimatorSet animSet = new AnimatorSet();
        lastAnimator = animSet;
        animSet.setDuration(600);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(anim1, anim2);
        animSet.start();
    }

    public void clean() {
        // Clears only pending gifts; slots already playing go on.
        mGiftQueue.clear();
    }

    /**
     * Fills at most one slot per call. It stops at the first slot that is neither showing nor
     * un-ended.
     */
    public synchronized void showGift() {
        //如果数据集合为空则直接返回
        if (isEmpty()) {
            // Returning here also keeps mGiftLayoutList, which only setGiftLayout assigns, from
            // being read while nothing is pending.
            return;
        }
        for (int i = 0; i < mGiftLayoutList.size(); i++) {
            //如果正在播放则继续寻找下一个
            if (mGiftLayoutList.get(i).isShowing() || !mGiftLayoutList.get(i).isEnd()) {
                continue;
            }

            // getGift removes the head before setGift sees it, and startAnimation runs only when
            // setGift returns true.
            boolean hasGift = mGiftLayoutList.get(i).setGift(getGift());
            if (hasGift) {
                mGiftLayoutList.get(i).startAnimation(customAnim);
            }
            break;
        }


    }

    /**
     * Pops the head of the queue, or returns null when it is empty. It locks this controller, as
     * showGift and isEmpty do.
     */
    private synchronized LiveModel getGift() {
        LiveModel mGift = null;
        if (mGiftQueue.size() != 0) {
            mGift = mGiftQueue.get(0);
            mGiftQueue.remove(0);
        }
        return mGift;
    }

    //礼物播放结束
    @Override
    public void dismiss(int index) {
        // setGiftLayout gives unique indices 0..n-1, so one slot at most matches.
        for (int i = 0; i < mGiftLayoutList.size(); i++) {
            LiveFrameLayout liveFrameLayout = mGiftLayoutList.get(i);
            if (liveFrameLayout.getIndex() == index) {
                reStartAnimation(liveFrameLayout, liveFrameLayout.getIndex());
            }
        }
    }

    private void reStartAnimation(final LiveFrameLayout liveFrameLayout, int index) {
        // The slot is marked as no longer showing before its exit animation starts.
        liveFrameLayout.setCurrentShowStatus(false);
        AnimatorSet animatorSet = liveFrameLayout.endAnimation(customAnim);
        // If endAnimation yields no set, no listener is attached, so this slot is not marked ended
        // and showGift is not called from here.
        if (animatorSet != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Marking the slot ended before showGift lets that call pick this same slot
                    // again. setGiftViewEndVisibility receives whether the queue is empty at that
                    // moment.
                    liveFrameLayout.CurrentEndStatus(true);
                    liveFrameLayout.setGiftViewEndVisibility(isEmpty());
                    showGift();
                }
            });
        }

    }



    //重新设置新的礼物父布局
    public GiftControl reSetGiftLayout(boolean isHideMode,LinearLayout giftLayoutParent,@NonNull int giftLayoutNums) {
        // Delegates unchanged, so the same rules apply: the count must be above 0, and a parent
        // that already has children is left alone.
        return setGiftLayout(isHideMode,giftLayoutParent, giftLayoutNums);

    }

    public synchronized  boolean isEmpty() {
        // A null queue counts as empty.
        return mGiftQueue == null || mGiftQueue.size() == 0;
    }
}
