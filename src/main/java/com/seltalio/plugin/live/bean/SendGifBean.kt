package com.seltalio.plugin.live.bean

data class SendGifBean(
        val data: String?,
        val message: String,
        val status: String
)
