/*
 * Collects an assessment save request: user and organization identity, property code, type, build
 * year, structure, floors, areas, location codes, address, remark and status as strings.
 */
package com.pelvino.www.fangjiatong.model.requst;

import com.dmcbig.mediapicker.entity.Media;

import java.util.List;

public class SaveAssessInfoRequst {
	public String userId;
	public String userName;
	public String orgId;
	public String orgCode;
    public String fn_assess_id;
    public String fv_pro_code;
    public String fv_pro_type;
    public String fv_build_year;
    public String fv_architecture;
    public String fv_dep_con;
    public String fv_floor_e_no;
    public String fv_floor_s_no;
    public String fn_pro_area;
    public String fv_tot_gro_floor;
    public String fv_tot_und_layer;
    public String fn_land_area;
    public String fv_city_code;
    public String fv_reg_code;
    public String fv_pro_addr;
    public String fv_ass_int;
    public String fv_mark;
    public String fv_sub_status;
    public String fv_mov_tel;
    public String fdAssTime;
    /**
     * Images travel as media picker Media objects inside the same object as the text fields.
     */
    public List<Media> imgList;
}
