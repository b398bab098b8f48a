/*
 * Gives text a dark outline with a shadow layer instead of a real stroke.
 */
package com.seltalio.plugin.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose text carries a dark outline. */
public class StrokeTextView extends TextView {
    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius 4 with zero offset blurs the shadow evenly around each glyph.
        setShadowLayer(4, 0, 0, Color.DKGRAY);
    }
}
