/*
 * Wraps a JpkUserIsPurchaseData payload together with message and status strings.
 */
package com.seltalio.plugin.live.jppx.bean

data class JpkUserIsPurchaseBean(
    val data: JpkUserIsPurchaseData,
    val message: String,
    val status: String
)
