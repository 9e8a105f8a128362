/*
 * Holds a large set of public string fields, an int flag and a list of Media items from the media
 * picker library. It has no methods, so callers read and write the fields directly.
 */
package com.pelvino.www.fangjiatong.model.iunquiry;

import com.dmcbig.mediapicker.entity.Media;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no declared serialVersionUID, so the default computed value changes
 * whenever fields are added or removed. Writing an instance also succeeds only if the objects held
 * in imgList are serializable; otherwise it throws NotSerializableException.
 */
public class ToEntrustInfoModel implements Serializable {

    public String fv_pro_code;
    public String fv_pro_code_ch;
    public String fv_architecture;
    public String fv_architecture_ch;
    public String fv_city_code;
    public String fv_city_code_ch;
    public String fdAssTime;
    public String fv_pro_type;
    public String fv_pro_type_ch;
    public String fv_pro_addr;
    public String fv_reg_code;
    public String fv_reg_code_ch;
    public String fv_build_year;
    public String fv_mov_tel;
    public String fv_mark;
    public String fv_ass_int;
    public String fv_ass_int_ch;
    /**
     * Areas are strings, so comparing or summing them requires parsing first.
     */
    public String fn_pro_area;
    public String fn_land_area;
    public String fv_dep_con;
    public String fv_img_url;
    public String fv_traffic_conditions;
    public String fv_building_toward;
    public String fv_building_toward_ch;
    public String fv_con_tel;
    public String fv_ope_manager;
    public String fv_ope_no;
    public String fv_floor_s_no;
    public String fv_floor_e_no;
    public String fv_land_number;
    public String fv_block_code;
    public String fv_land_use;
    public String fv_land_using_type;
    public String fvLandEndTime;
    public String fv_to_east;
    public String fv_to_south;
    public String fv_to_west;
    public String fv_property_number;
    public String fv_property_person;
    public String fv_to_north;
    public String fdCreateTime;
    public String fv_tot_gro_floor;
    public String fv_tot_und_layer;
    public String fv_sub_per_id;
    public String fv_sub_status;
    public String fn_final_total;
    public String fn_final_price;
    public String fn_company_id;
    public String fn_org_id;
    public String fn_ope_id;
    public String fn_transfer;
    public String fv_create_name;
    public String fv_estate_code;
    public String fv_house_card_addr;
    public String fv_housing_design;
    public int flag;
    public String fv_supporting_facilities;

    /**
     * Null until assigned; no default list is created.
     */
    public List<Media> imgList;

}
