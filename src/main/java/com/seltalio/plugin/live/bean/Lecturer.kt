/*
 * One lecturer of a course with name, photo, post, hospital, department, summary and follower
 * count, and isFollowLecturer holds a string flag.
 */
package com.seltalio.plugin.live.bean

data class Lecturer(
        val id: Int,
        val userName: String,
        val headPhoto: String,
        val isFollowLecturer: String, // "1" 已关注
        val dutyName: String,
        val hospitalName: String,
        val departmentName: String,
        val summary: String,
        val followNum: Int
)
