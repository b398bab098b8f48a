/* Stand-in for DanmakuFlameMaster (not served by any reachable registry; a renderer, so a plain stand-in). */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

/** Gives the danmakus known before the start; displayer.density is set when the view prepares. */
public abstract class BaseDanmakuParser {
    public final Displayer displayer = new Displayer();

    protected abstract Danmakus parse();

    public Danmakus getDanmakus() {
        return parse();
    }

    public static class Displayer {
        public float density = 1f;
    }
}
