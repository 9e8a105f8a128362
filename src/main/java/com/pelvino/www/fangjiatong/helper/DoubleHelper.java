/*
 * Rounds a Double to two decimals with BigDecimal HALF_UP; a null argument throws
 * NullPointerException on unboxing.
 */
package com.pelvino.www.fangjiatong.helper;

import java.math.BigDecimal;

/**
 * Double类型数据转换
 */
public class DoubleHelper {

    /**
     * 保留两位小数点
     *
     * @param resource
     * @return
     */
    public static Double keepTwoDecimals(Double resource) {
        return new BigDecimal(resource).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
