/*
 * Holds an estate price trend: a flag plus parallel price and time lists.
 */
package com.pelvino.www.fangjiatong.model.home;

import java.util.ArrayList;

/**
 * 获取楼盘价格走势
 */
public class GetEstatePriceTrendModel {
    public int flag;
    public ArrayList<Float> priceList;
    public ArrayList<String> timeList;
}
