/*
 * Holds a course's display fields as immutable, non-null values; toString prints all six
 * properties as name=value pairs in declaration order.
 */
package com.seltalio.plugin.live.bean

data class Course(
    val courseName: String ,
    val coverPicUrl: String ,
    val id: Int ,
    val hospitalName: String ,
    val userName: String ,
    val duties: String
) {
    override fun toString(): String {
        return "Course(courseName=$courseName, coverPicUrl=$coverPicUrl, id=$id, hospitalName=$hospitalName, userName=$userName, duties=$duties)"
    }
}
