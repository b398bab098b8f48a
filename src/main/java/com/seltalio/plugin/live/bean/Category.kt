/*
 * Holds a category's level, main flag stored as Int, id and name.
 */
package com.seltalio.plugin.live.bean

data class Category(
    val categoryLevel: Int,
    val isMain: Int,
    val id: Int,
    val categoryName: String
)
