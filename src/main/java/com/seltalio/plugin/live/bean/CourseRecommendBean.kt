package com.seltalio.plugin.live.bean

/** 随机推荐的课程 */
data class CourseRecommendBean(
        val data: List<Course>?,
        val message: String,
        val status: String
)
