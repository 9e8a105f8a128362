/*
 * Holds an int flag and a list of attachment rows. fn_attach_id is an int, while the other ids and
 * the size are strings.
 */
package com.pelvino.www.fangjiatong.model.mine.email;

import java.util.List;

public class GetEmailAttachByIdModel {

    public int flag;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<ResultBean> result;

    public static class ResultBean {

        public String fd_upload_time;
        public String fk_upload_per_id;
        public int fn_attach_id;
        public String fn_email_id;
        public String fv_attach_name;
        public String fv_attach_newname;
        public String fv_attach_size;
        public String fv_attach_type;
    }
}
