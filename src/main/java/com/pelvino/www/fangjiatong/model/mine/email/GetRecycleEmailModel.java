/*
 * Holds an int flag and a list of recycled email entries, each with sender, receiver and content
 * fields plus a selection flag.
 */
package com.pelvino.www.fangjiatong.model.mine.email;

import java.util.List;

public class GetRecycleEmailModel {

    public int flag;
    public List<ResultBean> result;

    public static class ResultBean {

        public String fd_send_date;
        /**
         * These ids are ints here, unlike the String ids in the inbox and sent models, so values
         * copied between them need conversion.
         */
        public int fn_emial_id;
        public int fn_id;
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

        public boolean isSelect;

        /**
         * Named setIsSelect here, while the inbox and draft models use setSelect.
         */
        public void setIsSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Sets only content and receiver name; the int ids stay 0, other strings null and isSelect
         * false.
         */
        public ResultBean(String fv_contentStr, String fv_receive_name) {
            this.fv_contentStr = fv_contentStr;
            this.fv_receive_name = fv_receive_name;
        }
    }
}
