/*
 * Holds the home-page price trend for one region and property type: an int flag, the region name
 * and type label, and parallel price and time lists.
 */
package com.pelvino.www.fangjiatong.model.home;

import java.util.ArrayList;

/**
 * 获取首页价格走势
 */
public class GetHomePriceTrendModel {

    public int flag;
    public String regName;
    public String proTypeCh;
    public ArrayList<Float> priceList;
    public ArrayList<String> timeList;

    @Override
    public String toString() {
        // String fields are quoted, so an unset regName prints as regName='null'.
        return "GetHomePriceTrendModel{" +
                "flag=" + flag +
                ", regName='" + regName + '\'' +
                ", proTypeCh='" + proTypeCh + '\'' +
                ", priceList=" + priceList +
                ", timeList=" + timeList +
                '}';
    }
}
