/*
 * Shows a gift picker as a full-width PopupWindow at the bottom of the anchor's window. The
 * constructor inflates live_pop and sets the window's size, focus, animation and touch rules.
 * initUI then adds one lift_item view to ll_flower for each GiftData, filled with the gift's icon
 * loaded through Glide, its name and its price. Tapping a gift reports its score, type, name and
 * icon to the OnLivePopLister given through setLivePopLister. A click does not close or change the
 * window.
 */
package com.seltalio.plugin.live.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.bean.GiftData;

import java.util.List;

public class LivePop extends PopupWindow {
    private LinearLayout ll_flower;
    private TextView text_num;
    private OnLivePopLister livePopLister;

    public OnLivePopLister getLivePopLister() {
        return livePopLister;
    }

    public void setLivePopLister(OnLivePopLister livePopLister) {
        this.livePopLister = livePopLister;
    }

    private List<GiftData> mdata;
    private Context mContext;

    public LivePop(Context context, List<GiftData> data) {
        this.mContext = context;
        this.mdata = data;
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.live_pop, null);
        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.style.red_packet_popwindow_anim_style);

        setTouchable(true);

        setOutsideTouchable(true);

        // An empty BitmapDrawable background is set alongside outside-touchable, which older
        // PopupWindow versions need before a touch outside or a back press dismisses the window.
        setBackgroundDrawable(new BitmapDrawable());

        // Items are built once here from the list given to the constructor, so later changes to
        // that list do not show; an empty list leaves ll_flower with no items.
        initUI(mContentView);
    }

    private void initUI(View mContentView) {
        ll_flower = mContentView.findViewById(R.id.ll_flower);
        text_num = mContentView.findViewById(R.id.text_num);

        for (final GiftData dataBean : mdata) {
            final LinearLayout inflate = (LinearLayout) View.inflate(mContext, R.layout.lift_item, null);
            inflate.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every item makes the items share ll_flower's length equally.
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            inflate.setLayoutParams(layoutParams);
            LinearLayout gift = inflate.findViewById(R.id.gift);
            gift.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            gift.setLayoutParams(layoutParams1);

            ImageView flower = gift.findViewById(R.id.flower);
            TextView tv_gift_name = gift.findViewById(R.id.tv_gift_name);
            TextView tv_gift_min = gift.findViewById(R.id.gift_min);
            Glide.with(mContext).load(dataBean.getIcon()).into(flower);
            // getScore() must be non-null; a score of "0" shows 免费, and any other value, such as
            // "20", shows 20积分.
            if (dataBean.getScore().equals("0")) {
                tv_gift_min.setText("免费");
            } else {
                tv_gift_min.setText(dataBean.getScore() + "积分");
            }
            tv_gift_name.setText(dataBean.getName());
            gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after construction still
                    // takes effect; with none set the click does nothing.
                    if (livePopLister != null) {
                        livePopLister.doSend(dataBean.getScore(), dataBean.getGiftType(),
                                dataBean.getName(), dataBean.getIcon());
                    }
                }
            });
            ll_flower.addView(inflate);
        }
    }

    /**
     * Shown at the bottom of the anchor's window with zero offsets; the full width comes from the
     * constructor.
     */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }


    public interface OnLivePopLister {
        void doSend(String score, String giftType, String gift_name, String gift_picUrl);
    }
}
