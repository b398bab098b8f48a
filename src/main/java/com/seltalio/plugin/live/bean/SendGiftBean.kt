/*
 * Reply to sending a gift, and only its data may be null.
 */
package com.seltalio.plugin.live.bean

data class SendGiftBean(
        val data: String?,
        val message: String,
        val status: String
)
