/*
 * Holds public string fields, an int flag and a list of ImgListBean entries, each with file id,
 * type, file and order strings.
 */
package com.pelvino.www.fangjiatong.model.iunquiry;

import java.util.List;

public class ToAssessInfoModel {

    public String fv_pro_code;
    public String fv_pro_code_ch;
    public String fv_city_code;
    public String fv_city_code_ch;
    public String fdAssTime;
    public String fv_pro_type;
    public String fv_pro_type_ch;
    public String fv_pro_addr;
    public String fv_reg_code;
    public String fv_reg_code_ch;
    public String fv_build_year;
    public String fn_land_area;
    public String fn_pro_area;
    public String fv_architecture;
    public String fv_architecture_ch;
    public String fv_tot_gro_floor;
    public String fv_tot_und_layer;
    public String fv_floor_e_no;
    public String fv_floor_s_no;
    public String fv_dep_con;
    public String fv_mov_tel;
    public String fv_mark;
    public String fv_ass_int;
    public String fv_ass_int_ch;
    public String fn_assess_id;
    public int flag;
    /**
     * Null until assigned; no empty list is created by default.
     */
    public List<ImgListBean> imgList;

    public static class ImgListBean {

        public String fileId;
        public String fvType;
        public String file;
        /**
         * Kept as a string, so sorting by it compares text, not numbers: "10" comes before "9"
         * unless it is parsed first.
         */
        public String fvOrder;
    }
}
