/*
 * Binds each chapter of a course outline into a recycler row, showing its duration and name and
 * setting a state icon. Title taps are forwarded to a listener that callers assign after
 * construction.
 */
package com.seltalio.plugin.live.jppx.adapter

import android.widget.ImageView
import android.widget.TextView

import com.seltalio.plugin.afinal.adapter.SmartRecyclerHolder
import com.seltalio.plugin.afinal.adapter.XSmartRecyclerAdapter
import com.seltalio.plugin.live.R
import com.seltalio.plugin.live.jppx.bean.ChapterVideo

class JppxDetailMuluAdapter(layout: Int, list: List<ChapterVideo>) : XSmartRecyclerAdapter<ChapterVideo>(layout, list) {
    var lister:JppxDetailMuluLister?=null
    override fun doBing(holder: SmartRecyclerHolder?, position: Int, data: ChapterVideo?) {
        holder!!.rootView.findViewById<TextView>(R.id.lengthTv).text=data!!.chapter.time_long
        holder.rootView.findViewById<TextView>(R.id.titleTv).text=data.chapter.chapter_name
        // The icon's selected state follows isShow, so the row's look depends on that flag at bind
        // time.
        holder.rootView.findViewById<ImageView>(R.id.stateIv).isSelected=data.isShow
        holder.rootView.findViewById<TextView>(R.id.titleTv).setOnClickListener {
            // The listener gets the bound position and chapter. It is read when the tap happens,
            // so it can be assigned after the rows are bound.
            lister!!.Onclick(position, data)
        }

    }
    interface JppxDetailMuluLister{
        fun Onclick(position: Int,bean:ChapterVideo)
    }
}
