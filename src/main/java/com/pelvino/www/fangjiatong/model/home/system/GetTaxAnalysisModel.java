/*
 * Holds a tax calculation result: tax price and mortgage value as strings, with an int flag.
 */
package com.pelvino.www.fangjiatong.model.home.system;

/**
 * 税费计算
 */
public class GetTaxAnalysisModel {

    public String taxPrice;
    public String mortgageValue;
    public int flag;

    @Override
    public String toString() {
        // The strings are quoted and the flag is not, for example taxPrice='120', flag=1.
        return "GetTaxAnalysisModel{" +
                "taxPrice='" + taxPrice + '\'' +
                ", mortgageValue='" + mortgageValue + '\'' +
                ", flag=" + flag +
                '}';
    }
}
