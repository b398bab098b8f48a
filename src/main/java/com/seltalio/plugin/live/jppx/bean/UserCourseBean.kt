/*
 * Holds data, message and status together, all three as non-null strings.
 */
package com.seltalio.plugin.live.jppx.bean

data class UserCourseBean(val data:String,val message:String,val status:String)
