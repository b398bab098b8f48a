package com.seltalio.plugin.live.signin

/** 签到题; correctAnswer is the letter of the right option, e.g. "B". */
data class ExaminationQuestions(
        val id: Int,
        val title: String,
        val optionA: String?,
        val optionB: String?,
        val optionC: String?,
        val optionD: String?,
        val optionE: String?,
        val optionF: String?,
        val correctAnswer: String
)
