/*
 * Holds one notice fetched by id: publish date, title, author and content, all strings behind
 * getters and setters.
 */
package com.pelvino.www.fangjiatong.model.home.system;

/**
 * 根据id查找公告
 */
public class GetNoticeByIdModel {

    /**
     * Private, unlike the other models here, so reads and writes go through the accessors below.
     */
    private String fd_pubDate;
    private String fv_title;
    private String fv_author;
    private String fv_content;

    public String getFd_pubDate() {
        return fd_pubDate;
    }

    public void setFd_pubDate(String fd_pubDate) {
        this.fd_pubDate = fd_pubDate;
    }

    public String getFv_title() {
        return fv_title;
    }

    public void setFv_title(String fv_title) {
        this.fv_title = fv_title;
    }

    public String getFv_author() {
        return fv_author;
    }

    public void setFv_author(String fv_author) {
        this.fv_author = fv_author;
    }

    public String getFv_content() {
        return fv_content;
    }

    public void setFv_content(String fv_content) {
        this.fv_content = fv_content;
    }
}
