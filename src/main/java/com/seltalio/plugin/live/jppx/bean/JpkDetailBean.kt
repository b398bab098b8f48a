/*
 * Wraps a course detail response: the data payload plus message and status strings.
 */
package com.seltalio.plugin.live.jppx.bean

data class JpkDetailBean(
        val data: JpkDetailData,
        val message: String,
        val status: String)
