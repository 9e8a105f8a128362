/*
 * Carries a unit price and a main total price, both as strings, in public fields.
 */
package com.pelvino.www.fangjiatong.event;

public class GuJiaPriceEvent {
    public String unitPrice;
    public String mainSumPrice ;
    public GuJiaPriceEvent(String unitPrice,String mainSumPrice ) {
        this.unitPrice = unitPrice;
        this.mainSumPrice = mainSumPrice;
    }
}
