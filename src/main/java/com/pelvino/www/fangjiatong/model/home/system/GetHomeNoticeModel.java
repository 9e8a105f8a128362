/*
 * Holds a notice's title and publish date as strings, exposed through getters only.
 */
package com.pelvino.www.fangjiatong.model.home.system;

/**
 * 首页最新公告（接口返回此对象的数组）
 */
public class GetHomeNoticeModel {

    private String fv_title;
    private String fd_pubdate;

    public String getFv_title() {
        return fv_title;
    }

    public String getFd_pubdate() {
        return fd_pubdate;
    }
}
