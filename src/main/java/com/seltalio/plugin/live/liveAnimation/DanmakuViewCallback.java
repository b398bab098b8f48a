/*
 * Drawing starts only after the danmaku engine reports the view prepared, at which point the view
 * is shown and then started, and a null view makes the callback do nothing.
 */
package com.seltalio.plugin.live.liveAnimation;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.ui.widget.DanmakuView;

/** Once the danmaku view is prepared, shows and starts it. */
public class DanmakuViewCallback implements DrawHandler.Callback {
    private final DanmakuView danmakuView;

    public DanmakuViewCallback(DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    @Override
    public void prepared() {
        if (danmakuView != null) {
            danmakuView.show();
            danmakuView.start();
        }
    }
}
