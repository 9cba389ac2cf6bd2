/*
 * Stand-in for the vivo push SDK's notification message (the SDK is not served by any registry).
 */
package com.vivo.push.model;

/**
 * This stub holds only these four fields, fixed at construction; the vivo SDK's class carries
 * more, such as params.
 */
public class UPSNotificationMessage {
    private final long mMsgId;
    private final String mTitle;
    private final String mContent;
    private final String mSkipContent;

    public UPSNotificationMessage(long msgId, String title, String content, String skipContent) {
        mMsgId = msgId;
        mTitle = title;
        mContent = content;
        mSkipContent = skipContent;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getSkipContent() {
        return mSkipContent;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{msgId=" + mMsgId + ", title=" + mTitle + ", content=" + mContent
                + ", skipContent=" + mSkipContent + "}";
    }
}
