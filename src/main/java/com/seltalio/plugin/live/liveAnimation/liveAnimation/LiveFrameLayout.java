/*
 * A gift row view whose show cycle runs in a fixed order: setGift fills the name, coloured dot and
 * count, startAnimation marks the row showing, resets its layout and runs the given animation,
 * combo calls restart the dismiss timer, and endAnimation plays the exit. The timer is a
 * main-thread Handler posting the dismiss runnable, which reports this row's index to the
 * listener. Only setmGift and comboEndAnim post that timer; startAnimation does not. The showing,
 * end and hideMode flags decide whether the timer may run and how the row hides.
 */
package com.seltalio.plugin.live.liveAnimation.liveAnimation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.liveAnimation.Interface.ICustomAnim;
import com.seltalio.plugin.live.view.StrokeTextView;

/**
 * One gift row: the sender's name, the gift's picture and its count ("x3"). Once the row has flown
 * in and its count has popped, it stays for GIFT_DISMISS_TIME ms (restarted by a combo), then its
 * listener's dismiss(index) lets it go.
 */
public class LiveFrameLayout extends FrameLayout {
    public static final int GIFT_DISMISS_TIME = 3000;
    /**
     * setGift picks an entry by gift type, e.g. type 7 gives 7 % 5 = 2, the third entry.
     */
    private static final int[] GIFT_COLORS = {0xFFE53935, 0xFFF5B800, 0xFF2EAD5B, 0xFF3A8EE6, 0xFF8E5BD9};

    /**
     * Bound to the main looper, so dismiss reaches the listener on the UI thread whichever thread
     * posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView name;
    private final ImageView picture;
    private final StrokeTextView animationNum;
    private LeftGiftAnimationStatusListener listener;
    private LiveModel gift;
    private int index;
    private boolean hideMode;
    private boolean showing;
    /**
     * Starts true and is cleared only by beginShow or CurrentEndStatus, so a row that has never
     * shown reports isEnd() as true.
     */
    private boolean end = true;
    private ICustomAnim customAnim;

    /**
     * Reads index when it runs, not when it was posted, so a setIndex in between changes what the
     * listener receives.
     */
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.dismiss(index);
        }
    };

    /**
     * Padding and the 60 by 60 picture size are raw pixels, not dp.
     */
    public LiveFrameLayout(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0x88000000);
        row.setPadding(16, 8, 16, 8);
        name = new TextView(context);
        name.setTextColor(Color.WHITE);
        row.addView(name);
        picture = new ImageView(context);
        row.addView(picture, new LinearLayout.LayoutParams(60, 60));
        animationNum = new StrokeTextView(context);
        // Gives the count text a resource id so it can be found with findViewById from the row.
        animationNum.setId(R.id.animation_num);
        animationNum.setTextColor(Color.YELLOW);
        animationNum.setTextSize(20);
        row.addView(animationNum);
        addView(row);
    }

    public void setGiftAnimationListener(LeftGiftAnimationStatusListener listener) {
        this.listener = listener;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
    }

    /**
     * INVISIBLE keeps the row's space in the layout while GONE gives it up; alpha 0 stays until
     * initLayoutState sets it back to 1.
     */
    public void firstHideLayout() {
        setAlpha(0f);
        setVisibility(hideMode ? GONE : INVISIBLE);
    }

    public LiveModel getGift() {
        return gift;
    }

    /** Takes the next gift for this row; false when there is none. */
    public boolean setGift(LiveModel gift) {
        // A null gift leaves the current gift and all texts unchanged.
        if (gift == null) return false;
        this.gift = gift;
        name.setText(gift.getSendUserName());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(GIFT_COLORS[Math.abs(gift.getType()) % GIFT_COLORS.length]);
        picture.setImageDrawable(shape);
        // The count is shown with an x prefix, e.g. num 3 shows x3.
        animationNum.setText("x" + gift.getNum());
        return true;
    }

    /** A combo changed the gift's count: the showing time starts again. */
    public void setmGift(LiveModel gift) {
        // Only the stored model changes; the name, dot and count text keep what setGift gave them.
        // The timer restarts only while showing, so a hidden row gets no dismiss.
        this.gift = gift;
        if (showing) {
            handler.removeCallbacks(dismiss);
            handler.postDelayed(dismiss, GIFT_DISMISS_TIME);
        }
    }

    public StrokeTextView getAnimation_num() {
        return animationNum;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isEnd() {
        return end;
    }

    public void setCurrentShowStatus(boolean showing) {
        this.showing = showing;
        // Clearing showing also cancels any pending dismiss, so a row that is no longer showing
        // does not report itself later.
        if (!showing) handler.removeCallbacks(dismiss);
    }

    public void CurrentEndStatus(boolean end) {
        this.end = end;
    }

    /** After a row has left: hidden when no gift is waiting. */
    public void setGiftViewEndVisibility(boolean hasNoGift) {
        // With a gift waiting, visibility is left as it is for the next show.
        if (hasNoGift) setVisibility(hideMode ? GONE : INVISIBLE);
    }

    /**
     * Undoes the alpha and translationY an exit such as GiftAnimationUtil.createFadeAnimator
     * leaves behind (alpha 0, moved along y), so a reused row appears in place.
     */
    public void initLayoutState() {
        setVisibility(VISIBLE);
        setAlpha(1f);
        setTranslationY(0f);
    }

    /**
     * Runs before the animation is built so the animation acts on a visible, reset row.
     */
    protected void beginShow() {
        showing = true;
        end = false;
        initLayoutState();
    }

    public AnimatorSet startAnimation(ICustomAnim anim) {
        // Kept so comboAnimation can replay the combo step of the same animation.
        customAnim = anim;
        beginShow();
        // The row is passed as both the layout and the root view.
        return anim.startAnim(this, this, gift);
    }

    public void comboAnimation() {
        if (customAnim != null) customAnim.comboAnim(this, this);
    }

    public void comboEndAnim() {
        // Unlike setmGift, this restarts the timer whether or not the row is showing.
        handler.removeCallbacks(dismiss);
        handler.postDelayed(dismiss, GIFT_DISMISS_TIME);
    }

    public AnimatorSet endAnimation(ICustomAnim anim) {
        // Leaves showing and end unchanged; callers set them through setCurrentShowStatus and
        // CurrentEndStatus.
        return anim.endAnim(this, this);
    }

    public interface LeftGiftAnimationStatusListener {
        void dismiss(int index);
    }
}
