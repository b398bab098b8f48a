/*
 * RecyclerView adapter that lists chapters by name and draws live chapters in the highlight color
 * and the rest in dark gray. setList flags the first chapter live before storing the list. Tapping
 * a row moves the live flag to that row, refreshes every row, and then reports the chapter and its
 * position to the OnChapterListen.
 */
package com.seltalio.plugin.live.lesson.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.bean.Chapter;

import java.util.ArrayList;
import java.util.List;

public class ChapterListsAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater = null;

    private List<Chapter> list = new ArrayList<>();

    private Context mContext;

    public ChapterListsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public OnChapterListen getListen() {
        return listen;
    }

    public void setListen(OnChapterListen listen) {
        this.listen = listen;
    }

    private OnChapterListen listen;

    public List<Chapter> getList() {
        return list;
    }

    public void setList(List<Chapter> list) {
        //第一个默认处于直播状态
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            Chapter data = list.get(0);
            data.setLive(true);
            list.set(0, data);
        }
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on the XML root are not applied to the
        // row.
        View convertView = mInflater.inflate(R.layout.chapter_list_adapter_item, null);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // A null entry at this position leaves the holder unbound, so it keeps whatever a recycled
        // view last showed.
        if (list != null && list.size() > 0 && list.get(position) != null) {
            final Chapter entity = list.get(position);
            if (entity != null) {
                myHolder.chapterName.setText(entity.getChapterName());
                if (list.get(position).isLive()) {
                    myHolder.chapterName.setTextColor(mContext.getResources().getColor(R.color.light_blue_color));
                } else {
                    myHolder.chapterName.setTextColor(Color.parseColor("#161616"));
                }
                myHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a tap does nothing at all, not even the highlight
                        // change.
                        if (listen != null) {
                            //标记选中项，然后重新刷新适配器
                            for (int i = 0; i < list.size(); i++) {
                                if (i == position) {
                                    list.get(i).setLive(true);
                                } else {
                                    list.get(i).setLive(false);
                                }
                            }
                            notifyDataSetChanged();
                            listen.OnRootClick(entity, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setList(null), counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView chapterName;
        public final View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            chapterName = itemView.findViewById(R.id.chapter_name);
        }
    }

    public interface OnChapterListen {
        void OnRootClick(Chapter chapter, int position);
    }
}
