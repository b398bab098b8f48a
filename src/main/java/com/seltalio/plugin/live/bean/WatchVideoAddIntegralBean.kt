/*
 * Holds the status, message and payload of a watch-video integral response.
 */
package com.seltalio.plugin.live.bean

data class WatchVideoAddIntegralBean(
        val `data`: WatchVideoAddIntegralData,
        val message: String,
        val status: String
)
