/*
 * Holds one course chapter: its name, duration text, id, sort value, video and study status.
 */
package com.seltalio.plugin.live.jppx.bean

data class Chapter(
        val time_long: String,
        val chapter_name: String,
        val id: Int,
        val sort_value: Int,
        val video: String,
        val study_status: Int)
