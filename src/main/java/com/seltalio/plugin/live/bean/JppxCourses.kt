package com.seltalio.plugin.live.bean

/** 精品课推荐 */
data class JppxCourses(
        val id: Int,
        val course_name: String,
        val cover_pic_url: String,
        val click_count: Int,
        val sign_up_price: Int
)
