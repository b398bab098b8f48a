package com.seltalio.plugin.live.bean

data class SignInBean(
        val data: WatchVidoAddIntegralData,
        val message: String,
        val status: String
)
