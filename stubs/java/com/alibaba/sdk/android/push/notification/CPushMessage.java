/** Stand-in for the Aliyun push SDK's CPushMessage: a small working replacement written from this app's callers. */
package com.alibaba.sdk.android.push.notification;

/** A pass-through push message: a title and a content. */
public class CPushMessage {
    private final String title;
    private final String content;

    public CPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
