/* Stand-in for DanmakuFlameMaster (not served by any reachable registry; a renderer, so a plain stand-in). */
package master.flame.danmaku.danmaku.model;

/** One danmaku: its text, when it enters (on the view's clock) and how it is drawn. */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public int padding;
    public int priority;
    public boolean isLive;
    public long time;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;

    public BaseDanmaku(int type) {
        this.type = type;
    }
}
