/*
 * Shows a course's chapters as one vlayout row that holds a horizontal list. A single
 * ChapterListsAdapter, made in the constructor, drives the inner list. This class registers itself
 * as that adapter's listener and forwards each chapter tap, with the Chapter and its position, to
 * the OnZhuangjieListen given through setListen. If no listener has been set, chapter taps are
 * dropped.
 */
package com.seltalio.plugin.live.fragment.adpater;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.bean.Chapter;
import com.seltalio.plugin.live.bean.CourseDetailBean;
import com.seltalio.plugin.live.lesson.adapter.ChapterListsAdapter;
import com.seltalio.plugin.live.view.HorizontalRecycleView;


public class LiveFragmentZhuangjieAdapter extends DelegateAdapter.Adapter<LiveFragmentZhuangjieAdapter.LiveFragmentZhuangjieHolder> implements ChapterListsAdapter.OnChapterListen{
    private Context context;
    private LayoutHelper layoutHelper;
    private CourseDetailBean data;
    /**
     * One inner adapter is shared by every holder this adapter binds, and it holds the chapter
     * list.
     */
    private ChapterListsAdapter adapter;

    public OnZhuangjieListen getListen() {
        return listen;
    }

    public void setListen(OnZhuangjieListen listen) {
        this.listen = listen;
    }

    /**
     * May stay null; OnRootClick then ignores the tap.
     */
    private OnZhuangjieListen listen;

    public LiveFragmentZhuangjieAdapter(Context context, LayoutHelper layoutHelper, CourseDetailBean data) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.data = data;
        // Registering this class as the inner adapter's listener is what routes chapter taps into
        // OnRootClick.
        adapter=new ChapterListsAdapter(context);
        adapter.setListen(this);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public LiveFragmentZhuangjieHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LiveFragmentZhuangjieHolder(LayoutInflater.from(context).inflate(R.layout.live_zhuangjie_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(LiveFragmentZhuangjieHolder liveFragmentZhuangjieHolder, int position) {
        // The inner list gets its adapter and data only when at least one chapter exists. With a
        // null bean, null data or an empty chapter list, the inner list is left as it was.
        if(data!=null&&data.getData()!=null&&data.getData().getChapters()!=null&&data.getData().getChapters().size()>0){
            liveFragmentZhuangjieHolder.chapterList.setAdapter(adapter);
            adapter.setList(data.getData().getChapters());
        }
    }

    @Override
    public int getItemCount() {
        // Always one row: the chapters scroll inside it rather than adding rows to the outer list.
        return 1;
    }

    @Override
    public void OnRootClick(Chapter entity, int pot) {
        if(listen!=null){
            listen.OnItemClick(entity,pot);
        }
    }

    /**
     * Not static, so it can use the outer adapter's context to build its layout manager.
     */
    class LiveFragmentZhuangjieHolder extends RecyclerView.ViewHolder {
        HorizontalRecycleView chapterList;
        public LiveFragmentZhuangjieHolder(View itemView) {
            super(itemView);
            chapterList=itemView.findViewById(R.id.chapterList);
            // The horizontal LinearLayoutManager makes the chapters scroll sideways within the
            // single row.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            chapterList.setLayoutManager(linearLayoutManager);
        }
    }
    public interface OnZhuangjieListen{
        void OnItemClick(Chapter entity,int pot);
    }
}
