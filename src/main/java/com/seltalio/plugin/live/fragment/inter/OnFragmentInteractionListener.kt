/*
 * Declares callbacks that an implementer receives for user actions on course details, comments,
 * chapters, subscriptions and downloads, plus one pull method, OnGetFragmentData, which must hand
 * back a non-null CourseDetailBean.
 */
package com.seltalio.plugin.live.fragment.inter

import android.view.View

import com.seltalio.plugin.live.bean.Chapter
import com.seltalio.plugin.live.bean.CommentsBean
import com.seltalio.plugin.live.bean.CourseDetailBean
import com.seltalio.plugin.live.bean.RelationChannel

interface OnFragmentInteractionListener {


    fun sendGift(view: View);
    /**
     * Only this callback takes a nullable bean, so implementations must cope with null here.
     */
    fun OnSignInClick(bean: CourseDetailBean?);
    fun OnZhuanTiItemClick(data: Chapter,pot:Int);
    fun onFragmentInteraction(bean: CourseDetailBean);

    fun OnGetFragmentData(): CourseDetailBean;
    fun OnReplyVoiceRecordClick(data: CommentsBean);
    fun OnReplyCallBack(data: CommentsBean);

    /**
     * 报名
     * */
    fun BaoMing();

    fun OnDingyueItem(data: RelationChannel);
    fun DownLoad(data: CourseDetailBean);

    fun OnLessonDingyueClick(data: RelationChannel,type:Int);

}
