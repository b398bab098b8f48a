/*
 * Renders one header row for a vlayout section. The type given at construction sets its title and
 * whether the sign-in and clazz buttons show. The host supplies the LayoutHelper and a
 * CourseDetailBean, and taps go back through OnLiveFragmentTitleListen. The sign-in button calls
 * OnSignListen unless the bean says the user has already signed in, and the clazz button calls
 * OnDownload. The bean is read at every bind, so the row shows its sign-in state as it stands at
 * that moment.
 */
package com.seltalio.plugin.live.fragment.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.seltalio.plugin.afinal.alert.EToast;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.bean.CourseDetailBean;
import com.seltalio.plugin.live.util.PerfectClickListener;

public class LiveFragmentTitleAdapter extends DelegateAdapter.Adapter<LiveFragmentTitleAdapter.LiveFragmentTitleHolde> {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Picks the header variant in onBindViewHolder. Only 0 through 4 have a branch; any other
     * value leaves the title and both buttons as the inflated layout (or a recycled holder) left
     * them.
     */
    private int TYPE=0;
    /**
     * May be null. Every dereference in this class first checks it and its getData(), but the
     * listener callbacks can still receive null.
     */
    private CourseDetailBean courseDetailBean;
    /**
     * Receives both button taps; when null, taps on either button do nothing.
     */
    private OnLiveFragmentTitleListen listen;

    public LiveFragmentTitleAdapter(Context context, LayoutHelper layoutHelper,int type,CourseDetailBean courseDetailBean,OnLiveFragmentTitleListen listen) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        TYPE = type;
        this.courseDetailBean=courseDetailBean;
        this.listen=listen;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public LiveFragmentTitleHolde onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LiveFragmentTitleHolde(LayoutInflater.from(context).inflate(R.layout.live_fragment_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(LiveFragmentTitleHolde liveFragmentTitleHolde, int position) {
        // Type 0 shows both buttons. Type 1 shows only sign-in and uses the course name as title.
        // Types 2 to 4 hide both buttons and show a fixed title.
        if (TYPE==0){
            liveFragmentTitleHolde.title.setText("提问区");
            liveFragmentTitleHolde.sigin.setVisibility(View.VISIBLE);
            liveFragmentTitleHolde.clazz.setVisibility(View.VISIBLE);
        }else if (TYPE==1){
            // For type 1 the title keeps its earlier text when the bean, its data or the course
            // name is missing.
            if(courseDetailBean!=null&&courseDetailBean.getData()!=null&&courseDetailBean.getData().getCourseName()!=null){
                liveFragmentTitleHolde.title.setText(courseDetailBean.getData().getCourseName());
            }
            liveFragmentTitleHolde.sigin.setVisibility(View.VISIBLE);
            liveFragmentTitleHolde.clazz.setVisibility(View.GONE);
        }else if (TYPE==2){
            liveFragmentTitleHolde.title.setText("章节列表");
            liveFragmentTitleHolde.sigin.setVisibility(View.GONE);
            liveFragmentTitleHolde.clazz.setVisibility(View.GONE);
        }else if (TYPE==3){
            liveFragmentTitleHolde.title.setText("推荐课程");
            liveFragmentTitleHolde.sigin.setVisibility(View.GONE);
            liveFragmentTitleHolde.clazz.setVisibility(View.GONE);
        }else if (TYPE==4){
            liveFragmentTitleHolde.title.setText("精品课推荐");
            liveFragmentTitleHolde.sigin.setVisibility(View.GONE);
            liveFragmentTitleHolde.clazz.setVisibility(View.GONE);
        }
        // The sign-in label follows isSignIn()==1 for every type, even where the button is hidden.
        // With no bean or data the label keeps whatever text it had before.
        if(courseDetailBean!=null&&courseDetailBean.getData()!=null){
            if(courseDetailBean.getData().isSignIn()==1){
                liveFragmentTitleHolde.sigin_tv.setText("已签到");
            }else {
                liveFragmentTitleHolde.sigin_tv.setText("签到");
            }
        }
        // Both click listeners are replaced on every bind, so a recycled holder never keeps a
        // listener from an earlier bind.
        liveFragmentTitleHolde.sigin.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listen!=null){
                    // The listener is asked to sign in unless isSignIn() is 1, in which case a
                    // toast says sign-in is already done. A missing bean goes to the listener too.
                    if(courseDetailBean!=null&&courseDetailBean.getData()!=null&&courseDetailBean.getData().isSignIn()==1){
                        EToast.showToast("已签到");
                    }else {
                        listen.OnSignListen(courseDetailBean);
                    }
                }
            }
        });
        // The download tap hands over the bean as it is, null included, with no sign-in check.
        liveFragmentTitleHolde.clazz.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listen!=null){
                    listen.OnDownload(courseDetailBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The adapter always adds exactly one row, the header itself.
        return 1;
    }

    /**
     * Finds every view once, when the holder is created. sigin and clazz are the containers whose
     * visibility and clicks the adapter controls, and sigin_tv holds the sign-in label.
     */
    static class LiveFragmentTitleHolde extends RecyclerView.ViewHolder {
        ImageView sigin_im,clazz_im;
        TextView title,sigin_tv,clazz_tv;
        LinearLayout sigin,clazz;
        public LiveFragmentTitleHolde(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.live_fragment_title_name);
            sigin=itemView.findViewById(R.id.live_fragment_title_sigin);
            clazz=itemView.findViewById(R.id.live_fragment_title_clazz);
            sigin_im=itemView.findViewById(R.id.live_fragment_title_sigin_im);
            clazz_im=itemView.findViewById(R.id.live_fragment_title_clazz_im);
            sigin_tv=itemView.findViewById(R.id.live_fragment_title_sigin_tv);
            clazz_tv=itemView.findViewById(R.id.live_fragment_title_clazz_tv);
        }
    }
    /**
     * Callbacks for the two header buttons; both receive the adapter's bean, which may be null.
     */
    public interface OnLiveFragmentTitleListen{
        void OnSignListen(CourseDetailBean courseDetailBean);
        void OnDownload(CourseDetailBean courseDetailBean);
    }
}
