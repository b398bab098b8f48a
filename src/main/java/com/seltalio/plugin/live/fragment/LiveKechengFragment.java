/*
 * Shows the course intro as one RecyclerView laid out by vlayout, using a VirtualLayoutManager and
 * a DelegateAdapter whose sections update() rebuilds. The course detail is not stored here: every
 * update reads it from the host activity through OnFragmentInteractionListener. After the first
 * build, a random-recommendation request for the course is sent with Kalle, and its reply triggers
 * another update that adds the recommendation grid. Clicks from the section adapters are handed
 * unchanged to the activity's listener methods.
 */
package com.seltalio.plugin.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.seltalio.plugin.live.R;
import com.seltalio.plugin.live.UrlConfig;
import com.seltalio.plugin.live.bean.Chapter;
import com.seltalio.plugin.live.bean.Course;
import com.seltalio.plugin.live.bean.CourseDetailBean;
import com.seltalio.plugin.live.bean.CourseDetailData;
import com.seltalio.plugin.live.bean.CourseRecommendBean;
import com.seltalio.plugin.live.bean.RelationChannel;
import com.seltalio.plugin.live.fragment.adpater.LiveFragmentDingyueAdapter;
import com.seltalio.plugin.live.fragment.adpater.LiveFragmentJingPinAdapter;
import com.seltalio.plugin.live.fragment.adpater.LiveFragmentKcTvAdapter;
import com.seltalio.plugin.live.fragment.adpater.LiveFragmentTitleAdapter;
import com.seltalio.plugin.live.fragment.adpater.LiveFragmentZhuangjieAdapter;
import com.seltalio.plugin.live.fragment.adpater.LivePageCategoryAdapter;
import com.seltalio.plugin.live.fragment.adpater.LiveYishengListAdapter;
import com.seltalio.plugin.live.fragment.inter.OnFragmentInteractionListener;
import com.seltalio.plugin.live.lesson.adapter.LessonFragmentTitleAdapter;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

/**
 * 课程介绍: title with sign-in and download, summary, chapters, lecturers, the related channel,
 * recommended courses and the premium course, each a vlayout section; sections without data are
 * left out.
 */
public class LiveKechengFragment extends BaseLiveFragment implements LiveFragmentTitleAdapter.OnLiveFragmentTitleListen,
        LessonFragmentTitleAdapter.OnLiveFragmentTitleListen, LiveFragmentZhuangjieAdapter.OnZhuangjieListen,
        LiveFragmentDingyueAdapter.OnLessonDingyueListen {
    /**
     * Argument key for the lesson flag that newInstance sets and update reads.
     */
    private static final String LESSON = "lesson";
    /**
     * The host activity, set in onAttach and cleared in onDetach, and null means detached, which
     * update and the reply callback both check.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Courses from the recommendation reply: null until it arrives, then reused by every later
     * update.
     */
    private List<Course> recommend;

    /** lesson: the recorded lesson's screen (its title section offers the download). */
    public static LiveKechengFragment newInstance(boolean lesson) {
        LiveKechengFragment fragment = new LiveKechengFragment();
        Bundle args = new Bundle();
        args.putBoolean(LESSON, lesson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_kecheng;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host, so attaching to an activity that does not implement
        // OnFragmentInteractionListener throws ClassCastException here.
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host lets a late network reply see the fragment is gone and skip the
        // rebuild.
        mListener = null;
    }

    @Override
    protected void doCreateEvent(View view) {
        super.doCreateEvent(view);
        // layoutManager, delegateAdapter and adapters are not declared here, so they come from the
        // superclass, and update() returns early until delegateAdapter exists, so it must be set
        // before the first call.
        layoutManager = new VirtualLayoutManager(getActivity());
        delegateAdapter = new DelegateAdapter(layoutManager);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        // This first build has no recommendations yet, so that section is left out until the reply
        // arrives.
        update();
        // The course id is read right away, so the host must already hold a course detail with
        // data when this view is created.
        CourseDetailBean bean = mListener.OnGetFragmentData();
        // The request is sent again each time the view is created, and each reply replaces
        // recommend and rebuilds all sections.
        Kalle.get(UrlConfig.Companion.getCourseRandomRecommend())
                .param("courseId", bean.getData().getId())
                .perform(new SimpleCallback<CourseRecommendBean>() {
                    @Override
                    public void onResponse(SimpleResponse<CourseRecommendBean, String> response) {
                        // Failed replies and replies arriving after onDetach are dropped, leaving
                        // the recommendation section out.
                        if (response.isSucceed() && mListener != null) {
                            // The reply's list may be null, and update's null and empty check then
                            // keeps the section out.
                            recommend = response.succeed().getData();
                            update();
                        }
                    }
                });
    }

    /** Rebuilds the sections from the activity's course detail. */
    public void update() {
        // Returns silently when detached or before doCreateEvent built the adapter, so the
        // activity can call it at any time after that.
        if (mListener == null || delegateAdapter == null) return;
        CourseDetailBean bean = mListener.OnGetFragmentData();
        CourseDetailData data = bean.getData();
        Context context = getActivity();
        // Sections are rebuilt from scratch each time, so they appear or vanish as the data
        // changes, and each LiveFragmentTitleAdapter below gets its own number from 1 to 4.
        adapters.clear();
        // Lesson screens pass true through newInstance and get LessonFragmentTitleAdapter, while
        // missing arguments fall back to the live title.
        if (getArguments() != null && getArguments().getBoolean(LESSON)) {
            adapters.add(new LessonFragmentTitleAdapter(context, initLinearLayoutX(), 1, bean, this));
        } else {
            adapters.add(new LiveFragmentTitleAdapter(context, initLinearLayoutX(), 1, bean, this));
        }
        adapters.add(new LiveFragmentKcTvAdapter(context, initLinearLayout(), bean));
        // Chapters get a heading and a list only when the list is non-empty, and only the list
        // gets this fragment as its click listener.
        if (data.getChapters() != null && !data.getChapters().isEmpty()) {
            adapters.add(new LiveFragmentTitleAdapter(context, initLinearLayoutX(), 2, bean, null));
            LiveFragmentZhuangjieAdapter chapters = new LiveFragmentZhuangjieAdapter(context, initLinearLayoutX(), bean);
            chapters.setListen(this);
            adapters.add(chapters);
        }
        // The lecturer section, like the summary above it, is added whatever the data holds.
        adapters.add(new LiveYishengListAdapter(context, initLinearLayout(), bean));
        if (data.getRelationChannel() != null) {
            adapters.add(new LiveFragmentDingyueAdapter(context, initLinearLayout(), data.getRelationChannel(), this));
        }
        // Added only once the reply has delivered a non-empty list.
        if (recommend != null && !recommend.isEmpty()) {
            adapters.add(new LiveFragmentTitleAdapter(context, initLinearLayoutX(), 3, bean, null));
            adapters.add(new LivePageCategoryAdapter(context, initGridviewHelper(2), recommend));
        }
        if (data.getJppxCourses() != null) {
            adapters.add(new LiveFragmentTitleAdapter(context, initLinearLayoutX(), 4, bean, null));
            LiveFragmentJingPinAdapter jingPin = new LiveFragmentJingPinAdapter(context, initLinearLayout());
            jingPin.setData(data.getJppxCourses());
            adapters.add(jingPin);
        }
        // setAdapters swaps in the whole new section list, and notifyDataSetChanged then redraws
        // every row.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnSignListen(CourseDetailBean courseDetailBean) {
        // Sign-in and download clicks from the title section go straight to the activity with the
        // bean as given.
        mListener.OnSignInClick(courseDetailBean);
    }

    @Override
    public void OnDownload(CourseDetailBean courseDetailBean) {
        mListener.DownLoad(courseDetailBean);
    }

    @Override
    public void OnItemClick(Chapter entity, int pot) {
        // The chapter and its position are passed through as the chapter adapter supplied them.
        mListener.OnZhuanTiItemClick(entity, pot);
    }

    @Override
    public void OnDingyueListen(RelationChannel linesBean, int type) {
        // Subscribe clicks and item clicks on the related channel go to the activity with the
        // channel as given.
        mListener.OnLessonDingyueClick(linesBean, type);
    }

    @Override
    public void OnDingyueItemClick(RelationChannel linesBean) {
        mListener.OnDingyueItem(linesBean);
    }
}
