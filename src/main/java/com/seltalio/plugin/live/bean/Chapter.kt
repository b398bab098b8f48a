package com.seltalio.plugin.live.bean

/**
 * isLive is the only var, so it can change after construction while other fields stay fixed.
 */
data class Chapter(
    var isLive: Boolean, // 是否当前直播状态
    val videoUrl: String, // 视频地址
    val chapterId: Int, // 章节的主键
    val chapterName: String, // 章节名称
    val videoTime: Int, // 视频时长
    val courseId: Int // 课程的ID
)
