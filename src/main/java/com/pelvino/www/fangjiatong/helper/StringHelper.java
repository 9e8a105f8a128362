package com.pelvino.www.fangjiatong.helper;

/**
 * 字符串工具
 */
public class StringHelper {

    //不为 null 且不为空串时返回 true
    public static boolean notEmptyAndNull(String str) {
        return str != null && str.length() > 0;
    }
}
