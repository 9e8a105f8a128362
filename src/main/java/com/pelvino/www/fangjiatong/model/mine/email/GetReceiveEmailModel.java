/*
 * Holds an int flag and a list of inbox entries. Each entry has sender, receiver, read status and
 * content strings plus a selection flag.
 */
package com.pelvino.www.fangjiatong.model.mine.email;

import java.io.Serializable;
import java.util.List;

/**
 * 获取所有的收件箱信息
 */

public class GetReceiveEmailModel {

    public int flag;
    public List<ResultBean> result;

    /**
     * Serializable, so each entry can be written with Java serialization. The outer class is not,
     * so only single entries or lists of them can be written that way.
     */
    public static class ResultBean implements Serializable {

        public String fd_send_date;
        public String fn_emial_id;
        public String fn_id;
        public String fv_read_status;
        public String fv_receive_email;
        public String fv_receive_id;
        public String fv_receive_name;
        public String fv_remark;
        public String fv_send_email;
        public String fv_send_id;
        public String fv_send_name;
        public String fv_send_status;
        public String fv_title;
        public String fv_contentStr;

        /**
         * Changed through setSelect; no getter exists, so readers use the field directly.
         */
        public boolean isSelect;

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Sets only content and receiver name; every other field stays null and isSelect stays
         * false.
         */
        public ResultBean(String fv_contentStr, String fv_receive_name) {
            this.fv_contentStr = fv_contentStr;
            this.fv_receive_name = fv_receive_name;
        }
    }
}
