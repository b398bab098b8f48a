/* Stand-in for DanmakuFlameMaster (not served by any reachable registry; a renderer, so a plain stand-in). */
package master.flame.danmaku.controller;

public class DrawHandler {
    public interface Callback {
        /** The view has taken its parser and settings and may be started. */
        void prepared();
    }
}
