/*
 * Holds an int flag and a list of ResultBean rows, each a flat set of public string fields plus
 * its own int flag.
 */
package com.pelvino.www.fangjiatong.model.iunquiry.entrust;

import java.util.List;

public class GetInfoListModel {

    public int flag;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<ResultBean> result;

    public static class ResultBean {

        public int flag;
        /**
         * Price and total are strings, so parse them before any arithmetic.
         */
        public String fn_final_price;
        public String fv_pro_addr;
        public String fv_button_name;
        public String fv_ope_manager;
        public String fv_sub_status;
        public String fv_sub_status_ch;
        public String fn_ope_id;
        public String fn_final_total;
        public String fv_reg_code_ch;
        public String fn_pro_area;
        public String fv_pro_type_ch;
        public String fdCreateTime;
        public String fdAssTime;
        public String fv_dep_con;
        public String fv_img_url;
    }
}
