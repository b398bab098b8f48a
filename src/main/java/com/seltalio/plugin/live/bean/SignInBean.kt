/*
 * Reply to a sign-in, whose data is a WatchVideoAddIntegralData, with message and status.
 */
package com.seltalio.plugin.live.bean

data class SignInBean(
        val data: WatchVideoAddIntegralData,
        val message: String,
        val status: String
)
