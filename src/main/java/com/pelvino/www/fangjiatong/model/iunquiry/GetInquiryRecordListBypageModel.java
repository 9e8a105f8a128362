/*
 * Holds one page of records: an outer int flag and a list of ResultBean rows. Each row is a flat
 * set of public fields with its own flag and no methods.
 */
package com.pelvino.www.fangjiatong.model.iunquiry;

import java.util.List;

public class GetInquiryRecordListBypageModel {

    public int flag;
    /**
     * Stays null until assigned, because no default list is created, so callers must check it
     * before iterating.
     */
    public List<ResultBean> result;

    /**
     * Static nested, so rows can be created without an outer instance; every field is public, with
     * no accessors.
     */
    public static class ResultBean {

        public int flag;
        public String fn_assess_id;
        public String assess_time;
        public String business_status_ch;
        public String fn_rps_assess_task_id;
        public String fv_assess_status;
        public String fv_assess_status_ch;
        public String fv_city_code;
        public String fv_city_code_ch;
        public String fv_dep_con;
        public String fv_depute_status;
        public String fv_depute_status_ch;
        public String fv_estate_code;
        public String fv_file_status;
        public String fv_img_url;
        public String fv_mov_tel;
        public String fv_ope_manager;
        public String fv_ope_name;
        public String fv_ope_no;
        public String fv_ope_status;
        public String fv_print_status;
        public String fv_print_status_ch;
        public String fv_pro_addr;
        public String fv_pro_code;
        public String fv_pro_code_ch;
        public String fv_pro_type;
        public String fv_pro_type_ch;
        public String fv_reg_code;
        public String fv_reg_code_ch;
        public String fv_sub_status;
        /**
         * Typed Object, unlike the String fields around it, so callers must check its runtime type
         * before casting.
         */
        public Object fd_ass_time;
        /**
         * Areas, total and price are kept as strings, so any arithmetic needs an explicit parse
         * first.
         */
        public String fn_pro_area;
        public String fn_land_area;
        public String fn_final_total;
        public String fn_final_price;
    }
}
