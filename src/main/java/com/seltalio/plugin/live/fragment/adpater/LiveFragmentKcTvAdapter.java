/*
 * Shows a single row with the course summary text taken from a CourseDetailBean given at
 * construction. The text is set only when the bean, its data and the app summary are all non-null.
 * Otherwise the row still appears and keeps whatever content the inflated layout holds. There is
 * no setter, so new data needs a new adapter.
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
import com.seltalio.plugin.live.bean.CourseDetailBean;

/**
 * description: 课程简介适配
 */

public class LiveFragmentKcTvAdapter extends DelegateAdapter.Adapter<LiveFragmentKcTvAdapter.LiveFragmentKcTvHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private CourseDetailBean data;


    public LiveFragmentKcTvAdapter(Context mcontext, LayoutHelper mlayoutHelper, CourseDetailBean data) {
        context = mcontext;
        layoutHelper = mlayoutHelper;
        this.data = data;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public LiveFragmentKcTvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveFragmentKcTvHolder(LayoutInflater.from(context).inflate(R.layout.live_fragment_item_kctv, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveFragmentKcTvHolder holder, int position) {
        // Guards each link of the chain, because any of them may be null in a partly loaded
        // detail.
        if (data != null && data.getData() != null && data.getData().getAppSummary() != null) {
            holder.content.setText(data.getData().getAppSummary());
        }
    }


    @Override
    public int getItemCount() {
        // The row is counted even when the summary is missing, so its space is always laid out.
        return 1;
    }

    /**
     * Only content is written; the name view is looked up but never set by this adapter.
     */
    class LiveFragmentKcTvHolder extends RecyclerView.ViewHolder {
        TextView name, content;

        public LiveFragmentKcTvHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
        }
    }
}
