/*
 * Built through its constructor, which sets every field at once; with no setters a message cannot
 * change afterwards, and isCommit is the flag that tells the two kinds of message apart.
 */
package com.cyvenix.car.utils.mvc.model.gson;

/**
 * One message of a feedback thread: commit is true for the user's own feedback, false for the
 * reply.
 */
public class IdeaBean {
    private String title;
    private String name;
    private String content;
    private String time;
    private boolean commit;

    public IdeaBean(String title, String name, String content, String time, boolean commit) {
        this.title = title;
        this.name = name;
        this.content = content;
        this.time = time;
        this.commit = commit;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean isCommit() {
        return commit;
    }
}
