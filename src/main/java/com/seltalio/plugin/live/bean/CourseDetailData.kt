package com.seltalio.plugin.live.bean

/**
 * 课程详情. relationChannel and jppxCourses are the channel and the premium course the course
 * intro tab recommends; either may be absent.
 */
data class CourseDetailData(
        val id: Int,
        val courseName: String,
        val courseType: Int,
        val shareUrl: String,
        val coverPic: String,
        val waitPic: String,
        val livingUrl: String,
        val liveStartTime: Long,
        val liveEndTime: Long,
        val isSignIn: Int,
        val appSummary: String?,
        val chapters: List<Chapter>,
        val lecturerList: List<Lecturer>,
        val isCollected: Int,
        val collectionNum: Int,
        val isAllowDownload: Int,
        val isDownload: Int,
        val downloadNeedIntegral: Int,
        val userIntegral: Int,
        val relationChannel: RelationChannel?,
        val jppxCourses: JppxCourses?
)
