/* Stand-in for DanmakuFlameMaster (not served by any reachable registry; a renderer, so a plain stand-in). */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus extends ArrayList<BaseDanmaku> {
}
