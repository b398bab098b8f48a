/*
 * Fills one list row per lecturer with a header photo and four text fields: name, duty name, full
 * name and summary. Each convert call wraps the row view in a new ViewHolder, which stores itself
 * as the view's tag.
 */
package com.seltalio.plugin.live.jppx.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.seltalio.plugin.afinal.adapter.SmartAdapter
import com.seltalio.plugin.afinal.view.image.ImageLoadHelper
import com.seltalio.plugin.live.R
import com.seltalio.plugin.live.jppx.bean.Lecturer

class TrainDetailSumAdapter(layout: Int, list: List<Lecturer>) :
        SmartAdapter<Lecturer>(layout, list) {
    override fun convert(position: Int, convertView: View?, bean: Lecturer?) {
        val h: ViewHolder = ViewHolder(convertView!!)
        // The photo is loaded through ImageLoadHelper using the adapter's context. convertView and
        // bean are asserted non-null.
        ImageLoadHelper.loadHeaderImage(context, bean!!.head_photo, h.view!!.findViewById<ImageView>(R.id.item_train_yisheng_im))
        h.view?.findViewById<TextView>(R.id.item_train_yisheng_name_tv)!!.text = bean.real_name
        h.view?.findViewById<TextView>(R.id.item_train_yisheng_zhicheng_tv)!!.text = bean.dutyName
        h.view?.findViewById<TextView>(R.id.item_train_yisheng_yiyuan_tv)!!.text = bean.full_name
        h.view?.findViewById<TextView>(R.id.item_train_yisheng_web)!!.text = bean.summary
    }
    inner class ViewHolder(view: View) {
        var view: View? = null
        init {
            this.view = view
            // Tagging the view with this holder links the row view to its most recent holder.
            view.tag = this
        }
    }
}
