package com.pelvino.www.fangjiatong.model.iunquiry;

import com.dmcbig.mediapicker.entity.Media;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes every Media in imgList, so each element must be
 * serializable at that point or writeObject throws NotSerializableException. No serialVersionUID
 * is declared, so adding or removing a field changes the computed one and earlier serialized forms
 * no longer read back.
 */
public class PersonModel implements Serializable {

    public String fn_assess_id;
    public String fv_pro_code;  //楼盘名字Code
    public String fv_pro_code_ch; //楼盘名字汉字
    public String fv_city_code; //城市Code
    public String fv_city_code_ch; //城市中文
    public String fdAssTime; //选择日期
    public String fv_pro_type;  //物业类型
    public String fv_pro_type_ch; //物业类型全文
    public String fv_pro_addr; //地址
    public String fv_reg_code; //委托区域
    public String fv_reg_code_ch; //委托区域汉字
    public String fv_build_year; //建筑年份
    public String fn_land_area; // 建筑用地面积
    public String fn_pro_area; // 建筑面积
    public String fv_architecture;  //建筑结构code
    public String fv_architecture_ch;  //建筑结构
    public String fv_tot_gro_floor;  //地上层数
    public String fv_tot_und_layer;  //地下层数
    public String fv_floor_e_no; //所在及跟踪位置
    public String fv_floor_s_no; //所在及层位置
    public String fv_dep_con;  //委托人
    public String fv_mov_tel; //联系人电话
    public String fv_mark; //备注
    public String fv_ass_int;// 评估意向
    public String fv_ass_int_ch;//评估意向汉字
    public List<Media> imgList;// 资料列表
    /**
     * flag is the only non-string field and reads 0 until set.
     */
    public int flag;
}
