/*
 * Holds one page of blocks: an int flag and ResultBean rows with area key, land count, completion
 * date, codes, name and alias.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import java.util.List;

/**
 * 获取楼栋分页列表
 */
public class GetBlockListByPageModel {

    public int flag;
    public List<ResultBean> result;

    public static class ResultBean {

        public String fv_area_fk;
        public String fi_land_upper_count;
        public int flag;
        public String fd_completion_date;
        public String fv_code;
        public String fv_name;
        public String fv_code_estate;
        public String fv_name_alias;

        /**
         * Sets only completion date, land count, name and alias; rows built this way have null
         * codes and area key and a flag of 0.
         */
        public ResultBean(String fd_completion_date, String fi_land_upper_count, String fv_name, String fv_name_alias) {
            this.fd_completion_date = fd_completion_date;
            this.fi_land_upper_count = fi_land_upper_count;
            this.fv_name = fv_name;
            this.fv_name_alias = fv_name_alias;
        }
    }
}
