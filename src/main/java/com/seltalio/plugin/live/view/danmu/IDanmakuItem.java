package com.seltalio.plugin.live.view.danmu;

/** One danmaku on the screen. */
public interface IDanmakuItem {
}
