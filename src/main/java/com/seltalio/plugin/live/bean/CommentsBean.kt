/*
 * Holds one comment record as immutable, non-null properties, including fields describing the
 * comment it replies to; equality, hashing, copy and component functions come from the data class,
 * while toString is written out by hand.
 */
package com.seltalio.plugin.live.bean

data class CommentsBean(
    val replyVoiceTime: String ,
    val questionId: Int ,
    val isLike: String ,
    val replyMediaId: String ,
    val beReplyUserId: String ,
    val replyUserName: String ,
    val isAudit: Int ,
    val likeCount: Int ,
    val beReplyContent: String ,
    val type: Int ,
    val beReplyMediaId: String ,
    val userId: Int ,
    val content: String ,
    val beReplayIsDelete: Int ,
    val headPhoto: String ,
    val createTime: Long ,
    val id: Int ,
    val beReplyVoiceTime: Any ,
    val beReplyUserName: String
) {
    /**
     * Renders all nineteen properties in declaration order as name=value pairs; beReplyVoiceTime
     * is typed Any, so that value's own toString decides how it appears.
     */
    override fun toString(): String {
        return "CommentsBean(replyVoiceTime=$replyVoiceTime, questionId=$questionId, isLike=$isLike, replyMediaId=$replyMediaId, beReplyUserId=$beReplyUserId, replyUserName=$replyUserName, isAudit=$isAudit, likeCount=$likeCount, beReplyContent=$beReplyContent, type=$type, beReplyMediaId=$beReplyMediaId, userId=$userId, content=$content, beReplayIsDelete=$beReplayIsDelete, headPhoto=$headPhoto, createTime=$createTime, id=$id, beReplyVoiceTime=$beReplyVoiceTime, beReplyUserName=$beReplyUserName)"
    }
}
