/*
 * Holds one assessment record for a property: region, city and estate codes, block and building
 * data, floor and size details, land and rent figures, computed unit, total and quick-cash prices,
 * annex and secondary prices, owning org and user, plus coordinates, images and annex items. Only
 * the four fn_ ids and flag are ints; every other single value is a string.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import com.pelvino.www.fangjiatong.model.FuShuWuDataMoel;

import java.util.List;

public class CheckPriceModel {

    /**
     * An int here, while SaveAssessInfoModel carries fn_assess_id as a string, so moving the id
     * between the two needs a conversion.
     */
    public int fn_assess_id;
    public String fv_reg_code;
    public String fv_pro_code;
    public String fv_city_code;
    public String fv_estate_code;
    public String fv_estate_name;
    public String fv_block_name;
    public String fv_house_layout;
    public String fv_house_layout_ch;
    public String fv_property_type;
    public String fv_room_size;
    public String fv_villa_type;
    public String fv_building_code;
    public String fv_build_struct;
    public String fv_decorate_year;
    public String fv_decorate_result;
    public String fv_decorate_result_ch;
    /**
     * The floor range start and end are kept apart from fv_at_floor and fv_total_floor, each as a
     * string.
     */
    public String fv_us_floor_start;
    public String fv_us_floor_end;
    public String fv_at_floor;
    public String fv_total_floor;
    public String fv_floor_height;
    public String fv_house_width;
    public String fv_house_deep;
    public String fv_bottom_floor_condition;
    public String fv_bottom_floor_condition_ch;
    public String fv_building_area;
    public String fv_current_annual_rent;
    public String fv_build_year;
    public String fv_property_third;
    public String fv_land_use_rights;
    public String fv_land_use_rights_ch;
    public String fv_land_use;
    public String fv_land_use_ch;
    public String fv_land_grade;
    public String fv_land_premium;
    public String fv_corner_affect;
    public String fv_corner_affect_ch;
    public String fv_sys_address;
    public String fv_house_address;
    public String fv_house_dirction;
    public String fv_shop_type;
    public String fv_shop_type_ch;
    /**
     * The unit and total prices here sit beside the quick-cash pair below and the
     * before-adjustment pair further down.
     */
    public String fv_house_unit_price;
    public String fv_house_total_price;
    public String fv_quickCash_unit_price;
    public String fv_quickCash_all_price;
    public int fn_org_id;
    public int fn_user_id;
    public String fv_all_price;
    public String fv_noright_annex_price;
    public String fv_haveright_annex_price;
    public String fv_noright_secondary_price;
    public String fv_haveright_secondary_price;
    public String price_time;
    public String stop_time;
    /**
     * Unlike every other field it has an initial value, so an object built here without setting it
     * reports "-1" rather than null.
     */
    public String fv_price_flag="-1";
    public String fd_price_time;
    public int fn_rps_assess_task_id;
    /**
     * Before-adjustment unit and total prices, held next to fv_house_unit_price and
     * fv_house_total_price.
     */
    public String fv_before_adjust_price;
    public String fv_before_adjust_total_price;
    public String fv_house_edge;
    public int flag;
    /**
     * Each entry is one latitude and longitude pair, both strings.
     */
    public List<FvPoisBean> fv_pois;
    /**
     * Building and estate images share EstateImgBean, so both lists hold only file paths.
     */
    public List<EstateImgBean> building_img;
    public List<EstateImgBean> estate_img;
    public List<FuShuWuDataMoel> annexList;


    /**
     * Coordinates stay strings, so any map or distance use must parse them first.
     */
    public static class FvPoisBean {
        public String latitude;
        public String longitude;
    }

    /**
     * Carries only a file path for one image.
     */
    public static class EstateImgBean {

        public String filePath;

    }
}
