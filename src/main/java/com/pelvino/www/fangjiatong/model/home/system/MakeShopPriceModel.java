/*
 * Holds the shop price result; its fields match MakeExactPriceModel one for one, yet the two are
 * separate types with no shared parent, so neither can stand in for the other.
 */
package com.pelvino.www.fangjiatong.model.home.system;

/**
 * 精确计算出价--商铺
 */
public class MakeShopPriceModel {

    public String unitPrice;
    public String assessSumPrice;
    public String estatePriceTrend;
    public String mainSumPrice;
    public String dependNoRightPrice;
    public String dependHasRightPrice;
    public String quickCashAllPrice;
    public String priceTime;
    public String decorationRatio;
    public String secondaryNoRightPrice;
    public String secondaryHasRightPrice;
    public String unitPriceBefore;
    public String totalPriceBefore;
    public String quickCashUnitPrice;
    public String flag;
}
