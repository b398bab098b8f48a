package com.seltalio.plugin.live.bean

/** 收到的礼物 */
data class ReceiveProveBean(
        val userId: String,
        val userName: String,
        val giftType: Int,
        val giftCount: Int
)
