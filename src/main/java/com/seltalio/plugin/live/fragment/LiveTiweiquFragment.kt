/*
 * Shows a paged list of comments on a live question in a RecyclerView with pull-to-refresh and
 * load-more, and offers sign-in and gift controls. The host activity is held in mListener from
 * onAttach to onDetach. It supplies the question data and handles sign-in, gift, reply and
 * voice-record actions. doCreateEvent runs initview, then inits, which attaches the adapter over
 * msgList, sets the sign-in label, shows or hides the gift button and loads page one. Refresh and
 * load-more both go through getMsgData, which tracks pageNo and appends each fetched page to
 * msgList.
 */
package com.seltalio.plugin.live.fragment

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.Animation

import com.seltalio.plugin.afinal.alert.EToast
import com.seltalio.plugin.live.R
import com.seltalio.plugin.live.UrlConfig
import com.seltalio.plugin.live.bean.CommentListBean
import com.seltalio.plugin.live.bean.CommentsBean
import com.seltalio.plugin.live.fragment.adpater.LiveFragmentMessageAdapter
import com.seltalio.plugin.live.fragment.inter.OnFragmentInteractionListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.simple.SimpleBodyRequest
import com.yanzhenjie.kalle.simple.SimpleCallback
import com.yanzhenjie.kalle.simple.SimpleResponse
import kotlinx.android.synthetic.main.fragment_live_tiweiqu.*

/**
 * 提问区
 */
class LiveTiweiquFragment : BaseLiveFragment(), OnRefreshListener, OnLoadMoreListener, LiveFragmentMessageAdapter.OnMsgItemClickListen {

    // Pulling up asks for the next page, while pulling down restarts from page one.
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        getMsgData(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        getMsgData(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_tiweiqu
    }

    // Posts a like for the tapped comment's id, so data must be non-null.
    override fun onZanClick(data: CommentsBean?) {
        val api: SimpleBodyRequest.Api = Kalle.post(UrlConfig.CommentLike)
        api.param("commentId", data!!.id).perform(object : SimpleCallback<String>() {
            override fun onResponse(response: SimpleResponse<String?, String?>?) {
            }
        })
    }

    // Reply and content taps are passed straight to the host, which must be attached.
    override fun onReplyVoiceRecordClick(data: CommentsBean?) {
        mListener!!.OnReplyVoiceRecordClick(data!!)
    }

    override fun onMsgContentClick(data: CommentsBean?) {
        mListener!!.OnReplyCallBack(data!!)
    }

    var itemAdapter: LiveFragmentMessageAdapter? = null

    override fun doCreateEvent(view: View?) {
        super.doCreateEvent(view)
        // initview must run first, so the list has its layout manager and refresh listeners before
        // inits attaches the adapter and starts the first load.
        initview()
        inits()
    }

    fun initview() {
        smart_layout.setOnRefreshListener(this)
        smart_layout.setOnLoadMoreListener(this)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        xrecycler_view.layoutManager = linearLayoutManager
        // Dismissing only hides the gift button and makes no request.
        follow_cancel.setOnClickListener {
            button_zan.visibility = View.GONE
        }
        button_zan.setOnClickListener {
            mListener!!.sendGift(button_zan)
        }

    }

    fun inits() {
        // The adapter is built over msgList, which getMsgData later clears or extends before
        // calling notifyDataSetChanged.
        itemAdapter = LiveFragmentMessageAdapter(activity, msgList)
        xrecycler_view.adapter = itemAdapter
        itemAdapter!!.setListen(this)
        update()
        live_fragment_title_sigin_img.setOnClickListener {
            // A user already signed in (isSignIn == 1) just gets a toast; otherwise the host
            // handles sign-in with the current fragment data.
            if (this@LiveTiweiquFragment.mListener!!.OnGetFragmentData().data.isSignIn == 1) {
                EToast.showToast("已签到")
            } else {
                this@LiveTiweiquFragment.mListener!!.OnSignInClick(this@LiveTiweiquFragment.mListener!!.OnGetFragmentData())
            }
        }

        // Live from ten minutes before the start until the end
        val islive = System.currentTimeMillis() > mListener!!.OnGetFragmentData().data.liveStartTime - 60 * 10 * 1000 && System.currentTimeMillis() < mListener!!.OnGetFragmentData().data.liveEndTime
        // For example, with liveStartTime at 1,000,000 ms the button shows once the clock passes
        // 400,000 ms and hides again from liveEndTime on; both bounds are exclusive.
        button_zan.visibility = if (islive) View.VISIBLE else View.GONE
        getMsgData(false)
    }

    fun update() {
        // Sets the sign-in label from isSignIn and leaves it unchanged while the host has no data.
        if (mListener!!.OnGetFragmentData() != null)
            if (mListener!!.OnGetFragmentData().data != null) {
                if (mListener!!.OnGetFragmentData().data.isSignIn == 1) {
                    live_fragment_title_sigin_tv.text = "已签到"
                } else {
                    live_fragment_title_sigin_tv.text = "签到"
                }
            }
    }

    var pageNo = 1
    var msgList = mutableListOf<CommentsBean>()
    // pageNo changes before the request is sent. Load-more advances it, while refresh resets it to
    // 1 and empties msgList at once, so the list stays empty until the reply arrives.
    fun getMsgData(loadMore: Boolean) {
        if (loadMore) {
            pageNo++
        } else {
            pageNo = 1
            msgList.clear()
        }
        Kalle.get(UrlConfig.CommentList)
                .param("questionId", mListener!!.OnGetFragmentData().data.id)
                .param("pageNo", pageNo)
                .param("pageSize", "10")
                .param("type", 5)
                .perform(object : SimpleCallback<CommentListBean>() {
                    override fun onResponse(response: SimpleResponse<CommentListBean, String?>?) {
                        // The view is gone when the reply lands after the user left.
                        smart_layout?.finishRefresh()
                        smart_layout?.finishLoadMore()
                        // Each successful page is appended after whatever msgList already holds.
                        if (response != null && response.succeed() != null
                                && response.succeed().data != null) {
                            msgList.addAll(response.succeed().data.list)
                            itemAdapter!!.notifyDataSetChanged()
                        } else if (loadMore) {
                            // A failed load-more steps pageNo back, so the next pull asks for the
                            // same page again. A failed refresh leaves the list empty.
                            pageNo--
                        }
                    }
                })
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            // The host must implement OnFragmentInteractionListener. The other methods dereference
            // mListener with !!, so they only work between attach and detach.
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    var shake: Animation? = null

    var mListener: OnFragmentInteractionListener? = null


}
