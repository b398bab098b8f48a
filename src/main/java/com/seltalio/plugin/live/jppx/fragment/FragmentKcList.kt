/*
 * Lists a course's chapters and, when one is tapped, asks the server whether the user has bought
 * the course before selecting that chapter. At creation it wraps each chapter from
 * lister.detail.chapterList in an unselected ChapterVideo, adds it to the shared list, and
 * registers itself with JppxDetailMuluAdapter so row taps come back to Onclick. On a tap, a Kalle
 * GET to UrlConfig.JpkUserIsPurchase either opens a "not purchased" dialog whose buy button calls
 * the constructor callback, or marks the tapped row and calls lister.startVoido with its chapter.
 */
package com.seltalio.plugin.live.jppx.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.seltalio.plugin.afinal.alert.EToast
import com.seltalio.plugin.afinal.fragment.BaseFragment
import com.seltalio.plugin.live.R
import com.seltalio.plugin.live.UrlConfig
import com.seltalio.plugin.live.jppx.JppxDetailListener
import com.seltalio.plugin.live.jppx.adapter.JppxDetailMuluAdapter
import com.seltalio.plugin.live.jppx.bean.ChapterVideo
import com.seltalio.plugin.live.jppx.bean.JpkUserIsPurchaseBean
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.simple.SimpleCallback
import com.yanzhenjie.kalle.simple.SimpleResponse

/**
 * Takes its purchase callback through the constructor; the platform recreates it with the no-arg
 * constructor that the default gives, without the callback.
 */
@SuppressLint("ValidFragment")
class FragmentKcList(lister:OnFragmentKcLister?=null):BaseFragment(),JppxDetailMuluAdapter.JppxDetailMuluLister {
    override fun getLayoutId(): Int {
        return R.layout.fragment_jppx_mulu
    }
    /**
     * This comes from the constructor, so after the platform recreates the fragment it is null and
     * the dialog's buy button does nothing.
     */
    var listener:OnFragmentKcLister ?=lister
    /**
     * The adapter holds this same list instance, so changes made here appear after
     * notifyDataSetChanged.
     */
    var list= mutableListOf<ChapterVideo>()
    var adapter:JppxDetailMuluAdapter ?=null
    /**
     * This must be set before doCreateEvent for any chapters to load, and before any tap, because
     * Onclick force-unwraps it.
     */
    var lister:JppxDetailListener ?=null
    override fun doCreateEvent(view: View?) {
        super.doCreateEvent(view)
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager= LinearLayoutManager(activity!!)
        adapter=JppxDetailMuluAdapter(R.layout.item_jppx_mulu,list)
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter=adapter
        // Registers this fragment so that row taps reach Onclick.
        adapter!!.lister = this
        try {
            // If lister is missing or chapterList is null or empty, the list stays empty without
            // any message. The toast appears only if reading the detail throws.
            if (lister != null) {
                if(lister!!.detail.chapterList != null) {
                    if (lister!!.detail.chapterList.size>0) {
                        for (data in lister!!.detail.chapterList) {
                            val v = ChapterVideo(false, data)
                            list.add(v)
                        }
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }

        }catch (e:Exception){
            EToast.showToast("暂无课程")
        }

    }

    override fun Onclick(position: Int, bean: ChapterVideo) {
        // The purchase check runs on every tap, and the selection changes only after the
        // asynchronous response arrives.
        val api = Kalle.get(UrlConfig.JpkUserIsPurchase)
        api.param("courseId",lister!!.detail.id)
            .perform(object :SimpleCallback<JpkUserIsPurchaseBean>(){
                override fun onResponse(response: SimpleResponse<JpkUserIsPurchaseBean, String>?) {
                    // Only an isPurchase of 0 counts as not bought; any other value is treated as
                    // bought.
                    if(response!!.succeed().data.isPurchase==0){
                       ShowNoteView()
                    }else{
                        try {
                            // Every other row is cleared, so at most one row has isShow true. For
                            // example, tapping position 2 of 4 gives false, false, true, false,
                            // and startVoido is called once with the tapped chapter.
                            for (index in 0..list.size-1) {
                                if (index == position) {
                                    list[index].isShow = true
                                    lister!!.startVoido(bean.chapter)

                                } else {
                                    list[index].isShow = false
                                }
                            }
                            adapter!!.notifyDataSetChanged()
                        }catch (e:ArrayIndexOutOfBoundsException){
                            EToast.showToast(e.toString())
                        }
                    }
                }
            })
    }
    /**
     * The dialog cannot be dismissed by back or an outside tap. The negative button has no
     * listener and only closes it.
     */
    private fun ShowNoteView(){
        var builder=AlertDialog.Builder(activity!!)
        builder.setTitle("医生汇")
        builder.setMessage("尚未购买课程")
        builder.setNegativeButton("再想想",null)
        builder.setPositiveButton("立即购买",object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                if(listener!=null){
                    listener!!.go_Bay()
                }
            }

        })
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Implemented by whoever constructs the fragment, to handle the buy action chosen in the
     * dialog.
     */
    interface OnFragmentKcLister{
        fun go_Bay()
    }
}
