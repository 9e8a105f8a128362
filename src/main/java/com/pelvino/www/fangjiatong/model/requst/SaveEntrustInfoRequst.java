/*
 * Holds an entrusted valuation task as public strings: operator and organization ids, owner and
 * property number, location codes and address, building, floor and area data, land details, four
 * boundaries, facilities, traffic and final price figures, plus a list of picked Media images.
 * Nothing is converted or checked here; each value stays as given.
 */
package com.pelvino.www.fangjiatong.model.requst;

import com.dmcbig.mediapicker.entity.Media;

import java.util.List;

public class SaveEntrustInfoRequst {
	public String fn_org_id;
	public String fn_ope_id;
	public String fv_ope_manager;
	public String fv_ope_no;
	public String fn_company_id;
	public String fvLandEndTime;/*土地终止日期*/
	public String fv_property_person;/*权利人*/
	public String fv_property_number;/*产权编号*/
	public String fdAssTime;
    public String fv_city_code;
    public String fv_reg_code;
    public String fv_pro_code;
    public String fv_pro_addr;
    public String fv_con_tel;
    public String fv_mov_tel;
    public String fv_pro_type;
    public String fv_estate_code;
    public String fv_build_year;
    public String fv_housing_design;
    public String fv_tot_gro_floor;
    public String fv_tot_und_layer;
    public String fv_architecture;
    public String fv_dep_con;
    public String fv_floor_e_no;
    public String fv_floor_s_no;
    public String fn_pro_area;
    public String fv_ass_int;
	public String fv_mark;
	public String fv_house_card_addr; //房屋坐落
	public String fdCreateTime; //任务时间
    public String fn_land_area;
    public String fv_land_use;
    /**
     * fv_to_south, fv_to_west and fv_to_north follow the same pattern for the other three sides.
     */
    public String fv_to_east;/*东*/
    public String fv_to_south;
    public String fv_to_west;
    public String fv_to_north;
    public String fv_create_name;
    public String fv_sub_per_id;
    public String fv_sub_status;
    public String fv_land_number;/*土地单位*/
    public String fv_land_using_type;/*土地使用类型*/
    public String fv_supporting_facilities;//配套设施
    public String fv_traffic_conditions;//交通状况
    /**
     * A single image string sits beside imgList, so a task can carry a string image reference as
     * well as picked Media objects.
     */
    public String fv_img_url;
    public List<Media> imgList;
    /**
     * Final total, final price and transfer are strings, so callers must parse them before any
     * arithmetic.
     */
    public String fn_final_total;
    public String fn_final_price;
    public String fn_transfer;
    public String fv_building_toward;
    public String fv_block_code;

}
