/*
 * Wraps a CourseDetailData payload with a message and status; toString embeds the payload's own
 * toString output.
 */
package com.seltalio.plugin.live.bean

data class CourseDetailBean(
    val data: CourseDetailData ,
    val message: String ,
    val status: String
) {
    override fun toString(): String {
        return "CourseDetailBean(data=$data, message=$message, status=$status)"
    }
}
