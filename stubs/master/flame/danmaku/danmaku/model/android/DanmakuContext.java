/* Stand-in for DanmakuFlameMaster (not served by any reachable registry; a renderer, so a plain stand-in). */
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** The display settings; only the scroll speed and the row limit are used by the stand-in view. */
public class DanmakuContext {
    public final Factory mDanmakuFactory = new Factory();
    public float scrollSpeedFactor = 1f;
    public int maximumLines = Integer.MAX_VALUE;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * Ignored in this stub, as are merging, text scale, cache stuffer, overlap and margin;
     * DanmakuFlameMaster applies them.
     */
    public DanmakuContext setDanmakuStyle(int style, float size) {
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        return this;
    }

    public DanmakuContext setCacheStuffer(SpannedCacheStuffer stuffer, Object proxy) {
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        Integer scroll = lines == null ? null : lines.get(BaseDanmaku.TYPE_SCROLL_RL);
        if (scroll != null) maximumLines = scroll;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        return this;
    }

    public static class Factory {
        public BaseDanmaku createDanmaku(int type) {
            return new BaseDanmaku(type);
        }
    }
}
