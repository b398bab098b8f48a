/* Stand-in for DanmakuFlameMaster (not served by any reachable registry; a renderer, so a plain stand-in). */
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer {
}
