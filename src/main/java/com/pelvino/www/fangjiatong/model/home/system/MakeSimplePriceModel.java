/*
 * Holds the simple price calculation result: the exact model's fields without the secondary and
 * before-adjustment prices, and with an int flag where the exact model uses a string.
 */
package com.pelvino.www.fangjiatong.model.home.system;

public class MakeSimplePriceModel {

    public String dependNoRightPrice;
    public String decorationRatio;
    public String mainSumPrice;
    public String dependHasRightPrice;
    public String assessSumPrice;
    public String unitPrice;
    public String quickCashUnitPrice;
    public String quickCashAllPrice;
    public String estatePriceTrend;
    public String priceTime;
    public int flag;

    @Override
    public String toString() {
        // priceTime is left out of this output, and flag prints unquoted while the strings are
        // quoted, so a result reads like flag=1, unitPrice='9000'; printing it does not reveal the
        // price time.
        return "MakeSimplePriceModel{" +
                "dependNoRightPrice='" + dependNoRightPrice + '\'' +
                ", decorationRatio='" + decorationRatio + '\'' +
                ", mainSumPrice='" + mainSumPrice + '\'' +
                ", dependHasRightPrice='" + dependHasRightPrice + '\'' +
                ", assessSumPrice='" + assessSumPrice + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", quickCashUnitPrice='" + quickCashUnitPrice + '\'' +
                ", quickCashAllPrice='" + quickCashAllPrice + '\'' +
                ", flag=" + flag +
                ", estatePriceTrend='" + estatePriceTrend + '\'' +
                '}';
    }
}
