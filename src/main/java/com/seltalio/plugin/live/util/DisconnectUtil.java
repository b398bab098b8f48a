/*
 * Switches a screen between its main content and a disconnect notice by toggling View visibility.
 * The show methods set the content GONE first and then make the notice VISIBLE. The hide methods
 * act only when the notice is currently VISIBLE, and then set it GONE and the content VISIBLE.
 * Every overload pairs the notice with a different container type but runs the same steps, and
 * each one skips any argument that is null.
 */
package com.seltalio.plugin.live.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class DisconnectUtil {
    /**
     * With two LinearLayout arguments the compiler picks this overload as the most specific, ahead
     * of the View one.
     */
    public static void showMainDisconnect(LinearLayout ll_viewDisconnect, LinearLayout ll_main) {
        if (ll_main != null) {
            ll_main.setVisibility(View.GONE);
        }
        if (ll_viewDisconnect != null) {
            ll_viewDisconnect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts any pair of views, so it covers combinations that no typed overload matches, such as
     * a FrameLayout content area.
     */
    public static void showMainDisconnect(View ll_viewDisconnect, View ll_main) {
        if (ll_main != null) {
            ll_main.setVisibility(View.GONE);
        }
        if (ll_viewDisconnect != null) {
            ll_viewDisconnect.setVisibility(View.VISIBLE);
        }
    }

    public static void hideMainDisconnect(LinearLayout ll_viewDisconnect, LinearLayout ll_main) {
        // The VISIBLE check makes a repeated hide a no-op; if the notice was never shown, or is
        // INVISIBLE, the content keeps whatever visibility it already has.
        if (ll_viewDisconnect != null && ll_viewDisconnect.getVisibility() == View.VISIBLE) {
            ll_viewDisconnect.setVisibility(View.GONE);
            // A null content view is tolerated: the notice is still hidden, but nothing is
            // restored.
            if (ll_main != null) {
                ll_main.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void hideMainDisconnect(View ll_viewDisconnect, View ll_main) {
        if (ll_viewDisconnect != null && ll_viewDisconnect.getVisibility() == View.VISIBLE) {
            ll_viewDisconnect.setVisibility(View.GONE);
            if (ll_main != null) {
                ll_main.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void showMainDisconnect(LinearLayout ll_viewDisconnect, ScrollView sc_main) {
        if (sc_main != null) {
            sc_main.setVisibility(View.GONE);
        }
        if (ll_viewDisconnect != null) {
            ll_viewDisconnect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, after show the scroll view is GONE; a later hide finds the notice VISIBLE and
     * sets the scroll view back to VISIBLE.
     */
    public static void hideMainDisconnect(LinearLayout ll_viewDisconnect, ScrollView sc_main) {
        if (ll_viewDisconnect != null && ll_viewDisconnect.getVisibility() == View.VISIBLE) {
            ll_viewDisconnect.setVisibility(View.GONE);
            if (sc_main != null) {
                sc_main.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void showMainDisconnect(LinearLayout ll_viewDisconnect, ExpandableListView el_main) {
        if (el_main != null) {
            el_main.setVisibility(View.GONE);
        }
        if (ll_viewDisconnect != null) {
            ll_viewDisconnect.setVisibility(View.VISIBLE);
        }
    }

    public static void hideMainDisconnect(LinearLayout ll_viewDisconnect, ExpandableListView el_main) {
        if (ll_viewDisconnect != null && ll_viewDisconnect.getVisibility() == View.VISIBLE) {
            ll_viewDisconnect.setVisibility(View.GONE);
            if (el_main != null) {
                el_main.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void showMainDisconnect(LinearLayout ll_viewDisconnect, RecyclerView rv_main) {
        if (rv_main != null) {
            // GONE also takes the list out of layout, so the notice can use its space.
            rv_main.setVisibility(View.GONE);
        }
        if (ll_viewDisconnect != null) {
            ll_viewDisconnect.setVisibility(View.VISIBLE);
        }
    }

    public static void hideMainDisconnect(LinearLayout ll_viewDisconnect, RecyclerView rv_main) {
        if (ll_viewDisconnect != null && ll_viewDisconnect.getVisibility() == View.VISIBLE) {
            ll_viewDisconnect.setVisibility(View.GONE);
            if (rv_main != null) {
                rv_main.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void showMainDisconnect(LinearLayout ll_viewDisconnect, RelativeLayout rl) {
        if (rl != null) {
            rl.setVisibility(View.GONE);
        }
        if (ll_viewDisconnect != null) {
            ll_viewDisconnect.setVisibility(View.VISIBLE);
        }
    }

    public static void hideMainDisconnect(LinearLayout ll_viewDisconnect, RelativeLayout rl) {
        if (ll_viewDisconnect != null && ll_viewDisconnect.getVisibility() == View.VISIBLE) {
            ll_viewDisconnect.setVisibility(View.GONE);
            if (rl != null) {
                rl.setVisibility(View.VISIBLE);
            }
        }
    }
}
