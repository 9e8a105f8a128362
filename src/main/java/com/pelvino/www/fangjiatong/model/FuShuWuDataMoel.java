/*
 * Serializable record of one annex item, holding code fields together with _ch text counterparts
 * for display.
 */
package com.pelvino.www.fangjiatong.model;

import java.io.Serializable;

/**
 * 附属物数据类型
 */

public class FuShuWuDataMoel implements Serializable{

    public int flag;
    public String fv_proper_type; //物业类型
    public String fv_proper_name; //物业名称
    public String fv_if_hasright; //权利状况
    public String fv_measments; //度量
    public String fv_value_size; //评估价格/m2
    public String fn_rps_assess_task_id; //评估任务编号
    public String fn_annex_house_id; //附属房屋主键
    public String fv_proper_type_ch;
    public String fv_proper_name_ch;
    public String fv_sub_status;
    public String fv_user_able;
    public String fv_at_floor; //楼层
    public String fv_at_floor_ch; //楼层中文

    //回显数据使用
    public String fv_measments_ch;
    public String fv_if_hasright_ch;

    /**
     * Sets the seven code fields from the first seven arguments, and the proper-type and
     * proper-name text fields from the last two. flag stays 0. The floor fields, sub status, user
     * flag and the measurement and right text fields stay null.
     */
    public FuShuWuDataMoel(String fv_proper_type, String fv_proper_name, String fv_if_hasright, String fv_measments, String fv_value_size, String fn_rps_assess_task_id, String fn_annex_house_id,String fv_WuYe_LeiXin,String fv_WuYe_Name) {
        this.fv_proper_type = fv_proper_type;
        this.fv_proper_name = fv_proper_name;
        this.fv_if_hasright = fv_if_hasright;
        this.fv_measments = fv_measments;
        this.fv_value_size = fv_value_size;
        this.fn_rps_assess_task_id = fn_rps_assess_task_id;
        this.fn_annex_house_id = fn_annex_house_id;
        this.fv_proper_type_ch = fv_WuYe_LeiXin;
        this.fv_proper_name_ch = fv_WuYe_Name;
    }
}
