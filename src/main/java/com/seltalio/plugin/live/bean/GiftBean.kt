/*
 * Gift list reply: the gift entries plus the server's message and status.
 */
package com.seltalio.plugin.live.bean

data class GiftBean(
        val data: List<GiftData>,
        val message: String,
        val status: String
)
