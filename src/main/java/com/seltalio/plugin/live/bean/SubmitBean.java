/*
 * Mutable request holder for submitting a comment, with plain getters and setters. It carries the
 * comment type and text, the question and answer ids, a theme, an attached File with its media id
 * and voice time, and a list of image strings.
 */
package com.seltalio.plugin.live.bean;

import java.io.File;
import java.util.List;

/** 提交评论的请求 */
public class SubmitBean {
    /**
     * Unset int fields read as 0 and unset object fields as null, so a caller cannot tell an id
     * that was never set from an id of 0.
     */
    private int type;
    private String content;
    private int questionId;
    private int answerId;
    private String commentTheme;
    private File file;
    private String mediaId;
    private String voiceTime;
    private List<String> images;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getQuestionId() { return questionId; }
    public void setQuestionId(int questionId) { this.questionId = questionId; }
    public int getAnswerId() { return answerId; }
    public void setAnswerId(int answerId) { this.answerId = answerId; }
    public String getCommentTheme() { return commentTheme; }
    public void setCommentTheme(String commentTheme) { this.commentTheme = commentTheme; }
    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }
    public String getMediaId() { return mediaId; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public String getVoiceTime() { return voiceTime; }
    public void setVoiceTime(String voiceTime) { this.voiceTime = voiceTime; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
}
