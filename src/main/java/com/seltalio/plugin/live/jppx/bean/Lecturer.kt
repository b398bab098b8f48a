/*
 * Holds five non-null Strings whose names mix snake_case and camelCase.
 */
package com.seltalio.plugin.live.jppx.bean

data class Lecturer(
  val summary: String,
  val full_name: String,
  val real_name: String,
  val head_photo: String,
  val dutyName: String
)
