/*
 * Gathers shop valuation inputs as plain strings, mixing snake_case names with camelCase
 * propertyType and assessTaskId, plus a list of FuShuWuShopDataMoel entries.
 */
package com.pelvino.www.fangjiatong.model.requst;

import com.pelvino.www.fangjiatong.model.FuShuWuShopDataMoel;

import java.util.List;

public class MakeShopPriceRequst {
    public String fd_price_time;

    public String fv_shop_type;

    public String fv_land_premium;

    public String fv_land_use_rights;

    public String fv_land_use;

    public String propertyType;

    /**
     * Rent, area, width, depth and floor height are all strings, so any numeric parsing or unit
     * checks happen outside this class.
     */
    public String fv_current_annual_rent;

    public String fv_building_area;

    public String fv_house_layout;

    public String fv_corner_affect;

    public String fv_house_width;

    public String fv_house_deep;

    public String fv_floor_height;

    public String fv_at_floor;

    public String fv_decorate_year;

    public String fv_decorate_result;

    public String fv_bottom_floor_condition;

    public String fd_stop_time;

    public String assessTaskId;

    public List<FuShuWuShopDataMoel> list;
}
