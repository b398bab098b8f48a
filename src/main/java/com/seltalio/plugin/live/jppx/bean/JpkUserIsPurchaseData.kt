/*
 * Carries a single Int, isPurchase, as the payload of JpkUserIsPurchaseBean.
 */
package com.seltalio.plugin.live.jppx.bean

data class JpkUserIsPurchaseData(
    val isPurchase: Int
)
