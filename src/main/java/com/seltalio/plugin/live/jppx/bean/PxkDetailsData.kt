/*
 * Holds the details of one course as an immutable data class. Equality, hashCode, copy and
 * destructuring come from all constructor values, so two instances match only if every field
 * matches.
 */
package com.seltalio.plugin.live.jppx.bean

/**
 * All 22 properties are non-null and have no defaults, so each value must be supplied. The _dt
 * fields are strings except sign_up_dt, a Long.
 */
data class PxkDetailsData(
        val contacts_phone: String,
        val course_abstract: String,
        val contacts_people: String,
        val end_dt: String,
        val complete_sign_up_info_entry: Int,
        val address: String,
        val course_name: String,
        val jl_dt: String,
        val sign_up_dt: Long,
        val sign_up_price: Int,
        val click_count: Int,
        val weixin_group: String,
        val start_dt: String,
        val pay_status: Int,
        val cover_pic_url: String,
        val price: Int,
        val shareUrl: String,
        val id: Int,
        val pay_prompt: String,
        val people_restrict: Int,
        val course_introduce: String,
        val status: Int,

)
