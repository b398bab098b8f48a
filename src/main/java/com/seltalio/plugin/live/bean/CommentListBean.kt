package com.seltalio.plugin.live.bean

/**
 * 评论列表 bean
 */
data class CommentListBean(
    val data: CommentListData,
    val message: String,
    val status: String
)
