/*
 * Groups request fields as public strings, with a nested BrwAssParperEntityBean holding land and
 * house details for one customer.
 */
package com.pelvino.www.fangjiatong.model.requst;

public class ApplyCoultRequst {
    public BrwAssParperEntityBean brwAssParperEntity;
    public String assess_id;
    public String idsStr;
    public String moduleIdsStr;
    public String register_id;
    public String templateId;
    public String flagXP;
    /**
     * Dates and areas stay strings here, so any parsing or range checks must happen where the
     * values are read.
     */
    public static class BrwAssParperEntityBean {
        public String fvCustomerName;
        public String fvBankManager;
        public String fdLandEndDateStr;
        public String fnLandArea;
        public String fnHouseArea;
        public String fvLandUseWarrants;
        public String fvHouseQuality;
        public String fvUseRightType;
        public String fvHouseownerShip;
        public String fvLandUse;
    }
}
