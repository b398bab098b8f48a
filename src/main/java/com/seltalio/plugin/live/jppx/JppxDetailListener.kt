/*
 * Implementers handle startVoido for a Chapter and expose the current JpkDetailData.
 */
package com.seltalio.plugin.live.jppx

import com.seltalio.plugin.live.jppx.bean.Chapter
import com.seltalio.plugin.live.jppx.bean.JpkDetailData

interface JppxDetailListener {
    fun startVoido(bean: Chapter);
    val detail: JpkDetailData
}
