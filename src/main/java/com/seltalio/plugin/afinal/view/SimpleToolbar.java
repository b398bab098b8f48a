/*
 * Builds its children in code: a "<" text view on the left at full height, then a centred title
 * that callers reach through get_title to set text or style.
 */
package com.seltalio.plugin.afinal.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: a back button that finishes its activity and a centred title.
 */
public class SimpleToolbar extends RelativeLayout {
    private final AppCompatTextView title;

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextSize(20);
        // Padding is in raw pixels while text size is in sp, so the back button's side padding
        // does not scale with screen density.
        back.setPadding(30, 0, 30, 0);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish happens only when the toolbar's own Context is an Activity, and under
                // any other Context wrapper a tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        title = new AppCompatTextView(context);
        title.setTextSize(18);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title across the whole bar, not in the space right of the
        // back button, so a long title can overlap it.
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
    }

    public AppCompatTextView get_title() {
        return title;
    }
}
