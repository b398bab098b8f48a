/*
 * Shows one training course card: name, rounded cover image, interest count and price. Data
 * arrives through setData after construction. The row count is 0 until the data is non-null and 1
 * afterwards, and a RecyclerView only notices that change through a notify call from the owner.
 * Tapping the card opens JppxDetailsActivity for the course id.
 */
package com.seltalio.plugin.live.fragment.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.seltalio.plugin.afinal.view.image.ImageLoadHelper;
import com.seltalio.plugin.live.App;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.bean.JppxCourses;
import com.seltalio.plugin.live.jppx.JppxDetailsActivity;

import java.math.BigDecimal;

/**
 * 精品培训适配器
 */

public class LiveFragmentJingPinAdapter extends DelegateAdapter.Adapter<LiveFragmentJingPinAdapter.LiveFragmentJingPinHolde> {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Null until setData is called; the row count and the click target both depend on it.
     */
    private JppxCourses data;


    public LiveFragmentJingPinAdapter(Context mcontext, LayoutHelper mlayoutHelper) {
        context = mcontext;
        layoutHelper = mlayoutHelper;
    }

    public JppxCourses getData() {
        return data;
    }

    public void setData(JppxCourses data) {
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public LiveFragmentJingPinHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveFragmentJingPinHolde(LayoutInflater.from(context).inflate(R.layout.train_main_list_iitem, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveFragmentJingPinHolde holder, int position) {
        if (data != null) {
            holder.train_main_item_con_tv.setText(data.getCourse_name());
            // The image load uses the application context from App.get() rather than the adapter's
            // context.
            ImageLoadHelper.loadImageWithRRect(App.get(), data.getCover_pic_url(), holder.train_main_item_img);

            // A count of 0 or less clears the text so that a reused view shows no stale interest
            // line. For example, 5 shows "5位同仁有意向".
            if(data.getClick_count() > 0){
                holder.train_main_item_tiem_dress_tv.setText(data.getClick_count() + "位同仁有意向");
            }else {
                holder.train_main_item_tiem_dress_tv.setText("");
            }

            // The stored price is in cents: 39900 shows "￥399", 39950 shows "￥399.5".
            holder.train_main_item_jg_tv.setText("￥" + BigDecimal.valueOf(data.getSign_up_price()).movePointLeft(2).stripTrailingZeros().toPlainString());
            holder.train_main_item_jg_tv.setTextColor(context.getResources().getColor(R.color.category_tab_highlight_text_dark));


            // The listener reads the data field when tapped, so after a later setData it opens the
            // newer course.
            holder.train_main_list_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, JppxDetailsActivity.class);
                    // The id is sent as a String extra keyed by the activity's simple name; an id
                    // of 42 is sent as "42".
                    intent.putExtra("JppxDetailsActivity", "" + data.getId());
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {

        // Nothing is shown until data is set.
        return data == null ? 0 : 1;
    }

    class LiveFragmentJingPinHolde extends RecyclerView.ViewHolder {
        LinearLayout train_main_list_item_ll;
        TextView train_main_item_con_tv, train_main_item_tiem_dress_tv, train_main_item_jg_tv;
        ImageView train_main_item_img;

        public LiveFragmentJingPinHolde(View convertView) {
            super(convertView);
            train_main_list_item_ll = convertView.findViewById(R.id.train_main_list_item_ll);
            train_main_item_con_tv = convertView.findViewById(R.id.train_main_item_con_tv);
            train_main_item_img = convertView.findViewById(R.id.train_main_item_img);
            train_main_item_tiem_dress_tv = convertView.findViewById(R.id.train_main_item_tiem_dress_tv);
            train_main_item_jg_tv = convertView.findViewById(R.id.train_main_item_jg_tv);
        }
    }

}
