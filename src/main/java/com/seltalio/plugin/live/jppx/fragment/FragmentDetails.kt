/*
 * Shows one course's detail page from the course data that the host activity exposes through
 * JppxDetailListener. onAttach stores the activity as that listener and throws if the host does
 * not implement it, and onDetach clears it again. Between those two calls, every doResumeEvent
 * reads lister.detail and rewrites all the views, so each return to the foreground shows the
 * detail as it is at that moment.
 */
package com.seltalio.plugin.live.jppx.fragment

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import com.seltalio.plugin.afinal.fragment.BaseFragment
import com.seltalio.plugin.live.R
import com.seltalio.plugin.live.jppx.JppxDetailListener
import com.seltalio.plugin.live.jppx.adapter.TrainDetailSumAdapter
import com.seltalio.plugin.live.view.MyListView
import java.math.BigDecimal

class FragmentDetails:BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_jpk_details
    }

    var lister: JppxDetailListener? = null
    var mContext:Context? = null
    override fun doCreateEvent(view: View?) {
        super.doCreateEvent(view)
        mContext=activity!!
    }

    override fun doResumeEvent() {
        super.doResumeEvent()
        // Both the listener and the view are force-unwrapped, so this only works between onAttach
        // and onDetach, once the layout has been inflated.
        view!!.findViewById<TextView>(R.id.jpx_name).text=lister!!.detail.course_name
        view!!.findViewById<TextView>(R.id.jpk_abstract).text=lister!!.detail.course_abstract
        try {
            // Prices are in cents: 1999 shows as "19.99", 2000 as "20". Any failure reading the
            // detail leaves the price text empty.
            view!!.findViewById<TextView>(R.id.pxk_pres).text=BigDecimal(lister!!.detail.price).movePointLeft(2).stripTrailingZeros().toPlainString()
        }catch (e:Exception){
            view!!.findViewById<TextView>(R.id.pxk_pres).text=""
        }
        // The click count is shown with a fixed text suffix after it.
        view!!.findViewById<TextView>(R.id.pxk_yx).text=lister!!.detail.click_count.toString()+"位同仁有意向"
        // The lesson-count label shows only when chapter is positive: 12 becomes "12" plus the
        // suffix, and 0 or less hides the label.
        if(lister!!.detail.chapter>0){
            view!!.findViewById<TextView>(R.id.keshi).text=lister!!.detail.chapter.toString()+"课时"
        }else{
            view!!.findViewById<TextView>(R.id.keshi).visibility=View.GONE
        }

        // A sign-up price above the current price is shown as a crossed-out original price. For
        // example, price 1999 and sign_up_price 2999 show "￥29.99" struck through. An equal or
        // lower sign-up price hides both labels.
        if(lister!!.detail.sign_up_price>lister!!.detail.price){
            view!!.findViewById<TextView>(R.id.xianshi).visibility=View.VISIBLE
            view!!.findViewById<TextView>(R.id.sign_pic).visibility=View.VISIBLE
            view!!.findViewById<TextView>(R.id.sign_pic).text='￥'.toString()+BigDecimal(lister!!.detail.sign_up_price).movePointLeft(2).stripTrailingZeros().toPlainString()
            // OR-ing in the strike-through flag keeps the paint's existing flags.
            view!!.findViewById<TextView>(R.id.sign_pic).paint.flags= view!!.findViewById<TextView>(R.id.sign_pic).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }else{
            view!!.findViewById<TextView>(R.id.xianshi).visibility=View.GONE
            view!!.findViewById<TextView>(R.id.sign_pic).visibility=View.GONE
        }
        // course_introduce is handed to loadUrl, so the WebView treats it as a URL to load.
        view!!.findViewById<WebView>(R.id.fragment_train_detail_web).loadUrl(lister!!.detail.course_introduce)
        //导师
        if(lister!!.detail.lecturerList != null) {
            if (lister!!.detail.lecturerList.size>0) {
                view!!.findViewById<MyListView>(R.id.fragment_train_detail_list).adapter = TrainDetailSumAdapter(R.layout.item_train_yisheng, lister!!.detail.lecturerList)

            } else {
                view!!.findViewById<LinearLayout>(R.id.jaingshi).visibility = View.GONE
            }
        }else{
            view!!.findViewById<LinearLayout>(R.id.jaingshi).visibility = View.GONE
        }
    }
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity itself is the detail source, so any host that does not implement the
        // interface fails at attach time.
        if (context is JppxDetailListener) {
            lister = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        lister = null
    }
}
