/*
 * Stand-in for XhsEmoticonsKeyboard (not served by any reachable registry): the panel under the
 * chat bar that holds one function view per key and shows at most one of them.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

public class FuncLayout extends LinearLayout {
    public static final int DEF_KEY = Integer.MIN_VALUE;
    private final SparseArray<View> funcViews = new SparseArray<>();
    private int currentFuncKey = DEF_KEY;

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFuncView(int key, View view) {
        funcViews.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the view of key, or hides it when it is the one showing; true when it is now shown. */
    public boolean toggleFuncView(int key) {
        if (currentFuncKey == key && getVisibility() == VISIBLE) {
            hideAllFuncView();
            return false;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(VISIBLE);
        return true;
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) funcViews.valueAt(i).setVisibility(GONE);
        currentFuncKey = DEF_KEY;
        setVisibility(GONE);
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public boolean isFuncShowing() {
        return getVisibility() == VISIBLE;
    }
}
