/*
 * Holds one estate row of the paged home-page trend list, with value time, price, property type,
 * estate name and code all kept as strings.
 */
package com.pelvino.www.fangjiatong.model.home;

/**
 * 分页获取首页走势图所有楼盘
 */
public class GetHomePriceTrendModel2 {

    public String valueTime;
    public String price;
    public String proTypeCh;
    public String estateName;
    public String estateCode;

    @Override
    public String toString() {
        // price is printed without quotes while the other strings are quoted, so "8500" shows as
        // price=8500.
        return "GetHomePriceTrendModel2{" +
                "valueTime='" + valueTime + '\'' +
                ", price=" + price +
                ", proTypeCh='" + proTypeCh + '\'' +
                ", estateName='" + estateName + '\'' +
                ", estateCode='" + estateCode + '\'' +
                '}';
    }
}
