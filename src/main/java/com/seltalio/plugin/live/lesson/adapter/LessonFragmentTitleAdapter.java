/*
 * Single-row header adapter for a vlayout DelegateAdapter. The TYPE value picks the title text and
 * whether the sign-in and download groups appear. onBindViewHolder sets the sign-in label from the
 * course bean's isSignIn value and attaches click handlers that pass the bean to
 * OnLiveFragmentTitleListen. getItemCount returns one row for any TYPE of zero or more and none
 * for a negative TYPE.
 */
package com.seltalio.plugin.live.lesson.adapter;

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
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.bean.CourseDetailBean;
import com.seltalio.plugin.live.util.PerfectClickListener;

public class LessonFragmentTitleAdapter extends DelegateAdapter.Adapter<LessonFragmentTitleAdapter.LiveFragmentTitleHolde> {

    private LayoutHelper layoutHelper;
    private Context context;
    /**
     * Values 0 to 4 choose a header variant, and a negative value empties the adapter. setTYPE
     * does not notify, so a change shows only after the next rebind.
     */
    public int TYPE = 0;

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    private CourseDetailBean courseDetailBean;

    private OnLiveFragmentTitleListen listen;

    public LessonFragmentTitleAdapter(Context context, LayoutHelper layoutHelper, int TYPE, CourseDetailBean courseDetailBean,
                                      OnLiveFragmentTitleListen listen) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.TYPE = TYPE;
        this.courseDetailBean = courseDetailBean;
        this.listen = listen;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, which decides where the DelegateAdapter
        // places this single row.
        return layoutHelper;
    }

    @Override
    public LiveFragmentTitleHolde onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the XML root's layout params apply.
        return new LiveFragmentTitleHolde(LayoutInflater.from(context).inflate(R.layout.live_fragment_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(LiveFragmentTitleHolde liveFragmentTitleHolde, int i) {
        // TYPE 0 and 1 show both action groups. TYPE 2 to 4 use fixed titles and hide them.
        if (TYPE == 0) {
            liveFragmentTitleHolde.title.setText("提问区");
            liveFragmentTitleHolde.sigin.setVisibility(View.VISIBLE);
            liveFragmentTitleHolde.clazz.setVisibility(View.VISIBLE);
        } else if (TYPE == 1) {
            // The title comes from the course name. If the bean or its data is null, the title
            // keeps its previous text.
            if (courseDetailBean != null && courseDetailBean.getData() != null) {
                liveFragmentTitleHolde.title.setText(courseDetailBean.getData().getCourseName());
            }
            liveFragmentTitleHolde.sigin.setVisibility(View.VISIBLE);
            liveFragmentTitleHolde.clazz.setVisibility(View.VISIBLE);
        } else if (TYPE == 2) {
            liveFragmentTitleHolde.title.setText("章节列表");
            liveFragmentTitleHolde.sigin.setVisibility(View.GONE);
            liveFragmentTitleHolde.clazz.setVisibility(View.GONE);
        } else if (TYPE == 3) {
            liveFragmentTitleHolde.title.setText("推荐课程");
            liveFragmentTitleHolde.sigin.setVisibility(View.GONE);
            liveFragmentTitleHolde.clazz.setVisibility(View.GONE);
        } else if (TYPE == 4) {
            liveFragmentTitleHolde.title.setText("精品课推荐");
            liveFragmentTitleHolde.sigin.setVisibility(View.GONE);
            liveFragmentTitleHolde.clazz.setVisibility(View.GONE);
        }

        if (courseDetailBean != null && courseDetailBean.getData() != null) {
            // This is independent of TYPE. isSignIn equal to 1 shows "已签到", and any other value
            // shows "签到". A null bean or null data leaves the label unchanged.
            if (courseDetailBean.getData().isSignIn() == 1) {
                liveFragmentTitleHolde.sigin_tv.setText("已签到");
            } else {
                liveFragmentTitleHolde.sigin_tv.setText("签到");
            }
        }
        // New listeners are attached on every bind. Each one goes through PerfectClickListener's
        // onNoDoubleClick and passes the bean, which may be null.
        liveFragmentTitleHolde.sigin.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listen != null) {
                    listen.OnSignListen(courseDetailBean);
                }
            }
        });
        liveFragmentTitleHolde.clazz.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listen != null) {
                    listen.OnDownload(courseDetailBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A TYPE of 0 or more gives exactly one header row.
        return TYPE < 0 ? 0 : 1;
    }

    static class LiveFragmentTitleHolde extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout sigin;
        LinearLayout clazz;
        ImageView sigin_im;
        ImageView clazz_im;
        TextView sigin_tv;
        TextView clazz_tv;

        public LiveFragmentTitleHolde(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.live_fragment_title_name);
            sigin = itemView.findViewById(R.id.live_fragment_title_sigin);
            clazz = itemView.findViewById(R.id.live_fragment_title_clazz);
            sigin_im = itemView.findViewById(R.id.live_fragment_title_sigin_im);
            clazz_im = itemView.findViewById(R.id.live_fragment_title_clazz_im);
            sigin_tv = itemView.findViewById(R.id.live_fragment_title_sigin_tv);
            clazz_tv = itemView.findViewById(R.id.live_fragment_title_clazz_tv);
        }
    }

    /**
     * Sign-in and download callbacks. Both receive the same CourseDetailBean the adapter was built
     * with.
     */
    public interface OnLiveFragmentTitleListen {
        void OnSignListen(CourseDetailBean courseDetailBean);

        void OnDownload(CourseDetailBean courseDetailBean);
    }

}
