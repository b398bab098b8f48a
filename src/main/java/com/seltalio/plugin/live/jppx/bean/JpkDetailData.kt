/*
 * Carries one course's details: name, abstract, introduction, prices, counts, pay status, cover
 * and share URLs. It also holds the chapter and lecturer lists that the adapters display.
 */
package com.seltalio.plugin.live.jppx.bean

data class JpkDetailData(
        val course_abstract: String,
        val chapter: Int,
        val chapterList: List<Chapter>,
        val course_name: String,
        val sign_up_price: Int,
        val click_count: Int,
        val pay_status: Int,
        val cover_pic_url: String,
        val price: Int,
        val shareUrl: String,
        val id: Int,
        val lecturerList: List<Lecturer>,
        val course_introduce: String)
