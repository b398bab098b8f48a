/*
 * Shows a single channel card with its title, course count and subscriber count, plus a button
 * that toggles the subscription. The bean is fixed at construction and is never modified. After a
 * click the shown state lives only in the views: the button's label records whether the channel is
 * subscribed, and the sub_num tag holds the current count. A click updates those views first and
 * then calls the listener with type 1 to subscribe or 2 to unsubscribe. A tap on the card reports
 * an item click instead. With a null listener, neither click changes anything.
 */
package com.seltalio.plugin.live.fragment.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.bean.RelationChannel;
import com.seltalio.plugin.live.util.PerfectClickListener;

public class LiveFragmentDingyueAdapter extends DelegateAdapter.Adapter<LiveFragmentDingyueAdapter.LiveFragmentDingyueHolder> {

    private LayoutHelper layoutHelper;
    private Context context;
    private RelationChannel bean;
    /**
     * Receives both the toggle events and the card taps; it may be null.
     */
    private OnLessonDingyueListen listen;

    public LiveFragmentDingyueAdapter(Context mcontext, LayoutHelper mlayoutHelper,  RelationChannel bean,OnLessonDingyueListen listen) {
        context = mcontext;
        layoutHelper = mlayoutHelper;
        this.bean = bean;
        this.listen = listen;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public LiveFragmentDingyueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveFragmentDingyueHolder(LayoutInflater.from(context).inflate(R.layout.lesson_item_dingyue, parent, false));
    }

    @Override
    public void onBindViewHolder(final LiveFragmentDingyueHolder holder, int position) {
        // With a null bean the holder keeps its inflated layout and gets no click listeners.
        if (bean != null) {
            int addDyNum = bean.getSubNum();
            holder.channel_lesson_title.setText(bean.getTitle());
            //订阅数
            if (bean.getSubscribe()) {
                holder.order_tv.setBackgroundResource(R.drawable.bg_corners_gray);
                holder.order_tv.setText("已订阅");
                holder.order_tv.setTextColor(context.getResources().getColor(R.color.word_gray));
                holder.sub_num.setText((addDyNum + 1) + "订阅");
            } else {
                holder.sub_num.setText((addDyNum - 1) + "订阅");
                holder.order_tv.setBackgroundResource(R.drawable.bg_corners_blue_gradient);
                holder.order_tv.setText("+订阅");
                holder.order_tv.setTextColor(context.getResources().getColor(R.color.white));
            }


            //课程数量
            holder.course_num.setText(bean.getVideoNum() + "课程");
            // The final count text and the tag both come from getSubNum. For example, 10 shows
            // "10订阅" and stores tag 10, which the click handler later adjusts.
            int DysubNum = bean.getSubNum();
            holder.sub_num.setText(DysubNum + "订阅");
            holder.sub_num.setTag(DysubNum);
            holder.order_tv.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (listen != null) {

                        // The current state is read back from the button label, so it must match
                        // the literal set in the branches exactly. Any other text is treated as
                        // not subscribed.
                        if (holder.order_tv.getText().toString().equals("已订阅")) {
                            // The tag is set before the listener is attached, so unboxing it here
                            // does not see null. Unsubscribing from a tag of 10 shows "9订阅" and
                            // stores 9.
                            int num = (int) holder.sub_num.getTag();
                            num = num - 1;
                            holder.sub_num.setText((num) + "订阅");
                            holder.sub_num.setTag(num);
                            holder.order_tv.setBackgroundResource(R.drawable.bg_corners_blue_gradient);
                            holder.order_tv.setText("+订阅");
                            holder.order_tv.setTextColor(context.getResources().getColor(R.color.white));
                            listen.OnDingyueListen(bean, 2);
                        } else {
                            // Subscribing from a tag of 10 shows "11订阅" and stores 11, so repeated
                            // toggles move the count by one each way.
                            int num = (int) holder.sub_num.getTag();
                            holder.order_tv.setBackgroundResource(R.drawable.bg_corners_gray);
                            holder.order_tv.setText("已订阅");
                            holder.order_tv.setTextColor(context.getResources().getColor(R.color.word_gray));
                            holder.sub_num.setText((num + 1) + "订阅");
                            holder.sub_num.setTag(num + 1);
                            listen.OnDingyueListen(bean, 1);
                        }
                    }
                }
            });
            holder.root.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (listen != null) {
                        listen.OnDingyueItemClick(bean);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Always one row, even when the bean is null.
        return 1;
    }

    class LiveFragmentDingyueHolder extends RecyclerView.ViewHolder {
        TextView channel_lesson_title, order_tv, course_num, sub_num;
        View root;
        public LiveFragmentDingyueHolder(View itemView) {
            super(itemView);
            channel_lesson_title = itemView.findViewById(R.id.channel_lesson_title);
            order_tv = itemView.findViewById(R.id.order_tv);
            course_num = itemView.findViewById(R.id.course_num);
            sub_num = itemView.findViewById(R.id.sub_num);
            root =  itemView;
        }
    }

    /**
     * The type argument of OnDingyueListen is 1 after the button switches to subscribed and 2
     * after it switches to unsubscribed.
     */
    public interface OnLessonDingyueListen {
        void OnDingyueListen(RelationChannel linesBean, int type);
        void OnDingyueItemClick(RelationChannel linesBean);
    }
}
