/*
 * A plain mutable holder for one gift event with no checks; unset strings are null and unset
 * numbers 0. LiveFrameLayout reads sendUserName for the name text, type to pick the dot colour and
 * num for the count, so num 0 shows x0.
 */
package com.seltalio.plugin.live.liveAnimation.liveAnimation;

/** A received gift: who sent it, its type and how many. */
public class LiveModel {
    private String sendUserId;
    private String sendUserName;
    private int type;
    private int num;

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
