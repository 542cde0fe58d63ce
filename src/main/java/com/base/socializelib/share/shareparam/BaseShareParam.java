package com.base.socializelib.share.shareparam;

/**
 * What is shared: a title, the content and the URL it points to (may be null).
 */
public abstract class BaseShareParam {
    private final String title;
    private final String content;
    private final String targetUrl;

    protected BaseShareParam(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
