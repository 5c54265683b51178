// Stand-in for the host SDK's ShareInfo: what a share carries (url, title, content, image, extra).
// It is also parsed from the server's "share" JSON object, so it has a no-arg constructor and setters.
package com.weltetia.common.entity;

public class ShareInfo {
    private String url;
    private String title;
    private String content;
    private String avatar;
    private String extra;

    public ShareInfo() {
    }

    public ShareInfo(String url, String title, String content, String avatar, String extra) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.avatar = avatar;
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
