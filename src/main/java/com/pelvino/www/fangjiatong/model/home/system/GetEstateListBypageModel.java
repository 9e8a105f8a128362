/*
 * Holds one page of estates: an int flag and ResultBean rows with completion date, code, name,
 * alias, picture path and system address.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import java.util.List;

public class GetEstateListBypageModel {

    public int flag;
    public List<ResultBean> result;

    public static class ResultBean {

        public String fd_completion_date;
        public int flag;
        public String fv_code;
        public String fv_name;
        public String fv_name_alias;
        public String pic_path;
        public String systemAddr;

        /**
         * Stores the date, name, alias, picture path and address passed in; there is no parameter
         * for the code or the flag.
         */
        public ResultBean(String fd_completion_date, String fv_name, String fv_name_alias, String pic_path, String systemAddr) {
            this.fd_completion_date = fd_completion_date;
            this.flag = flag;
            fv_code = fv_code;
            this.fv_name = fv_name;
            this.fv_name_alias = fv_name_alias;
            this.pic_path = pic_path;
            this.systemAddr = systemAddr;
        }
    }
}
