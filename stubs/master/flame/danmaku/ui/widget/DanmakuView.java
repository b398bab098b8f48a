/* Stand-in for DanmakuFlameMaster (not served by any reachable registry; a renderer, so a plain stand-in). */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws each danmaku's text moving from the right edge to the left, from its time on the view's
 * clock, in up to maximumLines rows. Nothing is drawn while hidden or before start().
 */
public class DanmakuView extends View {
    private static final long DURATION = 6000;
    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext config = DanmakuContext.create();
    private long startTime = -1;
    private boolean shown = true;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        parser.displayer.density = getResources().getDisplayMetrics().density;
        items.addAll(parser.getDanmakus());
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.prepared();
                }
            });
        }
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public long getCurrentTime() {
        return startTime < 0 ? 0 : SystemClock.uptimeMillis() - startTime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (items) {
            items.add(danmaku);
        }
        postInvalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    public void show() {
        shown = true;
        invalidate();
    }

    /**
     * The body is empty here, so no frame rate is ever drawn; in DanmakuFlameMaster this switch
     * turns on an on-screen frame-rate readout.
     */
    public void showFPS(boolean show) {
    }

    /**
     * The body is empty here; in DanmakuFlameMaster this switch turns caching of rendered danmaku
     * bitmaps on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** The danmakus that are on screen now. */
    public List<BaseDanmaku> getCurrentVisibleDanmakus() {
        List<BaseDanmaku> visible = new ArrayList<>();
        if (!shown || startTime < 0) return visible;
        long now = getCurrentTime();
        synchronized (items) {
            for (Iterator<BaseDanmaku> it = items.iterator(); it.hasNext(); ) {
                BaseDanmaku d = it.next();
                if (now > d.time + DURATION) it.remove();
                else if (now >= d.time) visible.add(d);
            }
        }
        return visible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<BaseDanmaku> visible = getCurrentVisibleDanmakus();
        long now = getCurrentTime();
        int row = 0;
        for (BaseDanmaku d : visible) {
            paint.setTextSize(d.textSize > 0 ? d.textSize : 36);
            paint.setColor(d.textColor);
            paint.setShadowLayer(2, 0, 0, d.textShadowColor);
            float progress = (now - d.time) * config.scrollSpeedFactor / DURATION;
            float x = getWidth() - progress * (getWidth() + paint.measureText(d.text.toString()));
            float y = (row % Math.max(1, Math.min(config.maximumLines, 8)) + 1) * (paint.getTextSize() + d.padding * 2);
            canvas.drawText(d.text.toString(), x, y, paint);
            row++;
        }
        if (!visible.isEmpty() || (shown && startTime >= 0 && !items.isEmpty())) postInvalidateOnAnimation();
    }
}
