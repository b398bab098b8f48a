/*
 * Holds the HTTP endpoint addresses for the live-course features as read-only strings on a
 * companion object, all filled in once by its init block when the companion is first used. Each
 * endpoint is built by appending a fixed path to URL_CONTENT, which is URL_ROOT plus
 * "/rest/ysh/app", and URL_ROOT comes from the live.api system property with a fixed default.
 * Callers only read the values; the private setters leave the init block as the only writer, so
 * changing the property after first access has no effect.
 */
package com.seltalio.plugin.live

/**
 * Has no members of its own; all state lives in the companion object and is read as
 * UrlConfig.Name.
 */
class UrlConfig {
    companion object {

        /**
         * Base for all API paths; once init has run it is always URL_ROOT followed by
         * "/rest/ysh/app".
         */
        lateinit var URL_CONTENT  :String
            private set
        /**
         * Scheme and host of the API, taken from the live.api system property when set; every
         * other URL here starts with it.
         */
        lateinit var URL_ROOT:String
            private set


        /**
         * 精品培训(导员) 专区详情信息
         */
        lateinit var JPPX_Detail:String
            private set
        /**
         * 精品培训 专区可购的精品课程
         */
        lateinit var Jppx_Buy:String
            private set
        /**
         * 精品课程 详情
         */
        lateinit var JPK_Detail:String
            private set
        /**
         * 精品课程 购买课程
         */
        lateinit var Jpk_Buy:String
            private set

        /**
         * 获取课程详情
         */
        lateinit var CourseDetail:String
            private set

        /**
         * 查询评论（课程）列表
         */
        lateinit var CommentList:String
            private set

        /**
         * 评论（课程）点赞
         */
        lateinit var CommentLike:String
            private set


        /**
         * 评论（课程）发表
         */
        lateinit var CommentInsert:String
            private set

        /**
         *  课程提问
         */
        lateinit var CourseQuestion:String
            private set

        /**
         * 课程签到
         */
        lateinit var CourseSignIn:String
            private set

        /**
         * 课程随机推荐
         */
        lateinit var  CourseRandomRecommend:String
            private set

        /**
         * 领取礼物
         */
        lateinit var  GetGift:String
            private set

        /**
         * 赠送礼物
         */
        lateinit var  SendGift:String
            private set

        /**
         * 关注，收藏直播，课程
         */
        lateinit var Collection:String
            private set
        /**
         * 关注，收藏 资讯
         */
        lateinit var Collect:String
            private set

        /**
         * 取消关注，收藏直播，课程
         */
        lateinit var UnCollection:String
            private set
        /**
         * 举报
         */
        lateinit var Report:String
            private set

        /**
         * 课程下载
         */
        lateinit var Download:String
            private set

        /**
         * 频道订阅
         */
        lateinit var Subscribe:String
            private set

        /**
         * 精品课程 是否付费
         */
        lateinit var JpkUserIsPurchase:String
            private set

        /**
         * 课程报名
         */
        lateinit var SignUp:String
            private set

        /**
         * 关注，取消关注讲师
         */
        lateinit var FollowCancelLecturer:String
            private set

        /**
         * 精品课程 点击统计
         */
        lateinit var UserClickCount:String
            private set

        /**
         *
         * 看视频 奖励积分
         */
        lateinit var  WatchVideoAddIntegral:String
            private set

        /**
         *
         * 视频 开始播放 创建学习时长记录
         */
        lateinit var  UserCourseStudy:String
            private set

        /**
         * Runs once, on the first access to any member of the companion, so no lateinit field can
         * be read before it is assigned.
         */
        init {

            // All of these literal addresses are assigned again below from URL_ROOT; with live.api
            // unset the second pass yields the same strings, and with it set the second pass wins.
            Collect = "https://api.example/rest/ysh/app/info/collect"
            Collection = "https://api.example/rest/ysh/app/course/collection"
            CommentInsert = "https://api.example/rest/ysh/app/comment/insert"
            CommentLike = "https://api.example/rest/ysh/app/comment/like"
            CommentList = "https://api.example/rest/ysh/app/comment/list"
            CourseDetail = "https://api.example/rest/ysh/app/course/detail"
            CourseQuestion = "https://api.example/rest/ysh/app/course/question"
            CourseRandomRecommend = "https://api.example/rest/ysh/app/course/randomRecommend"
            CourseSignIn = "https://api.example/rest/ysh/app/course/signIn"
            Download = "https://api.example/rest/ysh/app/course/download"
            FollowCancelLecturer = "https://api.example/rest/ysh/app/lecturer/followCancelLecturer"
            GetGift = "https://api.example/rest/ysh/app/course/getGift"
            JPK_Detail = "https://api.example/rest/ysh/app/jppx/jpkListInfo"
            JPPX_Detail = "https://api.example/rest/ysh/app/jppx/pxkInfo"
            JpkUserIsPurchase = "https://api.example/rest/ysh/app/jppx/jpkUserIsPurchase"
            Jpk_Buy = "https://api.example/rest/ysh/app/jppx/purchaseJpk"
            Jppx_Buy = "https://api.example/rest/ysh/app/jppx/jpkUserIsPurchase"
            Report = "https://api.example/rest/ysh/app/course/report"
            SendGift = "https://api.example/rest/ysh/app/course/sendGift"
            SignUp = "https://api.example/rest/ysh/app/course/signUp"
            Subscribe = "https://api.example/rest/ysh/app/channel/subscribe"
            URL_CONTENT = "https://api.example/rest/ysh/app"
            URL_ROOT = "https://api.example"
            UnCollection = "https://api.example/rest/ysh/app/course/unCollection"
            UserClickCount = "https://api.example/rest/ysh/app/jppx/userClickCount"
            UserCourseStudy = "https://api.example/rest/ysh/app/jppx/userCourseStudy"
            WatchVideoAddIntegral = "https://api.example/rest/ysh/app/course/watchVideoAddIntegral"

            URL_ROOT = System.getProperty("live.api", "https://api.example")
            // 内容
            URL_CONTENT = URL_ROOT + "/rest/ysh/app"
            // 精品培训必修
            JPPX_Detail = URL_CONTENT + "/jppx/pxkInfo"
            // Holds the same address as JpkUserIsPurchase further down, since both append
            // "/jppx/jpkUserIsPurchase".
            Jppx_Buy = URL_CONTENT + "/jppx/jpkUserIsPurchase"
            // 精品课程
            JPK_Detail = URL_CONTENT + "/jppx/jpkListInfo"
            Jpk_Buy = URL_CONTENT + "/jppx/purchaseJpk"

            CourseDetail=URL_CONTENT + "/course/detail"
            CommentList=URL_CONTENT   + "/comment/list"
            CommentLike =URL_CONTENT  + "/comment/like"
            CommentInsert=URL_CONTENT  + "/comment/insert"

            CourseQuestion=URL_CONTENT+ "/course/question"
            CourseSignIn=URL_CONTENT +"/course/signIn"
            CourseRandomRecommend=URL_CONTENT +"/course/randomRecommend"
            GetGift=URL_CONTENT +"/course/getGift"
            SendGift=URL_CONTENT +"/course/sendGift"
            Collection=URL_CONTENT + "/course/collection"
            // Uses the info path, unlike the course-level Collection above, so the two are
            // separate endpoints.
            Collect = URL_CONTENT + "/info/collect"
            UnCollection=URL_CONTENT + "/course/unCollection"
            Report=URL_CONTENT + "/course/report"
            Download=URL_CONTENT + "/course/download"
            Subscribe=URL_CONTENT + "/channel/subscribe"
            JpkUserIsPurchase= URL_CONTENT + "/jppx/jpkUserIsPurchase"
            SignUp=URL_CONTENT + "/course/signUp"
            FollowCancelLecturer=URL_CONTENT + "/lecturer/followCancelLecturer"
            UserClickCount=URL_CONTENT + "/jppx/userClickCount"
            WatchVideoAddIntegral=URL_CONTENT + "/course/watchVideoAddIntegral"
            UserCourseStudy=URL_CONTENT + "/jppx/userCourseStudy"



        }

    }

}
