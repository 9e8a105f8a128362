/*
 * Holds the profile returned by a chat-id check: user, organisation, role and customer details,
 * binding settings, default area and property, area/property entries and menu entries.
 */
package com.pelvino.www.fangjiatong.model.home.system;

import java.util.List;

public class CheckChatIdModel {

    public int flag;
    public String userName;
    public String userPhone;
    public String macBinding;
    public String bindingNumber;
    public String bindingMacAddress;
    public String cusOrgId;
    public String orgId;
    public String roleId;
    public String customerName;
    public String orgCode;
    public String defaultArea;
    public String defaultProperty;
    public int customerId;
    /**
     * Each entry pairs a province, city and county with a list of property strings.
     */
    public List<AreaPropertyListBean> areaPropertyList;
    /**
     * Each menu entry carries only a code and a name.
     */
    public List<MenuListBean> menuList;

    public static class AreaPropertyListBean {
        public String province;
        public String city;
        public String county;
        public List<String> propertyList;
    }
    public static class MenuListBean {
        public String menuCode;
        public String menuName;

    }
}
