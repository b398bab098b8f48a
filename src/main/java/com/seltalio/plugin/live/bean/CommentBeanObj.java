/*
 * Holds one comment record, together with fields describing the comment it replies to and the
 * course or question it belongs to. Every field is a public String, and setters store strings
 * unchanged. Several getters instead convert on read through String2Int, String2Long or
 * String2Boolean, so missing or malformed text turns into 0 or false rather than an exception.
 * Other getters return the raw string, so similar flags can come back typed or untyped: getDelFlag
 * gives an int while getIsQaQuestionDelFlag gives the string.
 */
package com.seltalio.plugin.live.bean;

/**
 * 评论
 */

public class CommentBeanObj {

    //顶
    public String approval;
    //创建时候
    public String createTime;
    //创建时间字符串
    public String createTimeString;
    //是否被删除
    public String delFlag;
    //父ID
    public String fid;
    //是否热贴
    public String isTop;
    //评论ID
    public String id;
    //该评论对应课程或问题的id
    public String questionId;
    //类型
    public String type;
    //更新时间
    public String updateTime;
    //是否是精华
    public String wonderful;
    //评论的用户的头像
    public String replyUserHeadPhoto;
    //是否已经点赞过 true/false
    public String like;
    //点赞数量
    public String likeCount;

    /*被回复的评论有关内容*/
    //被回复评论是否被删除
    public String beReplyDelFlag;
    //评论语音媒体id
    public String replyMediaId;
    //评论留言
    public String replyContent;
    //评论者的用户id
    public String replyUserId;
    //评论者的昵称
    public String replyUserNickName;
    //评论者的语音时间
    public String replyVoiceTime;
    //评论者是否已经认证 true/false
    public String replyIsAuth;
    //被回复评论的id
    public String beReplyId;
    //被回复评论的留言
    public String beReplyContent;
    //被回复评论的用户id
    public String beReplyUserId;
    //被回复评论的列表昵称
    public String beReplyUserNickName;
    //被回复评论的语音媒体id
    public String beReplyMediaId;
    //被回复评论的语音时长
    public String beReplyVoiceTime;
    //扩展字段
    public String ext2;
    //课程 id
    public String courseId;
    //图片
    public String pic;
    //课程名字/问题名字
    public String themeName;
    //问题是否被删除
    public String isQaQuestionDelFlag;


    /**
     * Parsed on every call; a missing or non-numeric approval reads as 0, so the result cannot
     * tell a real zero from absent data.
     */
    public int getApproval() {
        return String2Int(approval);
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public int getDelFlag() {
        return String2Int(delFlag);
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public int getIsTop() {
        return String2Int(isTop);
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * A type that is not a plain integer, such as "A", reads as 0.
     */
    public int getType() {
        return String2Int(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 when updateTime is null or not a plain integer, for example "1.5e9" or a formatted
     * date.
     */
    public long getUpdateTime() {
        return String2Long(updateTime);
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Only "true" in any letter case gives true; "1", "yes" or null all give false.
     */
    public boolean getWonderful() {
        return String2Boolean(wonderful);
    }

    public void setWonderful(String wonderful) {
        this.wonderful = wonderful;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * fid converts to int while id stays a String, so a parent id above 2147483647 reads back as
     * 0.
     */
    public int getFid() {
        return String2Int(fid);
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Read as a whole number; createTimeString is stored separately and is not derived from this
     * value here.
     */
    public long getCreateTime() {
        return String2Long(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public String getReplyUserHeadPhoto() {
        return replyUserHeadPhoto;
    }

    public void setReplyUserHeadPhoto(String replyUserHeadPhoto) {
        this.replyUserHeadPhoto = replyUserHeadPhoto;
    }

    public boolean getLike() {
        return String2Boolean(like);
    }

    public void setLike(String like) {
        this.like = like;
    }

    /**
     * A likeCount of "12" gives 12, while null or "12+" gives 0.
     */
    public int getLikeCount() {
        return String2Int(likeCount);
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public int getBeReplyDelFlag() {
        return String2Int(beReplyDelFlag);
    }

    public void setBeReplyDelFlag(String beReplyDelFlag) {
        this.beReplyDelFlag = beReplyDelFlag;
    }

    public String getReplyMediaId() {
        return replyMediaId;
    }

    public void setReplyMediaId(String replyMediaId) {
        this.replyMediaId = replyMediaId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserNickName() {
        return replyUserNickName;
    }

    public void setReplyUserNickName(String replyUserNickName) {
        this.replyUserNickName = replyUserNickName;
    }

    public String getReplyVoiceTime() {
        return replyVoiceTime;
    }

    public void setReplyVoiceTime(String replyVoiceTime) {
        this.replyVoiceTime = replyVoiceTime;
    }

    public boolean getReplyIsAuth() {
        return String2Boolean(replyIsAuth);
    }

    public void setReplyIsAuth(String replyIsAuth) {
        this.replyIsAuth = replyIsAuth;
    }

    public String getBeReplyId() {
        return beReplyId;
    }

    public void setBeReplyId(String beReplyId) {
        this.beReplyId = beReplyId;
    }

    public String getBeReplyContent() {
        return beReplyContent;
    }

    public void setBeReplyContent(String beReplyContent) {
        this.beReplyContent = beReplyContent;
    }

    public String getBeReplyUserId() {
        return beReplyUserId;
    }

    public void setBeReplyUserId(String beReplyUserId) {
        this.beReplyUserId = beReplyUserId;
    }

    public String getBeReplyUserNickName() {
        return beReplyUserNickName;
    }

    public void setBeReplyUserNickName(String beReplyUserNickName) {
        this.beReplyUserNickName = beReplyUserNickName;
    }

    public String getBeReplyMediaId() {
        return beReplyMediaId;
    }

    public void setBeReplyMediaId(String beReplyMediaId) {
        this.beReplyMediaId = beReplyMediaId;
    }

    public String getBeReplyVoiceTime() {
        return beReplyVoiceTime;
    }

    public void setBeReplyVoiceTime(String beReplyVoiceTime) {
        this.beReplyVoiceTime = beReplyVoiceTime;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getIsQaQuestionDelFlag() {
        return isQaQuestionDelFlag;
    }

    public void setIsQaQuestionDelFlag(String isQaQuestionDelFlag) {
        this.isQaQuestionDelFlag = isQaQuestionDelFlag;
    }

    /**
     * Integer.parseInt accepts an optional sign and digits only, with no trimming: "42" gives 42,
     * while " 42", "4.2", null and "3000000000" (above int range) all throw NumberFormatException
     * and leave 0.
     */
    private int String2Int(String str) {
        int result = 0;
        try {
            result = Integer.parseInt(str);

        } catch (NumberFormatException numberEx) {
        }
        return result;
    }

    /**
     * Follows the same rules over the long range, so values up to 9223372036854775807 parse and
     * anything else yields 0.
     */
    private long String2Long(String str) {
        long result = 0;
        try {
            result = Long.parseLong(str);

        } catch (NumberFormatException numberEx) {
        }
        return result;
    }

    /**
     * Boolean.parseBoolean does not throw, even on null; it returns true only for "true" ignoring
     * case, so null or any other text produces false.
     */
    private boolean String2Boolean(String str) {
        boolean result = false;
        try {
            result = Boolean.parseBoolean(str);

        } catch (Error error) {
        }
        return result;
    }
}
