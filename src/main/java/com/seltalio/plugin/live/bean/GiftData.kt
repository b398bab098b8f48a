/*
 * One gift's type, name, icon and score, each held as a String.
 */
package com.seltalio.plugin.live.bean

data class GiftData(
        val giftType: String,
        val name: String,
        val icon: String,
        val score: String
)
