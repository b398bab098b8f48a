/*
 * Lists courses as vlayout rows, one for each Course in the list given at construction. Each row
 * shows the cover image, the course name, the lecturer name with duties, and the hospital. Tapping
 * a row starts LessonDetailActivity with the course id, as a string, under the extra key
 * "LessonDetailActivity". The adapter keeps a reference to the caller's list rather than its own
 * copy. Changes the caller makes to that list therefore appear at the next bind, once the adapter
 * has been told to refresh.
 */
package com.seltalio.plugin.live.fragment.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.seltalio.plugin.afinal.view.image.ImageLoadHelper;
import com.seltalio.plugin.live.App;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.bean.Course;
import com.seltalio.plugin.live.lesson.LessonDetailActivity;
import com.seltalio.plugin.live.util.PerfectClickListener;

import java.util.List;

public class LivePageCategoryAdapter extends DelegateAdapter.Adapter<LivePageCategoryAdapter.LivePageCategoryHolder>{
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Null is allowed and gives zero rows; a null entry binds nothing.
     */
    private List<Course> list;
    public LivePageCategoryAdapter(Context mcontext, LayoutHelper mlayoutHelper,List<Course> list) {
        this.context=mcontext;
        layoutHelper=mlayoutHelper;
        this.list=list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public LivePageCategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LivePageCategoryHolder(LayoutInflater.from(context).inflate(R.layout.live_list_gridview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(LivePageCategoryHolder livePageCategoryHolder, int position) {
        // A null entry leaves the holder's views untouched, so a recycled holder keeps showing the
        // previous course.
        if(list!=null&&list.get(position)!=null){
            Course items=list.get(position);
            if (items!=null){
                // Cover and title are set only when they are non-empty, so an empty value leaves
                // the view's previous content in place.
                if(!items.getCoverPicUrl() .isEmpty()){
                    ImageLoadHelper.loadImageWithRRect(App.get(),items.getCoverPicUrl() ,livePageCategoryHolder.iv_lesson_img);
                }
                if (!items.getCourseName().isEmpty()){
                    livePageCategoryHolder.mian_less_title.setText(items.getCourseName());
                }
                // A null hospital, duties or user name becomes an empty string, so the text built
                // below never contains the word null. For example, name "A" with null duties gives
                // "A" followed by a tab.
                String hostip,dutis;
                if(items.getHospitalName()==null){
                     hostip= "";
                }else {
                        hostip=items.getHospitalName();
                }
                if(items.getDuties()==null){
                    dutis= "";
                }else {
                    dutis=items.getDuties();
                }
                String name;
                if(items.getUserName()==null){
                    name= "";
                }else {
                    name=items.getUserName();
                }
                // Name and duties share one view, separated by a tab character.
                livePageCategoryHolder.tv_name_and_duits.setText(name+"\t"+dutis);
                livePageCategoryHolder.tv_hospital.setText(hostip);
                // The listener is replaced at every bind and captures this bind's items, so a
                // recycled row opens the course now bound to it.
                livePageCategoryHolder.rootView.setOnClickListener(new PerfectClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent=new Intent(context, LessonDetailActivity.class);
                        // Concatenating with an empty string turns the id into its string form for
                        // the extra.
                        intent.putExtra("LessonDetailActivity",""+items.getId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return list!=null&&list.size()>0?list.size():0;
    }
    /**
     * rootView is the whole inflated item, used as the tap target for opening the course.
     */
    class LivePageCategoryHolder extends RecyclerView.ViewHolder {
        private ImageView iv_lesson_img;
        private TextView tv_name_and_duits,tv_hospital,mian_less_title;
        View rootView;
        public LivePageCategoryHolder(View itemView) {
            super(itemView);
            iv_lesson_img=itemView.findViewById(R.id.iv_lesson_img);
            tv_name_and_duits=itemView.findViewById(R.id.tv_name_and_duits);
            tv_hospital=itemView.findViewById(R.id.tv_hospital);
            mian_less_title=itemView.findViewById(R.id.mian_less_title);
            rootView=itemView;
        }
    }
}
