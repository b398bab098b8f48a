/*
 * Runs a recorded-lesson detail screen. Each start fetches the course detail, plays its first
 * chapter, fills the collect button and rebuilds the question and introduction fragments. Each
 * stop switches to the introduction tab, destroys the video, requests points for the minutes
 * watched and saves that count. detailResponse holds the loaded detail that the collect, comment,
 * share, voice, sign-in and download handlers read, so they rely on a load having finished.
 * watchMin counts the played minutes reported by the player, is kept under a key for each course,
 * and sign-in needs at least five of them.
 */
package com.seltalio.plugin.live.lesson

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.seltalio.plugin.afinal.alert.EToast
import com.seltalio.plugin.afinal.kits.StringKit
import com.seltalio.plugin.afinal.log.ELog
import com.seltalio.plugin.live.ActionManage
import com.seltalio.plugin.live.App
import com.seltalio.plugin.live.Config
import com.seltalio.plugin.live.R
import com.seltalio.plugin.live.UrlConfig
import com.seltalio.plugin.live.WebJopAction
import com.seltalio.plugin.live.bean.Chapter
import com.seltalio.plugin.live.bean.CommentsBean
import com.seltalio.plugin.live.bean.CourseDetailBean
import com.seltalio.plugin.live.bean.RelationChannel
import com.seltalio.plugin.live.bean.ShareBean
import com.seltalio.plugin.live.bean.SubmitBean
import com.seltalio.plugin.live.bean.WatchVideoAddIntegralBean
import com.seltalio.plugin.live.keyboard.SimpleUserdefEmoticonsKeyBoard
import com.seltalio.plugin.live.lmnview.LmnPlay
import com.seltalio.plugin.live.lmnview.LmnPlayer
import com.seltalio.plugin.live.recorder.RecorderManager
import com.seltalio.plugin.live.signin.SignInQuestionActivity
import com.seltalio.plugin.live.util.FinalKit
import com.seltalio.plugin.live.view.DialogUtil
import com.seltalio.plugin.live.view.ToastUtil
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import com.yanzhenjie.kalle.FormBody
import com.yanzhenjie.kalle.JsonBody
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.simple.SimpleCallback
import com.yanzhenjie.kalle.simple.SimpleResponse

import java.io.File

import kotlinx.android.synthetic.main.activity_lesson.*

class LessonDetailActivity : BaseLessonActivity(), SimpleUserdefEmoticonsKeyBoard.SimpleUserdefEmoticonsListener, LmnPlay.OnCompletionListener, LmnPlay.OnLivePlayListen {

    override fun sendGift(view: View) {
    }

    // The player's landscape callback passes true so the tabs, fragment and input bar hide and the
    // player fills the screen. setPortrait passes false to restore them.
    override fun setLandscape() {
        view_screen(true)
    }

    override fun setPortrait() {
        view_screen(false)
    }

    // Each played minute is reported to the server first. watchMin rises inside onResponse without
    // checking the success flag, so a minute counts once any response arrives. A request that gets
    // no response adds nothing toward sign-in or points.
    override fun onMinutePlayed() {
        Kalle.get(UrlConfig.Report)
                .param("courseId", detailResponse.data.id)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                        watchMin++
                        try {
                            ActionManage.initMethod(ActionManage.sensorsCourse, Gson().toJson(detailResponse), "录播-看课时长", "录播详情页")
                        }catch (e:Exception){}
                    }
                })
    }

    // true means full screen: the tab row, fragment container and emoji bar go GONE and the player
    // matches its parent in both directions. false brings them back and fixes the player height at
    // dimen211dp. Fresh layout params are built each time, so only the ALIGN_PARENT_RIGHT rule
    // stays on the player.
    fun view_screen(ver: Boolean) {
        findViewById<LinearLayout>(R.id.ll_tab).visibility = if (ver) View.GONE else View.VISIBLE
        findViewById<FrameLayout>(R.id.fragment).visibility = if (ver) View.GONE else View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_emotion).visibility = if (ver) View.GONE else View.VISIBLE
        if (ver) {
            findViewById<LmnPlay>(R.id.playview).layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
        } else {
            findViewById<LmnPlay>(R.id.playview).layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.dimen211dp)).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
        }
    }

    override fun onAuthClick() {
        DialogUtil.showAuthHintDialog(this)
    }

    override fun onCompletion(mediaPlayer: LmnPlayer?) {
    }

    // Holds the pending reply target. OnReplyCallBack sets its answerId, the submit methods read
    // it, and every submit response replaces it with a new SubmitBean.
    var currentCommentBean: SubmitBean? = null
    // Created on the first voice action and reused. The file submit's response closes its
    // recorder.
    var manager: RecorderManager? = null
    // operation is 2 when the button is already selected and 1 otherwise, sent with type 4 and the
    // course id. For example, a selected button with tag 12 sends operation 2, and on success the
    // tag becomes 11 and the button deselects.
    override fun onShoucang(view: View?) {

        val map = mutableMapOf("id" to detailResponse.data.id, "type" to 4, "operation" to (if (view!!.isSelected) 2 else 1));
        Kalle.post(UrlConfig.Collect).body(JsonBody(Gson().toJson(map)))
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                        // A refused collect shows its message; count and button stay as they were.
                        if (!response!!.isSucceed()) {
                            EToast.showToast(response.failed())
                            return
                        }
                        try {
                            // The tag holds the raw count that getDetail stored, while the text
                            // caps at "99+". From tag 99, a new collect makes it 100 and shows
                            // "99+". view.isSelected here is still the state from before the
                            // request, because it flips only after this block.
                            findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag = if (!view.isSelected) (keyboard.btn_shoucang_tv.tag as Int + 1) else (keyboard.btn_shoucang_tv.tag as Int - 1)
                            keyboard.btn_shoucang_tv.text = if (keyboard.btn_shoucang_tv.tag as Int > 99) "99+" else (keyboard.btn_shoucang_tv.tag as Int).toString()
                            if (!view.isSelected) {
                                EToast.showToast("收藏成功!")
                            } else {
                                EToast.showToast("取消收藏!")
                            }
                        }catch (e:Exception){
                            ELog.d("出现错误")
                        }
                        // The selection flips after every accepted response, even if the tag update
                        // above threw, so the button state and the count can drift apart.
                        view.setSelected(!view.isSelected)
                    }
                })
        // The analytics event is sent as soon as the request goes out, whatever the server later
        // answers. Any exception it throws is swallowed.
        try {
            ActionManage.initMethod(ActionManage.sensorsCourseInteract, Gson().toJson(detailResponse), "收藏", "录播", "录播详情页")
        } catch (e: Exception) {
        }
    }

    // Plain voice input shows the recorder with a blank title. The file goes to the two-argument
    // submitVoiceReply, which still picks up a pending reply target.
    override fun onVoiceInput() {
        if (manager == null) {
            manager = RecorderManager(this)
        }
        manager!!.showRecorder(" ") { voiceFile, duration, formatDuration ->
            submitVoiceReply(voiceFile, formatDuration)
        }
    }

    // Sends a type 6 text comment on the course. answerId is copied only while a reply target
    // exists and the input hint still contains "@", which is the hint that OnReplyCallBack sets
    // and each submit response clears.
    override fun onSubmitClicked(result: String?) {
        val request = SubmitBean()
        request.type = 6
        request.content = result
        request.questionId = detailResponse.data.id
        request.commentTheme = detailResponse.data.courseName
        currentCommentBean?.apply {
            if (  (keyboard.etChat.hint != null && keyboard.etChat.hint.contains("@"))) {
                request.answerId = answerId
            }
        }
        submitComment(request)
        try {
            ActionManage.initMethod(ActionManage.sensorsCourseInteract, Gson().toJson(detailResponse), "评论", "录播", "录播详情页")
        } catch (e: Exception) {
        }
    }

    // Builds the share card from the course and its first lecturer's photo, hospital, name and
    // duty. It hands the card as JSON to WebJopAction with code 31, then logs a share event.
    override fun onShareClicked() {
        var shareUrl = detailResponse.data.shareUrl
        // The share card uses the first lecturer only; a course without lecturers is not shared.
        if (detailResponse.data.lecturerList.isNullOrEmpty()) return
        var bean = ShareBean.Builder(shareUrl).setId(detailResponse.data.id.toString())
                .setImageUrl(detailResponse.data.lecturerList.get(0).headPhoto)
                .setText("${detailResponse.data.lecturerList.get(0).hospitalName} ${detailResponse.data.lecturerList.get(0).userName} ${detailResponse.data.lecturerList.get(0).dutyName}")
                .setType(detailResponse.data.courseType.toString())
                .setTitle("【讲座】${detailResponse.data.courseName}").build()
        WebJopAction(this, 31, Gson().toJson(bean))
        try {
            ActionManage.initMethod(ActionManage.sensorsCourseInteract, Gson().toJson(detailResponse), "分享", "录播", "录播详情页")
        } catch (e: Exception) {
        }

    }

    // Stores the replied comment's id and sets the "@name" hint that onSubmitClicked checks, then
    // opens the keyboard for typing.
    override fun OnReplyCallBack(data: CommentsBean) {
        currentCommentBean = SubmitBean()
        currentCommentBean?.answerId = data.id
        keyboard.etChat.hint = "回复@${data.replyUserName}："
        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).openKeyboard()
    }

    // Resets the keyboard and titles the recorder with the reply name. The recording goes to the
    // three-argument submitVoiceReply, which answers data.id directly instead of using
    // currentCommentBean.
    override fun OnReplyVoiceRecordClick(data: CommentsBean) {
        if (manager == null) {
            manager = RecorderManager(this)
        }
        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).reset()
        manager!!.showRecorder("回复@${data.replyUserName}") { voiceFile, duration, formatDuration ->
            submitVoiceReply(data, voiceFile, formatDuration)
        }
    }

    override fun OnSignInClick(bean: CourseDetailBean?) {
        onQianDaoClick()
    }

    // A chapter click plays that chapter's URL. The title and waiting picture come from the loaded
    // course detail.
    override fun OnZhuanTiItemClick(data: Chapter, pot: Int) {
        findViewById<LmnPlay>(R.id.playview).playVideo(data.videoUrl, detailResponse.data.courseName, detailResponse.data.waitPic)
    }

    // type is sent unchanged as the operation. The response is ignored, so nothing on screen
    // changes here.
    override fun OnLessonDingyueClick(data: RelationChannel, type: Int) {
        val map = mutableMapOf("id" to data.id, "operation" to type)
        var jsonBody = JsonBody(Gson().toJson(map))
        Kalle.post(UrlConfig.Subscribe).body(jsonBody)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                    }
                })
    }

    override fun OnDingyueItem(data: RelationChannel) {
        ActionManage.initMethod(ActionManage.ZHUANTIXIANQING, this, data.id.toString())
    }

    override fun BaoMing() {
    }

    // Runs the download checks in onDownloadClick, then logs a download event, swallowing any
    // failure of the logging.
    override fun DownLoad(data: CourseDetailBean) {
        onDownloadClick(data)
        try {
            ActionManage.initMethod(ActionManage.sensorsCourseInteract, Gson().toJson(detailResponse), "视频下载", "录播", "录播详情页")
        } catch (e: Exception) {
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_lesson

    // Replaced in doCreateEvent by the TAG extra. If that extra is absent, the null result fails
    // Kotlin's non-null check on assignment, and the catch keeps this default.
    var courseId: String = "278"
    var shareUrl: String = ""
    // Minutes counted since the last successful points request. addJifen resets it to zero, and
    // doStopEvent saves it under watchMinKey.
    var watchMin: Int = 0
    // Config.watchMin plus courseId, so each course keeps its own saved minute count across
    // launches.
    var watchMinKey = ""
    // courseId has to be read before watchMinKey is built and the saved count loaded. Otherwise
    // the count would be stored under the default id's key.
    override fun doCreateEvent(savedInstanceState: Bundle?) {
        super.doCreateEvent(savedInstanceState)
        try {
            keepScreenOn()
        } catch (e: Exception) {
            ELog.d("LiveDetail 失败")
        }
        try {
            courseId = intent.getStringExtra(TAG)
        } catch (e: Exception) {
            ELog.d("${e.toString()}录播跳转数据")
        }
        watchMinKey = Config.watchMin + courseId
        watchMin = FinalKit.fetchInt(watchMinKey)
        initEmoticon(findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard))
        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).setListener(this)
        try {
            // user!! throws when no user is present, and the catch skips this block. Lecturers get
            // btn_voice_or_text1. Everyone else gets the other voice button, selected according to
            // isAudit and tagged false.
            if (StringKit.isNotBlank(App.get().user!!.lecturerId)) {
                ELog.d("设置直播语音输入的图标${App.get().user!!.lecturerId}")
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_voice_or_text1.visibility = View.VISIBLE
            } else {
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).getmBtnVoiceOrText().visibility = View.VISIBLE
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).getmBtnVoiceOrText().isSelected = App.get().user!!.isAudit
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).getmBtnVoiceOrText().tag = false
            }
        } catch (e: Exception) {
            ELog.d("作为插件不可运行上面代码")
        }
        frameLayout = findViewById(R.id.fragment)
        // Tab 0 shows the question fragment together with the emoji bar. Tab 1 shows the
        // introduction and hides the bar. index records which tab is current.
        mTabs = arrayOf(
                findViewById(R.id.tiweiqu),
                findViewById(R.id.kechengjieshao)
        )
        mTabs!![0].setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                index = 0
                switchContent(tiweiquFragment, R.id.fragment);
                findViewById<RelativeLayout>(R.id.rl_emotion).visibility = View.VISIBLE

            }
        });
        mTabs!![1].setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                index = 1
                switchContent(kechengFragment, R.id.fragment);
                findViewById<RelativeLayout>(R.id.rl_emotion).visibility = View.GONE
            }
        });
        findViewById<LmnPlay>(R.id.playview).setListen(this)
        findViewById<LmnPlay>(R.id.playview).setOnCompletionListener(this)

        //检测网络
        findViewById<LmnPlay>(R.id.playview).setIsNeedNetChangeListen(true)
        // Moving to mobile data or losing the network each shows a toast, while Wi-Fi needs no
        // action.
        findViewById<LmnPlay>(R.id.playview).setOnNetChangeListener(object : LmnPlay.OnNetChangeListener {
            override fun onWifi(mediaPlayer: LmnPlayer?) {

            }

            override fun onMobile(mediaPlayer: LmnPlayer?) {
                EToast.showToast("请注意,当前网络状态切换为3G/4G网络")
            }

            override fun onNoAvailable(mediaPlayer: LmnPlayer?) {
                EToast.showToast("当前网络不可用,检查网络设置")
            }
        })
    }

    fun getDetail() {
        Kalle.get(UrlConfig.CourseDetail).param("id", courseId)
                .perform(object : SimpleCallback<CourseDetailBean>() {
                    override fun onResponse(response: SimpleResponse<CourseDetailBean, String>?) {
                        // The null branch is taken only when the response or its parsed body is
                        // null, so its body fails on the first call and the catch swallows it,
                        // keeping the detail already shown; the player, collect button and
                        // fragments are set up only in the else branch, on a parsed detail.
                        if (response == null || response.succeed() == null) {
                            try {
                                detailResponse = response!!.succeed()!!
                                tiweiquFragment.update()
                                kechengFragment.update()
                            } catch (e: Exception) {
                            }
                        } else {
                            try {
                                findViewById<LmnPlay>(R.id.playview).playVideo(response.succeed().data.chapters[0].videoUrl, response.succeed().data.courseName, response.succeed().data.coverPic)
                            } catch (e: NullPointerException) {
                                EToast.showToast("视频路径为空")
                            }
                            try {
                                keyboard.btn_shoucang.isSelected = response.succeed().data.isCollected == 1
                                // For example, a collectionNum of 150 shows "99+" and stores 150
                                // in the tag, which onShoucang then counts from.
                                keyboard.btn_shoucang_tv.text = if (response.succeed().data.collectionNum > 99) "99+" else response.succeed().data.collectionNum.toString()
                                keyboard.btn_shoucang_tv.tag = response.succeed().data.collectionNum
                            } catch (e: NullPointerException) {
                                ELog.d("收藏数据出现错误${e.toString()}")
                            }

                            // detailResponse is assigned only here, after the player and collect
                            // button are set up; anything reading it before this response arrives,
                            // such as the share, collect or sign-in handlers, depends on it
                            // already being set.
                            detailResponse = response.succeed()
                            // initFragment runs on every successful detail load, and getDetail is
                            // called from onStart, so returning to this screen rebuilds the
                            // fragments with the fresh detail.
                            initFragment(R.id.fragment, false);
                            try {
                                ActionManage.initMethod(ActionManage.sensorsCourse, Gson().toJson(detailResponse), "录播", "录播详情页")
                            } catch (e: Exception) {
                            }
                        }
                    }
                })
    }


    // The file variant posts the recording, mediaId and voiceTime as well as the text fields. Its
    // response refreshes the question list, restores the default hint, clears the reply target and
    // closes the recorder. manager is already set here because only the voice flows, which create
    // it, call this.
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
        Kalle.post(UrlConfig.CommentInsert).body(fm)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                        tiweiquFragment!!.getMsgData(false)
                        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint = "向讲师提问"
                        // A fresh SubmitBean clears the reply target after each submit, whether or
                        // not the server accepted the comment.
                        currentCommentBean = SubmitBean()
                        manager!!.closeRecorder()
                    }
                })
    }

    // The text variant posts to the same endpoint without file fields. On any response it
    // refreshes the question list, restores the hint and clears the reply target.
    private fun submitComment(request: SubmitBean) {
        val fm = FormBody.newBuilder().param("type", request.type)
                .param("content", request.content)
                .param("questionId", request.questionId)
                .param("answerId", request.answerId)
                .param("commentTheme", request.commentTheme).build()
        Kalle.post(UrlConfig.CommentInsert).body(fm)
                .perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                        tiweiquFragment!!.getMsgData(false)
                        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint = "向讲师提问"
                        currentCommentBean = SubmitBean()
                    }
                })
    }

    // Replies to the given comment. It uses the current millisecond time as mediaId, leaves the
    // text empty and sends no images.
    protected fun submitVoiceReply(bean: CommentsBean?, filePath: File, timeStr: String) {
        val request = SubmitBean()
        request.questionId = detailResponse.data.id
        request.type = 6
        request.content = ""
        request.commentTheme = detailResponse.data.courseName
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
        request.setImages(null)
        submitComment(request, false)
    }

    // answerId starts at -1 and takes the pending target only when that target is positive. After
    // OnReplyCallBack on comment 57 it sends 57. Otherwise it stays -1.
    protected fun submitVoiceReply(filePath: File, timeStr: String) {
        val request = SubmitBean()
        request.type = 6
        request.content = ""
        request.commentTheme = detailResponse.data.courseName
        request.answerId = -1
        currentCommentBean?.apply {
            if (answerId > 0) {
                request.answerId = answerId
            }
        }
        request.questionId = detailResponse.data.id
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
        request.setImages(null)
        submitComment(request, false)
    }


    // Back first leaves full screen by turning the player to portrait. Only a second press, made
    // in portrait, closes the screen.
    override fun onBackPressed() {
        if (findViewById<LmnPlay>(R.id.playview).isFullScreen()) {
            findViewById<LmnPlay>(R.id.playview).setOrientationPortrait()
        } else {
            super.onBackPressed()
        }
    }

    // Resume restarts the player and pause pauses it, in step with the activity lifecycle.
    override fun doResumeEvent() {
        super.doResumeEvent()
        findViewById<LmnPlay>(R.id.playview).startVideo()
    }

    override fun doPauseEvent() {
        super.doPauseEvent()
        findViewById<LmnPlay>(R.id.playview).pauseVideo()
    }

    // Nothing happens unless isAllowDownload is 1. A course already downloaded, or one that costs
    // 0 points, opens the host's download activity at once. Otherwise a dialog shows the cost and
    // the user's points. For example, isDownload 0 with a cost of 20 shows the dialog, and paying
    // calls the Download endpoint, then opens the activity on any response.
    fun onDownloadClick(data: CourseDetailBean?) {
        if ((data != null) && (data.data != null)) {
            if (1 == data.data.isAllowDownload) {
                if (data.data.isDownload == 1 || data.data.downloadNeedIntegral == 0) {
                    val intent = Intent()
                    intent.component = ComponentName(RePlugin.getHostContext().getPackageName(), "com.evribex.app.download.LessDownloadActivity")
                    intent.putExtra("LessDownloadActivity", Gson().toJson(data))
                    startActivity(intent)
                } else {
                    DialogUtil.showDownloadScoreDialog(this, data.data.downloadNeedIntegral, data.data.userIntegral, object : DialogUtil.OnViewClickListener {
                        override fun onPay() {
                            Kalle.get(UrlConfig.Download).param("courseId", data.data.id).perform(object : SimpleCallback<String>() {
                                override fun onResponse(response: SimpleResponse<String, String>?) {
                                    val intent = Intent()
                                    intent.component = ComponentName(RePlugin.getHostContext().packageName, "com.evribex.app.download.LessDownloadActivity")
                                    intent.putExtra("LessDownloadActivity", Gson().toJson(data))
                                    startActivity(intent)
                                }
                            })
                        }

                        override fun onShare() {
                            onShareClicked()
                        }
                    })
                }
            }
        }
    }

    // Checks run in this order: the detail is loaded, the start time has passed, the user has not
    // signed in yet, and watchMin is at least 5. Only then does the sign-in question screen open,
    // with the course and share data, under request code 101.
    fun onQianDaoClick() {
        if (detailResponse != null) {
            if (System.currentTimeMillis() >= detailResponse.data.liveStartTime) {
                if (detailResponse.data.isSignIn == 1) {
                    EToast.showToast("已经签过到了")
                } else {
                    if (watchMin < 5) {
                        EToast.showToast("观看时间少于5分钟, 暂不能签到")
                    } else {
                        var title = "【直播讲座】${detailResponse.data.courseName}-医生汇"
                        shareUrl = detailResponse.data.shareUrl
                        var content = "医生汇"
                        try {
                            // A missing lecturer makes this throw, which keeps the default text.
                            // The photo below likewise stays empty.
                            content = "${detailResponse.data.lecturerList.get(0).hospitalName} ${detailResponse.data.lecturerList.get(0).departmentName} ${detailResponse.data.lecturerList.get(0).userName} ${detailResponse.data.lecturerList.get(0).dutyName}"
                        } catch (e: Exception) {
                        }

                        var pic = ""
                        try {
                            pic = detailResponse.data.lecturerList.get(0).headPhoto
                        } catch (e: Exception) {
                        }
                        val intent = Intent(this, SignInQuestionActivity::class.java)
                        intent.putExtra("courseId", courseId)
                        intent.putExtra("shareUrl", shareUrl)
                        intent.putExtra("title", title)
                        intent.putExtra("content", content)
                        intent.putExtra("pic", pic)
                        intent.putExtra("type", "lesson")
                        startActivityForResult(intent, 101)
                    }
                }
            } else {
                EToast.showToast("直播尚未开始，不可签到")
            }
        } else {
            EToast.showToast("获取数据中，请稍后再试")
        }

    }

    // The detail is fetched again on every start, which sets up the player and fragments again
    // after doStopEvent destroyed the video.
    override fun onStart() {
        super.onStart()
        getDetail()
        try {
            ActionManage.initMethod(ActionManage.sensorsPage, "录播详情页面")
        } catch (e: Exception) {
        }

    }

    // On stop the screen goes back to the introduction tab and hides the emoji bar, so the next
    // start opens on that tab.
    override fun doStopEvent() {
        super.doStopEvent()
        try {
            index = 1
            switchContent(kechengFragment, R.id.fragment);
            findViewById<RelativeLayout>(R.id.rl_emotion).visibility = View.GONE
        } catch (e: Exception) {
        }
        if (findViewById<LmnPlay>(R.id.playview) != null) {
            // The video is destroyed on every stop; doResumeEvent only calls startVideo, and
            // playback is set up again when getDetail runs from onStart.
            findViewById<LmnPlay>(R.id.playview).destroyVideo()
        }
        addJifen()
        // The count is saved right away. A later successful points response overwrites it with 0.
        FinalKit.putInt(watchMinKey, watchMin)
    }

    // Points are requested only for a non-zero count; the count, kept and stored, is reset to 0 only
    // when the server reports success, so failed requests keep the minutes for the next stop.
    fun addJifen() {
        if (watchMin != 0) {
            //获取积分
            var courseId = detailResponse.data.id

            // A count of 7, for example, sends listenCourseMinutes=7 with the course id. On
            // success the count goes back to 0 and a toast shows the returned layerType and
            // number.
            Kalle.get(UrlConfig.WatchVideoAddIntegral).param("listenCourseMinutes", watchMin).param("courseId", courseId).perform(object : SimpleCallback<WatchVideoAddIntegralBean>() {
                override fun onResponse(response: SimpleResponse<WatchVideoAddIntegralBean, String>?) {
                    if (response!!.isSucceed()) {
                        watchMin = 0
                        FinalKit.putInt(watchMinKey, 0)
                        ToastUtil.showAddPointToast(this@LessonDetailActivity, response.succeed().data.layerType, response.succeed().data.number.toString()
                        )
                    }
                }
            })
        }
    }
}
