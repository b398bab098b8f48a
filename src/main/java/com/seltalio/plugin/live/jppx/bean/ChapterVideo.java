/*
 * Pairs a Chapter with a show flag. The flag's false initializer runs before the constructor body,
 * so the constructor argument always sets the starting value.
 */
package com.seltalio.plugin.live.jppx.bean;

public class ChapterVideo {


    public ChapterVideo(boolean isShow, Chapter chapter) {
        this.isShow = isShow;
        this.chapter = chapter;
    }


    private boolean isShow = false;
    private Chapter chapter;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }
}
