/*
 * Payload of the watch-video integral response: a layer type string and a number.
 */
package com.seltalio.plugin.live.bean

data class WatchVideoAddIntegralData(
        val layerType: String,
        val number: Int
)
