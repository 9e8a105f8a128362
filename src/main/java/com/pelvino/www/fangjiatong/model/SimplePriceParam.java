/*
 * Serializable parameters for a price query: property type and county, each as a code and a label,
 * plus a price type and a time range.
 */
package com.pelvino.www.fangjiatong.model;

import java.io.Serializable;

public class SimplePriceParam implements Serializable {

    public SimplePriceParam(String proTypeEN, String proTypeCH, String countyEN, String countyCH, String type) {
        this.proTypeEN = proTypeEN;
        this.proTypeCH = proTypeCH;
        this.countyEN = countyEN;
        this.countyCH = countyCH;
        this.type = type;
    }

    /**
     * The time fields start as empty strings. The five-argument constructor leaves the range
     * empty, and this one fills it; here the two labels come last in the argument order.
     */
    public SimplePriceParam(String proTypeEN, String countyEN, String startTime, String endTime, String type, String proTypeCH,String countyCH) {
        this.proTypeEN = proTypeEN;
        this.countyEN = countyEN;
        this.endTime = endTime;
        this.startTime = startTime;
        this.type = type;
        this.proTypeCH = proTypeCH;
        this.countyCH = countyCH;
    }

    public String proTypeEN; //OneResultValue
    public String proTypeCH; //OneResultName
    public String countyEN; //TwoResultValue
    public String countyCH; //TwoResultName
    public String startTime = ""; //加载数据的 起始时间
    public String endTime = ""; //结束数据的 结束时间
    public String type; //价格类型
}
