/*
 * Shows the detail screen for one paid course, identified by courseId from the launching intent,
 * with a video player, two tabs and buy, support and share buttons. doCreateEvent wires the views,
 * then fires a click-count request and the detail request. The detail response fills databean,
 * which the player, the pay screen, the share payload and the detail property all read afterwards.
 * Orientation callbacks from the base class call showPortraitViews. Pause and destroy events pass
 * through to the player.
 */
package com.seltalio.plugin.live.jppx

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.seltalio.plugin.afinal.log.ELog
import com.seltalio.plugin.live.ActionManage
import com.seltalio.plugin.live.R
import com.seltalio.plugin.live.UrlConfig
import com.seltalio.plugin.live.WebJopAction
import com.seltalio.plugin.live.bean.ShareBean
import com.seltalio.plugin.live.jppx.bean.Chapter
import com.seltalio.plugin.live.jppx.bean.JpkDetailBean
import com.seltalio.plugin.live.jppx.bean.JpkDetailData
import com.seltalio.plugin.live.jppx.bean.UserCourseBean
import com.seltalio.plugin.live.jppx.view.ShowUploadPhotoDialog1
import com.seltalio.plugin.live.lmnview.JpkPlay
import com.seltalio.plugin.live.lmnview.LmnPlayer
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.simple.SimpleCallback
import com.yanzhenjie.kalle.simple.SimpleResponse
import kotlinx.android.synthetic.main.activity_jppx_details.*

class JppxDetailsActivity :  BaseJppxDetailsActivity(),JpkPlay.OnCompletionListener , JpkPlay.OnLivePlayListen {

    // Assigned to this activity in doCreateEvent; Glide and the support dialog read it, so both
    // rely on that step having run.
    var context: Context? = null

    override fun getLayoutId(): Int? {
        return R.layout.activity_jppx_details
    }

    override fun setPortrait() {
        showPortraitViews(true)
    }

    override fun setLandscape() {
        showPortraitViews(false)
    }

    override fun onCompletion(mediaPlayer: LmnPlayer?) {
    }

    // With true, the toolbar, tabs, fragment container and bottom bar are shown and the player
    // gets a fixed height. With false, those views are gone and the player fills its parent.
    // setPortrait and setLandscape call this.
    fun showPortraitViews(h:Boolean){

        toolbar.visibility = if (h) View.VISIBLE else View.GONE
        ll_tab.visibility = if (h) View.VISIBLE else View.GONE
        fragment.visibility = if (h) View.VISIBLE else View.GONE
        bton.visibility = if (h) View.VISIBLE else View.GONE

        if (!h){
            val relativeParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            playview.layoutParams=relativeParams

        }else{
            val relativeParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,resources.getDimensionPixelOffset(R.dimen.dimen211dp))
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            playview.layoutParams=relativeParams
        }

    }

    // Starts an activity that lives in the host app, resolved through the host context's package
    // name. The course detail goes along as JSON under the extra key "JpkPayActivity". The buy
    // button only reaches this while its tag is true.
    override fun go_Bay() {
        val intent = Intent()
        val hostContext = RePlugin.getHostContext()
        val packageName = hostContext.packageName
        val componentName = ComponentName(packageName, "com.evribex.app.train.JpkPayActivity")
        intent.component = componentName
        intent.putExtra("JpkPayActivity", Gson().toJson(databean))
        startActivity(intent)
    }

    // Posts a study record for the chapter first; playback starts only inside the response
    // callback, whatever the response holds. It needs databean to be loaded for the cover URL.
    override fun startVoido(bean: Chapter) {
        Kalle.get(UrlConfig.UserCourseStudy).param("courseId", courseId).param("chapterId", bean.id).perform(object : SimpleCallback<UserCourseBean>() {
            override fun onResponse(response: SimpleResponse<UserCourseBean, String>?) {
                view_imageview.visibility=View.GONE
                playview.playVideo(bean.video, bean.chapter_name, databean!!.cover_pic_url)
            }
        })
    }

    override fun onMinutePlayed() {
    }

    // Unwraps databean, so reading this before getData has succeeded throws.
    override val detail: JpkDetailData
        get() = databean!!

    protected fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Views and listeners are set up before putContent and getData, which run last with the final
    // courseId.
    override fun doCreateEvent(savedInstanceState: Bundle?) {
        super.doCreateEvent(savedInstanceState)
        context = this
        try {
            keepScreenOn()
        } catch (e: Exception) {
            ELog.d("LiveDetail 失败")
        }


        // When the extra is absent, the null cannot be stored in the non-null courseId, so the
        // assignment throws. The catch then leaves the initial value in place.
        try {
            courseId = intent.getStringExtra(TAG)
        } catch (e: Exception) {
        }

        toolbar._title.text = "培训详情"
        frameLayout = fragment
        // Tab 0 shows detailsFragment and tab 1 shows kcListFragment. The !! on each requires
        // initFragment, called from getData's success path, to have run first.
        mTabs = arrayOf(tiweiqu, kechengjieshao)
        mTabs!![0].setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                index = 0
                switchContent(detailsFragment!!, R.id.fragment)
            }

        })
        mTabs!![1].setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                index = 1
                switchContent(kcListFragment!!, R.id.fragment)
            }
        })

        playview.setListen(this)
        playview.setOnCompletionListener(this)

        tv_buy.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                try {
                    // The tag stays null until getData succeeds, so an early tap fails this cast
                    // and the catch turns it into a no-op. After a purchase the tag is false,
                    // which also skips go_Bay.
                    var f: Boolean = tv_buy.tag as Boolean
                    if (f) {
                        go_Bay()
                    }
                }catch (e:Exception){

                }
            }
        })


        tv_kefu.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The dialog is built on the first tap and the same instance is shown again on
                // later taps.
                if (dialog == null) {
                    dialog = ShowUploadPhotoDialog1(context, R.style.Mydialog, "10000000000", "培训助理")
                    dialog!!.show()
                } else {
                    dialog!!.show()
                }
            }
        })

        tv_share.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Builds the share payload from the loaded detail, serializes it with Gson and
                // hands it to WebJopAction together with the code 31.
                var json_String = ShareBean.Builder(databean!!.course_introduce)
                        .setId(databean!!.id.toString())
                        .setImageUrl(databean!!.cover_pic_url)
                        .setText(databean!!.course_abstract).setType("")
                        .setTitle(databean!!.course_name)
                        .build()
                WebJopAction(this@JppxDetailsActivity, 31, Gson().toJson(json_String))
            }
        })

        putContent()
        getData()
    }



    // Sends a click count for the course; the response is ignored.
    fun putContent() {
        Kalle.get(UrlConfig.UserClickCount).param("id", courseId).perform(object : SimpleCallback<String>() {
            override fun onResponse(response: SimpleResponse<String, String>?) {

            }

        })
    }

    // Used as-is when the intent carries no course id.
    var courseId: String = "516"

    override fun onStart() {
        super.onStart()
        try {
            ActionManage.initMethod(ActionManage.sensorsPage,"精品课详情页面")
        }catch (e:Exception){

        }
    }

    var dialog: ShowUploadPhotoDialog1? = null

    // Only a response whose succeed() and data are both non-null changes the screen; anything else
    // leaves it as it was. A success stores databean, builds the fragments, loads the cover image
    // and sets the buy button state.
    fun getData() {
        Kalle.get(UrlConfig.JPK_Detail).param("id", courseId).perform(object : SimpleCallback<JpkDetailBean>() {
            override fun onResponse(response: SimpleResponse<JpkDetailBean, String>?) {
                if(response !=null &&response.succeed()!=null &&response.succeed().data!=null) {
                    databean = response.succeed().data
                    initFragment(R.id.fragment)


                    Glide.with(context!!).load(response.succeed().data.cover_pic_url).into(view_imageview)


                    // A pay_status of 1 marks the course as bought: the text changes, the
                    // background turns gray and the tag becomes false. Any other value sets the
                    // tag to true, which lets a tap reach go_Bay.
                    if (databean!!.pay_status == 1) {
                        tv_buy.text = "已购买"
                        tv_buy.setBackgroundColor(resources.getColor(R.color.cd8d8d8_b))
                        tv_buy.tag = false
                    } else {
                        tv_buy.tag = true
                    }
                }
            }

        })
    }

    var databean: JpkDetailData? = null

    // While the player is full screen, back only returns it to portrait. The second press leaves
    // the screen.
    override fun onBackPressed() {
        if (playview.isFullScreen) {
            playview.setOrientationPortrait()
        } else {
            super.onBackPressed()
        }
    }

    override fun doPauseEvent() {
        super.doPauseEvent()
        playview.pauseVideo()
    }

    // The player is released before the base class tears down.
    override fun doDestroyEvent() {
        if (playview != null) {
            playview.destroyVideo()
        }
        super.doDestroyEvent()
    }

}
