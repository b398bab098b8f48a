/*
 * Runs a live-course screen. Each onStart fetches the course detail, gives the stream and its
 * times to the player view, and on the first good answer builds the tab fragments; later answers
 * only refresh them. Keyboard and fragment callbacks (text and voice comments, replies, gifts,
 * share, sign-in, subscribe) become Kalle requests, with analytics sent through ActionManage
 * inside try blocks that swallow errors. A WebSocket client started at create time routes danmaku,
 * gift, comment and vote messages through a main-thread Handler, which draws danmaku and queues
 * gift animations. The paths share detailResponse, currentCommentBean as the reply target, and
 * watchMin, which is saved per course and gates sign-in.
 */
package com.seltalio.plugin.live

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.seltalio.plugin.afinal.alert.EToast
import com.seltalio.plugin.afinal.kits.StringKit
import com.seltalio.plugin.afinal.log.ELog
import com.seltalio.plugin.live.bean.Chapter
import com.seltalio.plugin.live.bean.CommentBeanObj
import com.seltalio.plugin.live.bean.CommentsBean
import com.seltalio.plugin.live.bean.CourseDetailBean
import com.seltalio.plugin.live.bean.DanmuEntity
import com.seltalio.plugin.live.bean.ReceiveProveBean
import com.seltalio.plugin.live.bean.RelationChannel
import com.seltalio.plugin.live.bean.SendGiftBean
import com.seltalio.plugin.live.bean.ShareBean
import com.seltalio.plugin.live.bean.SubmitBean
import com.seltalio.plugin.live.bean.GiftBean
import com.seltalio.plugin.live.keyboard.SimpleUserdefEmoticonsKeyBoard
import com.seltalio.plugin.live.liveAnimation.DanmakuViewCallback
import com.seltalio.plugin.live.liveAnimation.liveAnimation.LiveModel
import com.seltalio.plugin.live.liveAnimation.util.CustomAnim
import com.seltalio.plugin.live.liveAnimation.util.GiftControl
import com.seltalio.plugin.live.lmnview.LivePlay
import com.seltalio.plugin.live.lmnview.LmnPlayer
import com.seltalio.plugin.live.recorder.RecorderManager
import com.seltalio.plugin.live.signin.SignInQuestionActivity
import com.seltalio.plugin.live.util.FinalKit
import com.seltalio.plugin.live.util.ThreadUtil
import com.seltalio.plugin.live.view.DialogUtil
import com.seltalio.plugin.live.view.LivePop
import com.seltalio.plugin.live.view.danmu.IDanmakuItem
import com.google.gson.Gson
import com.yanzhenjie.kalle.FormBody
import com.yanzhenjie.kalle.JsonBody
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.simple.SimpleCallback
import com.yanzhenjie.kalle.simple.SimpleResponse

import java.io.File
import java.net.URI
import java.net.URISyntaxException

import kotlinx.android.synthetic.main.activity_main.*

import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONException
import org.json.JSONObject

class MainActivity : LiveActivity(), SimpleUserdefEmoticonsKeyBoard.SimpleUserdefEmoticonsListener, LivePlay.OnLivePlayListen, LivePlay.OnCompletionListener {


    /**
     * Set to this activity in doCreateEvent. ZanButton and BaoMing read it with !!, so they rely
     * on doCreateEvent having run first.
     */
    var context: Context? = null

    /**
     * Minutes watched. doCreateEvent restores it per course, onMinutePlayed raises it when each
     * report request answers, doStopEvent saves it, and onQianDaoClick needs at least 5.
     */
    var watchMin: Int = 0
    /**
     * This value is kept when reading the intent extra fails. It keys the detail request, the
     * stored watch count, the sign-in intent and the socket URI.
     */
    var courseId = "8405"
    var shareUrl = ""
    /**
     * getDetail builds the fragments only while this is true, then clears it, so it runs once for
     * each activity instance.
     */
    var isFirst = true
    /**
     * Message codes in msg.what. ExampleClient.onMessage sets them on its thread and handler
     * branches on them on the main thread.
     */
    private val PROVE_TYPE = 1
    private val DAN_TYPE = 2
    private val COMMON_TYPE = 3
    private val CONTROLVOTE = 4

    /**
     * Points at playview.dv_danmaku once initDanmakuView has run. addDanmaku skips drawing while
     * it is null.
     */
    private var mDanView: DanmakuView? = null//弹幕显示
    private var danmakuContext: DanmakuContext? = null
    private var baseDanmakuParsers: BaseDanmakuParser? = null
    /**
     * Recreated on each danmaku message and never filled in this class.
     */
    private var danmuList: MutableList<IDanmakuItem>? = ArrayList()
    /**
     * Created lazily by both voice entry points and reused after that. The voice submitComment
     * callback closes it with !!.
     */
    var manager: RecorderManager? = null
    /**
     * Reply target. OnReplyCallBack sets only answerId, and both submitComment callbacks replace
     * it with an empty SubmitBean.
     */
    var currentCommentBean: SubmitBean? = null

    override fun getLayoutId(): Int? = R.layout.activity_main

    /**
     * This override only opens the gift popup. The four-argument sendGift below is the one that
     * posts a gift.
     */
    override fun sendGift(view: View) {
        ZanButton(view)
    }

    override fun onAuthClick() {
        DialogUtil.showAuthHintDialog(this)
    }

    /**
     * isVertical gates gift animations in receiveProveMessage. view_screen(false) brings back the
     * tabs, fragment area and input row.
     */
    override fun setPortrait() {
        view_screen(false)
        isVertical = true
    }

    override fun setLandscape() {
        view_screen(true)
        isVertical = false
    }

    /**
     * Reports one watched minute for the loaded course. watchMin is raised in onResponse without
     * checking isSucceed, so any answer counts.
     */
    override fun onMinutePlayed() {
        Kalle.get(UrlConfig.Report)
                .param("courseId", detailResponse.data.id)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                        watchMin++
                        try {
                            // The whole detail bean is serialized as the analytics payload. Any
                            // exception is swallowed, so tracking cannot stop the count.
                            val jsonObject = Gson().toJson(detailResponse)
                            ActionManage.initMethod(ActionManage.sensorsCourse, jsonObject, "直播-看课时长", "直播详情页")
                        } catch (e: Exception) {
                        }

                    }

                })

    }

    override fun onCompletion(mediaPlayer: LmnPlayer?) {

    }

    override fun onShoucang(view: View?) {

    }

    override fun SendFlag() {

    }

    override fun OnReplyCallBack(data: CommentsBean) {
        // A fresh bean holds only the target id. The hint gains "@", which onSubmitClicked checks
        // before it copies answerId into the request.
        currentCommentBean = SubmitBean()
        currentCommentBean!!.answerId = data.id
        keyboard.etChat.hint = "回复@" + data.replyUserName + "："

        keyboard.openKeyboard()
    }

    override fun OnReplyVoiceRecordClick(data: CommentsBean) {

        if (manager == null) {
            manager = RecorderManager(this)
        }
        keyboard.reset()
        // The recorder's finish callback sends the file to the three-argument submitVoiceReply,
        // bound to the clicked comment.
        manager!!.showRecorder("回复@" + data.replyUserName, object : RecorderManager.OnRecorderFinishListener {
            override fun onFinish(voiceFile: File, duration: Int, formatDuration: String) {
                this@MainActivity.submitVoiceReply(data, voiceFile, formatDuration)
            }
        })
    }

    override fun OnSignInClick(bean: CourseDetailBean?) {
        onQianDaoClick()

    }

    override fun OnZhuanTiItemClick(data: Chapter, pot: Int) {
    }

    /**
     * Posts JSON such as {"id":12,"operation":1}, where operation is the type passed in. The
     * response is ignored.
     */
    override fun OnLessonDingyueClick(data: RelationChannel, type: Int) {
        val map = mutableMapOf("id" to data.id, "operation" to type)
        val fm = JsonBody(Gson().toJson(map))
        Kalle.post(UrlConfig.Subscribe)
                .body(fm)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {

                    }

                })
    }

    override fun OnDingyueItem(data: RelationChannel) {
        ActionManage.initMethod(ActionManage.ZHUANTIXIANQING, this, data.id.toString())
    }

    override fun BaoMing() {
        // Passes the loaded course id as a string and needs both context and detailResponse to be
        // set.
        ActionManage.initMethod(ActionManage.INVITE, context!!, detailResponse.data.id.toString())

    }

    override fun DownLoad(data: CourseDetailBean) {
    }

    /**
     * true is landscape: it hides the tab bar, the fragment container and the input row and
     * stretches playview over the parent. false restores them with a playview height of
     * dimen211dp.
     */
    fun view_screen(ver: Boolean) {
        ll_tab.setVisibility(if (ver) View.GONE else View.VISIBLE)
        fragment.setVisibility(if (ver) View.GONE else View.VISIBLE)
        rl_emotion.setVisibility(if (ver) View.GONE else View.VISIBLE)
        if (ver) {
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            playview.layoutParams = layoutParams
        } else {
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.dimen211dp))
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            playview.layoutParams = layoutParams
        }
    }

    /**
     * A voice comment that doesn't come from a clicked comment. The two-argument submitVoiceReply
     * reads any pending reply target from currentCommentBean.
     */
    override fun onVoiceInput() {
        if (manager == null) {
            manager = RecorderManager(this)
        }
        manager!!.showRecorder(" ", object : RecorderManager.OnRecorderFinishListener {
            override fun onFinish(voiceFile: File, duration: Int, formatDuration: String) {
                this@MainActivity.submitVoiceReply(voiceFile, formatDuration)
            }
        })
    }

    /**
     * Every text comment is sent as type 5 under the course id and name. answerId is set only in
     * the reply case below.
     */
    override fun onSubmitClicked(result: String?) {
        val request = SubmitBean()
        request.type = 5
        request.content = result
        request.questionId = detailResponse!!.data.id
        request.commentTheme = detailResponse!!.data.courseName
        // answerId is copied only when a reply target exists and the hint still holds "@". Both
        // submit callbacks reset the hint to the plain prompt.
        if (currentCommentBean != null) {
            if (keyboard.etChat.hint == null) {

            } else if (keyboard.etChat.hint.contains("@")) {
                // After any successful submit, currentCommentBean is reset to a fresh SubmitBean,
                // which clears the reply target.
                request.answerId = currentCommentBean!!.answerId
            }
        }

        // Uses the text-only overload, so no file or voice fields are sent.
        submitComment(request)
        try {
            //直播评论
            ActionManage.initMethod(ActionManage.sensorsCourseInteract, Gson().toJson(detailResponse), "评论", "直播", "直播详情页")

        } catch (e: Exception) {
        }
    }

    override fun onShareClicked() {
        // This local shadows the shareUrl field, which only onQianDaoClick writes.
        val shareUrl = detailResponse.data.shareUrl
        // The share card uses the first lecturer. A course without lecturers is not shared.
        if (detailResponse.data.lecturerList.isNullOrEmpty()) return
        // For example, a lecturer with hospital H, name N and duty D gives the text "H N D", and
        // the title is the course name with a prefix.
        val bean = ShareBean.Builder(shareUrl).setId(detailResponse.data.id.toString())
                .setImageUrl(detailResponse.data.lecturerList[0].headPhoto)
                .setText(detailResponse.data.lecturerList[0].hospitalName + " " + detailResponse.data.lecturerList[0].userName + " " + detailResponse.data.lecturerList[0].dutyName)
                .setType(detailResponse.data.courseType.toString())
                .setTitle("【讲座】" + detailResponse.data.courseName)

                .build()
        // Hands the bean as JSON to WebJopAction with action code 31.
        WebJopAction(this, 31, Gson().toJson(bean))
        //直播分享
        try {
            ActionManage.initMethod(ActionManage.sensorsCourseInteract, Gson().toJson(detailResponse), "分享", "直播", "直播详情页")

        } catch (e: Exception) {
        }
    }

    /**
     * Setup order: window flags, then course id and stored watch count, keyboard, tabs and player
     * listeners, and finally initdanmu, which reads the player's danmaku view.
     */
    override fun doCreateEvent(savedInstanceState: Bundle?) {
        super.doCreateEvent(savedInstanceState)
        try {
            setStatusBarFullTransparent()
        } catch (e: Exception) {
            ELog.d("LiveDetail 失败")
        }
        try {
            keepScreenOn()
        } catch (e: Exception) {
            ELog.d("LiveDetail 失败")
        }
        context = this
        try {
            // getStringExtra returning null fails Kotlin's non-null check on assignment, and the
            // catch then keeps the previous courseId.
            courseId = intent.getStringExtra(TAG)

        } catch (e: Exception) {
        }
        try {
            // The key is Config.watchMinLive plus courseId, so each course keeps its own count.
            // Any failure leaves it at 0.
            watchMin = FinalKit.fetchInt(Config.watchMinLive + courseId)

        } catch (e: Exception) {
        }
        initEmoticon(keyboard as SimpleUserdefEmoticonsKeyBoard)
        // Keyboard events such as submit, voice input and share are routed to this activity's
        // overrides.
        keyboard.setListener(this)
        keyboard.btn_shoucang_grp.visibility = View.GONE
        try {
            // The lecturerId check chooses which voice button to show. Any exception here, such as
            // a null user, is logged and both buttons are left as laid out.
            if (StringKit.isNotBlank(App.get().user!!.lecturerId)) {
                ELog.d("设置直播语音输入的图标${App.get().user!!.lecturerId}")
                keyboard.btn_voice_or_text1.setVisibility(View.VISIBLE)
            } else {
                keyboard.getmBtnVoiceOrText().setVisibility(View.VISIBLE)
                keyboard.getmBtnVoiceOrText().isSelected = App.get().user!!.isAudit
                keyboard.getmBtnVoiceOrText().tag = false
            }
        } catch (e: Exception) {
            ELog.d("作为插件不可运行上面代码")

        }

        // Tab 0 shows tiweiquFragment with the input row visible. Tab 1 shows kechengFragment and
        // hides the input row, and view_screen(false) shows it again.
        frameLayout = fragment
        mTabs = arrayOf(tiweiqu, kechengjieshao)


        mTabs!![0].setOnClickListener { v: View? ->
            index = 0
            switchContent(tiweiquFragment!!, R.id.fragment)
            rl_emotion.visibility = View.VISIBLE
        }
        mTabs!![1].setOnClickListener { v: View? ->
            index = 1
            switchContent(kechengFragment!!, R.id.fragment)
            rl_emotion.visibility = View.GONE
        }

        playview.setListen(this)
        playview.setOnCompletionListener(this)
        // Network-change callbacks warn by toast on a switch to mobile data or on loss of network.
        // A switch to Wi-Fi does nothing.
        playview.setIsNeedNetChangeListen(true)
        playview.setOnNetChangeListener(object : LivePlay.OnNetChangeListener {
            override fun onWifi(mediaPlayer: LmnPlayer?) {
            }

            override fun onMobile(mediaPlayer: LmnPlayer?) {
                EToast.showToast("请注意,当前网络状态切换为3G/4G网络")

            }

            override fun onNoAvailable(mediaPlayer: LmnPlayer?) {
                EToast.showToast("当前网络不可用,检查网络设置")
            }

        })

        initdanmu()
    }

    var livePop: LivePop? = null
    /**
     * The gift list is fetched once and the popup is cached. Later taps reuse it without a new
     * request.
     */
    fun ZanButton(view: View) {
        if (livePop != null) {
            livePop!!.show(view)
        } else {
            Kalle.get(UrlConfig.GetGift).perform(object : SimpleCallback<GiftBean>() {
                override fun onResponse(response: SimpleResponse<GiftBean, String>?) {
                    // This needs a successful response. On failure the popup is not shown, and the
                    // next tap asks again.
                    if (!response!!.isSucceed()) return
                    livePop = LivePop(context!!, response.succeed().data)
                    livePop!!.setLivePopLister(object : LivePop.OnLivePopLister {
                        // type, icon and name are unwrapped with !!, so the popup must supply all
                        // three. score is not used.
                        override fun doSend(score: String?, type: String?, name: String?, icon: String?) {
                            sendGift(detailResponse.data.id, type!!, icon!!, name!!)
                            try {
                                ActionManage.initMethod(ActionManage.sensorsCourseInteract, Gson().toJson(detailResponse), "鲜花${type}", "直播", "直播详情页")
                            } catch (e: Exception) {
                            }

                        }

                    })
                    // Shows the popup built from this response, anchored to the tapped view.
                    if (livePop != null) {
                        livePop!!.show(view)
                    }
                }

            })
        }

    }

    /**
     * 送礼物
     */
    fun sendGift(id: Int, type: String, icon: String, giftName: String) {
        // giftNum is sent as 1; the icon is not put in the body.
        val map = mutableMapOf("courseId" to id.toString(), "type" to type, "giftNum" to 1, "giftName" to giftName)
        val fm = JsonBody(Gson().toJson(map))
        Kalle.post(UrlConfig.SendGift)
                .body(fm)
                .perform(object : SimpleCallback<SendGiftBean>() {
                    override fun onResponse(response: SimpleResponse<SendGiftBean, String>?) {
                        try {
                            // The server's failure message is shown only when it is non-blank. Any
                            // exception while reading it is swallowed, so no toast appears.
                            if (!response!!.failed().isBlank()) {
                                EToast.showToast(response.failed())
                            }
                        } catch (e: Exception) {
                        }

                    }

                })
    }

    //加载课程相关详情
    fun getDetail() {
        // Loads the detail for courseId. onStart calls it, so it runs again each time the screen
        // returns to the foreground.
        Kalle.get(UrlConfig.CourseDetail)
                .param("id", courseId)
                .perform(object : SimpleCallback<CourseDetailBean>() {
                    override fun onResponse(response: SimpleResponse<CourseDetailBean, String>?) {
                        // A failed answer changes nothing; the first success builds the fragments.
                        if (!response!!.isSucceed()) return
                        try {
                            // detailResponse is assigned before anything else reads it, so this
                            // refresh updates sign-in state, sharing and comments.
                            detailResponse = response.succeed()
                        } catch (e: Exception) {
                        }
                        try {
                            // The player gets the stream URL, title, start and end times and
                            // waiting picture. A failure here is swallowed, so fragment setup
                            // still runs.
                            playview.playVideo(response.succeed().data.livingUrl, response.succeed().data.courseName, response.succeed().data.liveStartTime, response.succeed().data.liveEndTime, response.succeed().data.waitPic)
                        } catch (e: Exception) {
                        }

                        //第一次加载Fragm后面网络刷新
                        if (isFirst) {
                            isFirst = false
                            // Fragments are built once, on the first good detail response; later
                            // refreshes only call update on the existing fragments. The flag
                            // passed is true from ten minutes before liveStartTime onward, since
                            // 10 * 60 * 1000 is 600000 ms. For example, a start at T gives true
                            // for any now >= T - 600000.
                            initFragment(R.id.fragment, response.succeed().data.liveStartTime - 10 * 60 * 1000 <= System.currentTimeMillis())
                            // The input row uses the real start time, not the ten-minute window.
                            // At start minus five minutes the fragment flag is true, but the row
                            // stays hidden.
                            rl_emotion.visibility = if (response.succeed().data.liveStartTime > System.currentTimeMillis()) View.GONE else View.VISIBLE
                            //直播浏览详情
                            try {
                                ActionManage.initMethod(ActionManage.sensorsCourse, Gson().toJson(response.succeed()), "直播", "直播详情页")
                            } catch (e: Exception) {
                            }
                        } else {
                            // Later answers only refresh the existing fragments. The input row's
                            // visibility is not recomputed here.
                            kechengFragment.update()
                            tiweiquFragment.update()

                        }
                    }
                })
    }

    /**
     * 提交评论到服务器 (含附件)
     */
    private fun submitComment(request: SubmitBean, flag: Boolean) {

        val fm = FormBody.newBuilder()
                .file("file", request.file)
                .param("type", request.type)
                .param("content", request.content)
                .param("questionId", request.questionId)
                .param("answerId", request.answerId)
                .param("commentTheme", request.commentTheme)
                .param("mediaId", request.mediaId)
                .param("voiceTime", request.voiceTime)
                .build()

        Kalle.post(UrlConfig.CommentInsert)
                .body(fm)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                        // The callback doesn't check isSucceed. Any answer reloads the comment
                        // list and clears the reply state.
                        tiweiquFragment!!.getMsgData(false)
                        keyboard.etChat.hint = "向讲师提问"
                        currentCommentBean = SubmitBean()
                        manager!!.closeRecorder()

                    }

                })

    }

    /**
     * 提交评论到服务器
     */
    private fun submitComment(request: SubmitBean) {

        val fm = FormBody.newBuilder()
                .param("type", request.type)
                .param("content", request.content)
                .param("questionId", request.questionId)
                .param("answerId", request.answerId)
                .param("commentTheme", request.commentTheme)
                .build()

        Kalle.post(UrlConfig.CommentInsert)
                .body(fm)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                        tiweiquFragment!!.getMsgData(false)
                        keyboard.etChat.hint = "向讲师提问"
                        currentCommentBean = SubmitBean()

                    }

                })


    }

    /**
     * 提交语音回复
     */
    protected fun submitVoiceReply(bean: CommentsBean?, filePath: File, timeStr: String) {
        // mediaId is the current time in milliseconds as a string, and content stays empty because
        // the file carries the reply.
        val request = SubmitBean()
        // A reply to a comment is filed under the course, like a text reply; answerId is the
        // comment's id.
        request.questionId = detailResponse!!.data.id
        request.type = 5
        request.content = ""
        request.commentTheme = detailResponse!!.data.courseName


        // Throws if bean is null. The only caller passes the clicked CommentsBean.
        request.answerId = bean!!.id
        val mediaId = System.currentTimeMillis().toString()
        try {
            request.file = filePath
        } catch (e: Exception) {
            e.printStackTrace()
            EToast.showToast("请重新录制")
            return
        }
        request.voiceTime = timeStr
        request.mediaId = mediaId
        request.content = ""
        request.images = null
        submitComment(request, false)
    }

    /**
     * 提交语音回复
     */
    protected fun submitVoiceReply(filePath: File, timeStr: String) {
        // answerId starts at -1, meaning no reply target. It is replaced only by a positive id
        // left in currentCommentBean by OnReplyCallBack.
        val request = SubmitBean()
        request.type = 5
        request.content = ""
        request.commentTheme = detailResponse!!.data.courseName
        request.answerId = -1
        if (currentCommentBean != null) {
            if (currentCommentBean!!.answerId > 0) {
                request.answerId = currentCommentBean!!.answerId
            }
        }
        request.questionId = detailResponse!!.data.id
        val mediaId = System.currentTimeMillis().toString()
        try {
            request.file = filePath
        } catch (e: Exception) {
            e.printStackTrace()
            EToast.showToast("请重新录制")
            return
        }
        request.voiceTime = timeStr
        request.mediaId = mediaId
        request.content = ""
        request.images = null
        submitComment(request, false)
    }

    /**
     * In full screen, Back first returns the player to portrait. A second Back leaves the
     * activity.
     */
    override fun onBackPressed() {
        if (playview.isFullScreen) {
            playview.setOrientationPortrait()
        } else {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // The detail request runs on every onStart, so returning from SignInQuestionActivity or
        // from the background refreshes detailResponse. Only the first response creates fragments;
        // later ones go through the update branch.
        getDetail()
        try {
             ActionManage.initMethod(ActionManage.sensorsPage, "直播详情页面")
        } catch (e: Exception) {
        }

    }

    /**
     * Saves the watch count under the course key and tears down the video. The next onStart runs
     * getDetail, which calls playVideo again.
     */
    override fun doStopEvent() {
        super.doStopEvent()
        try {
            FinalKit.putInt(Config.watchMinLive + courseId, watchMin)
        } catch (e: Exception) {
        }
        if (playview != null) playview.destroyVideo()
    }

    /**
     * The socket lives as long as the activity and is closed only here.
     */
    override fun doDestroyEvent() {
        super.doDestroyEvent()
        if (client != null) {
            client!!.close()
        }
    }

    //签到相关
    fun onQianDaoClick() {

        if (detailResponse != null && System.currentTimeMillis() >= detailResponse.data.liveEndTime) {
            EToast.showToast("直播已结束，不可签到")
        } else if (detailResponse != null) {
            if (System.currentTimeMillis() >= detailResponse!!.data.liveStartTime) {
                if (detailResponse.data.isSignIn == 1) {
                    EToast.showToast("已经签过到了")
                } else if (watchMin < 5) {
                    EToast.showToast("观看时间少于5分钟, 暂不能签到")
                } else {
                    val title = "【直播讲座】" + detailResponse.data.courseName + "-医生汇"
                    shareUrl = detailResponse.data.shareUrl
                    var content = "医生汇"
                    // With no lecturers, indexing throws and is caught. content and pic then keep
                    // their defaults.
                    try {
                        content = detailResponse.data.lecturerList[0].hospitalName + " " + detailResponse.data.lecturerList[0].departmentName + " " + detailResponse.data.lecturerList[0].userName + " " + detailResponse.data.lecturerList[0].dutyName
                    } catch (e: Exception) {
                    }
                    var pic = ""
                    try {
                        pic = detailResponse.data.lecturerList[0].headPhoto
                    } catch (e: Exception) {
                    }
                    val intent = Intent(this, SignInQuestionActivity::class.java)
                    intent.putExtra("courseId", courseId)
                    intent.putExtra("shareUrl", shareUrl)
                    intent.putExtra("title", title)
                    intent.putExtra("content", content)
                    intent.putExtra("pic", pic)
                    intent.putExtra("type", "live")
                    // Passes the course, share data and type "live". SignInQuestionActivity is
                    // started for a result with request code 101.
                    startActivityForResult(intent, 101)
                }
            } else {
                EToast.showToast("直播尚未开始，不可签到")
            }

        } else {
            EToast.showToast("获取数据中，请稍后再试")
        }
    }

    ////////////////////////////socket/////////////////////////
    private var client: ExampleClient? = null
    private var isVertical = true//是否竖屏
    private var giftControl: GiftControl? = null

    /**
     * Builds the client once, with URI Config.WEBSOCKET plus the id, and starts connect on a
     * ThreadUtil worker. A second call is a no-op while client is set.
     */
    private fun initSocket(danmuId: String) {
        if (client == null) {
            try {
                client = ExampleClient(URI(Config.WEBSOCKET + danmuId), Draft_6455())
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            }

            ThreadUtil.execute(Runnable { client!!.connect() })
        }


    }

    /**
     * The danmaku view must exist before the socket can deliver messages that draw on it, so it is
     * set up first. courseId is the socket channel.
     */
    fun initdanmu() {
        initDanmakuView()
        initSocket(courseId)
    }

    /**
     * A Handler made with no arguments binds to the looper of the thread that builds the activity,
     * the main thread. Socket messages posted here can therefore touch views.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Maps the gift message's sender, gift type and count into a LiveModel for the gift
            // animation queue.
            if (msg.what == PROVE_TYPE && msg.obj != null) {
                val proveBean: ReceiveProveBean? = msg.obj as ReceiveProveBean
                if (proveBean != null) {

                    val liveModel = LiveModel()
                    liveModel.setSendUserId(proveBean.userId)
                    liveModel.setSendUserName(proveBean.userName)

                    liveModel.setType(proveBean.giftType)
                    liveModel.setNum(proveBean.giftCount)
                    receiveProveMessage(liveModel)

                } else {

                    Log.e("送礼物bean为空", "==")
                }

            }
            if (msg.what == DAN_TYPE) {
                // danmuList is cleared on every danmaku but is not read anywhere in this class.
                // Danmaku go straight to mDanView.
                danmuList?.clear()

                val danmuEntity = msg.obj as DanmuEntity
                addDanmaku(danmuEntity.text)
            }
            // Comment messages reach here but are not acted on.
            if (msg.what == COMMON_TYPE) {//评论
            }
            // Vote messages carry "true" or "false", and neither value triggers any action here.
            if (msg.what == CONTROLVOTE) {
                val string = msg.obj as String//投票的信息
                if (string != null && string == "true") {
                }
            }

        }
    }


    //解析 key 之后的弹幕 JSON
    fun parseDanmu(key: String, jsonStr: String): DanmuEntity {
        val danmu = DanmuEntity()
        try {
            val json = jsonStr.substring(key.length + 1, jsonStr.length)
            val jsonObj = JSONObject(json)

            danmu.userId = jsonObj.getString("userId")
            danmu.headPhoto = jsonObj.getString("headPhoto")
            danmu.text = jsonObj.getString("text")
            danmu.userName = jsonObj.getString("userName")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return danmu
    }

    inner class ExampleClient
    constructor(serverUri: URI, draft: Draft) : WebSocketClient(serverUri, draft) {

        override fun onOpen(handshakedata: ServerHandshake) {
            ELog.d("ExampleClient onOpen")
        }

        // Runs on the socket's thread. The checks are plain substring tests and not exclusive, so
        // a message containing several keys takes every matching branch.
        override fun onMessage(message: String) {

            ELog.d("ExampleClient onMessage")

            if (message.contains("DANMAKU")) {
                val danmuEntity = parseDanmu("DANMAKU", message)
                val obtain = Message.obtain()
                obtain.obj = danmuEntity
                obtain.what = DAN_TYPE
                handler.sendMessage(obtain)
            }
            if (message.contains("PRIZE")) {

                // The gift JSON after the PRIZE key becomes a ReceiveProveBean through Gson.
                val proveBean = getReceiveProveBean(messageBody("PRIZE", message))

                val msg = Message.obtain()
                msg.obj = proveBean
                msg.what = PROVE_TYPE
                handler.sendMessage(msg)

            }
            if (message.contains("COMMENT")) {//普通文本信息
                val string = messageBody("COMMENT", message)
                // A body that Gson parses to null is dropped without posting.
                val commentBeanObj = Gson().fromJson(string, CommentBeanObj::class.java)
                if (commentBeanObj != null) {
                    val msg = Message.obtain()
                    msg.obj = commentBeanObj
                    msg.what = COMMON_TYPE
                    handler.sendMessage(msg)
                    Log.i("重读", "======")

                }

            }
            if (message.contains("ControlVote")) {

                // Any "true" anywhere in the message counts as true.
                if (message.contains("true")) {
                    val msg = Message.obtain()
                    msg.obj = "true"
                    msg.what = CONTROLVOTE
                    handler.sendMessage(msg)
                } else {
                    val msg = Message.obtain()
                    msg.obj = "false"
                    msg.what = CONTROLVOTE
                    handler.sendMessage(msg)
                }
            }
        }

        override fun onFragment(fragment: Framedata?) {
            ELog.d("ExampleClient onFragment")
        }

        override fun onClose(code: Int, reason: String, remote: Boolean) {
            ELog.d("ExampleClient onClose")
        }

        override fun onError(ex: Exception) {
            ELog.d("ExampleClient onError" + ex.toString())
            ex.printStackTrace()
        }
    }

    private fun getReceiveProveBean(message: String): ReceiveProveBean {
        return Gson().fromJson(message, ReceiveProveBean::class.java)
    }

    /**
     * giftControl is created in initDanmakuView, which runs before the socket connects.
     */
    private fun receiveProveMessage(liveModel: LiveModel) {
        // Gift animations play only in portrait.
        if (isVertical)
            giftControl!!.loadGift(liveModel)
    }

    /**
     * 添加新的弹幕
     */
    private fun addDanmaku(danmakuText: String) {
        if (danmakuText != null) {
            val danmaku = danmakuContext!!.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
            if (danmaku != null && mDanView != null) {
                danmaku.text = danmakuText
                danmaku.padding = 5
                danmaku.priority = 0
                danmaku.isLive = true
                if (danmakuText.length > 10) {
                    danmaku.time = mDanView!!.currentTime + 500
                } else {
                    danmaku.time = mDanView!!.currentTime + 1000
                }
                // baseDanmakuParsers is set only when mDanView was non-null, and the check above
                // covers that.
                danmaku.textSize = 25 * (baseDanmakuParsers!!.displayer.density - 0.6f)
                danmaku.textColor = Color.WHITE
                danmaku.textShadowColor = Color.BLACK
                danmaku.borderColor = Color.TRANSPARENT
                mDanView!!.addDanmaku(danmaku)
            }
        }
    }

    /**
     * 初始化弹幕控件
     */
    private fun initDanmakuView() {

        // 设置最大显示行数
        val maxLinesPair = HashMap<Int, Int>()
        // Scrolling danmaku are limited to three lines on screen.
        maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 3 // 滚动弹幕最大显示3行
        // 设置是否禁止重叠
        val overlappingEnablePair = HashMap<Int, Boolean>()
        // The map goes to preventOverlapping for scrolling and top-fixed danmaku.
        overlappingEnablePair[BaseDanmaku.TYPE_SCROLL_RL] = true
        overlappingEnablePair[BaseDanmaku.TYPE_FIX_TOP] = true

        mDanView = playview.dv_danmaku
        // The danmaku layer starts hidden.
        mDanView!!.hide()
        // 设置弹幕样式
        danmakuContext = DanmakuContext.create()
        danmakuContext!!.setDanmakuStyle(2, 3f).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(SpannedCacheStuffer(), null) // 图文混排使用SpannedCacheStuffer
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(40)
        if (mDanView != null) {
            baseDanmakuParsers = object : BaseDanmakuParser() {

                // The parser returns an empty set, so every danmaku arrives live through
                // addDanmaku.
                override fun parse(): Danmakus {
                    return Danmakus()
                }
            }
            mDanView!!.setCallback(DanmakuViewCallback(mDanView))
            mDanView!!.prepare(baseDanmakuParsers, danmakuContext)
            mDanView!!.showFPS(false)
            mDanView!!.enableDanmakuDrawingCache(false)

        }
        // Gift animations go to ll_flg_grop with a CustomAnim.
        giftControl = GiftControl(this)
        giftControl!!.setGiftLayout(false, ll_flg_grop, 2)
                .setCustomAnim(CustomAnim())
    }
}
