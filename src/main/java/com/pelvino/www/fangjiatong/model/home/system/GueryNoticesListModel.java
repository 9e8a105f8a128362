/*
 * Holds one notice list entry's id, title and publish date, all kept as strings and exposed
 * through getters only.
 */
package com.pelvino.www.fangjiatong.model.home.system;

/**
 * 公告列表项（接口返回此对象的数组）
 */
public class GueryNoticesListModel {

    private String id;
    private String fv_title;
    private String fd_pubdate;

    public String getId() {
        return id;
    }

    public String getFv_title() {
        return fv_title;
    }

    public String getFd_pubdate() {
        return fd_pubdate;
    }
}
