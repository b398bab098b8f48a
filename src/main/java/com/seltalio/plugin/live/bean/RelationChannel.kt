package com.seltalio.plugin.live.bean

/** 关联的频道 */
data class RelationChannel(
        val id: Int,
        val title: String,
        val subNum: Int,
        val subscribe: Boolean,
        val videoNum: Int
)
