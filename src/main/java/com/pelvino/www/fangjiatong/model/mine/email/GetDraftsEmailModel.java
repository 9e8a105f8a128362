/*
 * Holds an int flag and a list of draft entries. Each entry has send date, receiver, sender and
 * content strings plus a selection flag.
 */
package com.pelvino.www.fangjiatong.model.mine.email;

import java.io.Serializable;
import java.util.List;

/**
 * 获取草稿箱信息
 */

public class GetDraftsEmailModel {

    public int flag;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {

        public String fd_send_date;
        public String fn_emial_id;
        public String fv_receives;
        public String fv_receives_email;
        public String fv_remark;
        public String fv_send_email;
        public String fv_send_id;
        public String fv_send_name;
        public String fv_send_status;
        public String fv_title;
        public String fv_contentStr;

        /**
         * Starts false and changes only through setSelect or direct assignment; no getter is
         * declared.
         */
        public boolean isSelect;

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Sets only content and sender name; every other field stays null and isSelect stays
         * false.
         */
        public ResultBean(String fv_contentStr, String fv_send_name) {
            this.fv_contentStr = fv_contentStr;
            this.fv_send_name = fv_send_name;
        }
    }
}
