package com.seltalio.plugin.live.bean

/**
 * Payload carrying a layerType label and an integer number, kept as the server sends them.
 */
data class WatchVidoAddIntegralData(
        val layerType: String,
        val number: Int
)
