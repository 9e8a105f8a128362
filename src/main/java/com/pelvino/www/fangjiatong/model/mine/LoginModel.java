/*
 * Holds login data: user and organisation strings, an int flag, a list of menu entries, and a
 * nested area tree of cities and counties. The tree ends in lists of PickerTypeModel property
 * items.
 */
package com.pelvino.www.fangjiatong.model.mine;

import com.pelvino.www.fangjiatong.model.PickerTypeModel;

import java.util.List;

public class LoginModel {

    public String allowAss;
    public String bindingNumber;
    public String roleId;
    public String userName;
    public String macBinding;
    public String defaultProperty;
    public String orgCode;
    public String customerId;
    public String orgId;
    public String cusOrgId;
    public int flag;
    public String defaultArea;
    public String wechatId;
    public String showAddr;
    public String userPhone;
    public String userState;
    public String customerName;

    public List<AreaPropertyListBean> areaPropertyList;

    public List<MenuListBean> menuList;

    /**
     * Each entry pairs a menu code with its display name.
     */
    public static class MenuListBean {
        public String menuCode;
        public String menuName;
    }

    /**
     * Each level keeps two child lists, cities and cityList here, then cityList and counties one
     * level down. Code walking the tree must pick which list to read at each level.
     */
    public static class AreaPropertyListBean {

        public List<CityListBeanX> cities;
        public String cityCode;
        public String cityName;
        public List<CityListBeanX> cityList;

        public static class CityListBeanX {
            public String cityCode;
            public String cityName;
            public List<CityListBean> cityList;
            public List<CityListBean> counties;

            /**
             * The leaf level, whose propertyList holds PickerTypeModel items rather than further
             * nested lists.
             */
            public static class CityListBean {
                public String cityCode;
                public String cityName;
                public List<PickerTypeModel> propertyList;
            }
        }
    }
}
