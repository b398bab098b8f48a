/*
 * Response wrapper: a nullable question list plus non-null message and status.
 */
package com.seltalio.plugin.live.signin

data class ExaminationBean(
        val data: List<ExaminationQuestions>?,
        val message: String,
        val status: String
)
