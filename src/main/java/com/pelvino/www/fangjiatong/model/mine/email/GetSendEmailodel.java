/*
 * Holds an int flag and a list of sent email entries, each with sender, receivers and content
 * strings plus a selection flag.
 */
package com.pelvino.www.fangjiatong.model.mine.email;

import java.io.Serializable;
import java.util.List;

/**
 * 获取已发邮箱的信息
 */

public class GetSendEmailodel {

    public int flag;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {

        public String fd_send_date;
        public String fn_emial_id;
        /**
         * One string for all receivers, where the inbox model keeps separate receiver name, id and
         * email fields.
         */
        public String fv_receives;
        public String fv_remark;
        public String fv_send_email;
        public String fv_send_id;
        public String fv_send_name;
        public String fv_send_status;
        public String fv_title;
        public String fv_contentStr;

        public boolean isSelect;

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        /**
         * Sets only content and sender name; the rest stay null and isSelect stays false.
         */
        public ResultBean(String fv_contentStr, String fv_send_name) {
            this.fv_contentStr = fv_contentStr;
            this.fv_send_name = fv_send_name;
        }
    }
}
